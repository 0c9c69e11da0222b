/*
 * ButterKnife binding for MainTabActivity: the constructor looks up the bottom navigation view by
 * id and fails if it is missing or of another type, and unbind clears that field and the stored
 * target.
 */
package at.talranor.android.visualtimer.modules.mainscreen;

import android.support.annotation.UiThread;
import android.support.design.widget.BottomNavigationView;
import android.view.View;

import at.talranor.android.visualtimer.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainTabActivity_ViewBinding<T extends MainTabActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainTabActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.bottomNavigation = Utils.findRequiredViewAsType(source, R.id.activity_main_bottom_navigation, "field 'bottomNavigation'", BottomNavigationView.class
            );
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bottomNavigation = null;

    this.target = null;
  }
}
