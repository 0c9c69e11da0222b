/*
 * Wraps the translation-contributor layout's root LinearLayout and its two language buttons. bind
 * finds the first button, then the second, and builds the binding only when both exist. Otherwise
 * id is left on whichever lookup failed and the exception names it, so a binding never holds a
 * null button.
 */
package at.talranor.android.visualtimer.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.talranor.android.visualtimer.R;

import com.google.android.material.button.MaterialButton;

/**
 * View binding for fragment_translation_contributor: the two language buttons.
 */
public final class FragmentTranslationContributorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton translationContributorInfoTextLanguagesFirst;

  @NonNull
  public final MaterialButton translationContributorInfoTextLanguagesSecond;

  private FragmentTranslationContributorBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton translationContributorInfoTextLanguagesFirst,
      @NonNull MaterialButton translationContributorInfoTextLanguagesSecond) {
    this.rootView = rootView;
    this.translationContributorInfoTextLanguagesFirst = translationContributorInfoTextLanguagesFirst;
    this.translationContributorInfoTextLanguagesSecond = translationContributorInfoTextLanguagesSecond;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * If the first button is missing, the second is never searched and the message names
   * translationContributorInfoTextLanguagesFirst. If only the second is missing, id has already
   * moved on to it, so the message names the second.
   */
  @NonNull
  public static FragmentTranslationContributorBinding bind(@NonNull View rootView) {
    // A missing view fails here with its id name rather than later with a null reference.
    int id = R.id.translationContributorInfoTextLanguagesFirst;
    MaterialButton first = ViewBindings.findChildViewById(rootView, id);
    if (first != null) {
      id = R.id.translationContributorInfoTextLanguagesSecond;
      MaterialButton second = ViewBindings.findChildViewById(rootView, id);
      if (second != null) {
        return new FragmentTranslationContributorBinding((LinearLayout) rootView, first, second);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
