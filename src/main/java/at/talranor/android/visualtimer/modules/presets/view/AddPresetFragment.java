/*
 * Lets the user build a new preset timer and store it in Realm. onViewCreated seeds the timer
 * preview with a default color, a 300000 ms duration, the stored direction and the default unit,
 * then wires up the color palette and the unit radio group. Each later color pick or unit change
 * updates selectedColor or the preview label and hides the soft keyboard. The save menu action
 * turns the trimmed name, the preview's selected duration and selectedColor into a Timer, writes
 * it in one Realm transaction, announces the change and finishes the host activity.
 */
package at.talranor.android.visualtimer.modules.presets.view;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioGroup;
import android.widget.TextView;

import at.talranor.android.visualtimer.R;
import at.talranor.android.visualtimer.data.Timer;
import at.talranor.android.visualtimer.modules.timer.view.visualtimer.VisualTimerView;
import at.talranor.android.visualtimer.ui.SingleFragmentActivity;
import at.talranor.android.visualtimer.ui.base.BaseFragment;
import at.talranor.android.visualtimer.utils.TimerAppUtils;

import butterknife.BindView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.thebluealliance.spectrum.SpectrumPalette;

import io.realm.Realm;


/**
 * AddPresetFragment is responsible for adding/saving new
 * {@link Timer timers}.
 */
public class AddPresetFragment extends BaseFragment implements
    SpectrumPalette.OnColorSelectedListener {

  @BindView(R.id.fragment_add_preset_name) TextView name;
  @BindView(R.id.fragment_add_preset_timerview) VisualTimerView timerView;
  @BindView(R.id.fragment_add_preset_unit_group) RadioGroup unit;
  @BindView(R.id.fragment_add_preset_color_picker) SpectrumPalette colorPicker;

  /**
   * Color saved with the preset. It is seeded in onViewCreated and replaced on each palette pick,
   * so it matches the preview's color.
   */
  private int selectedColor;

  /**
   * This listener is attached only after the initial check in onViewCreated, so setting the
   * default unit does not hide the keyboard or update the label twice.
   */
  private RadioGroup.OnCheckedChangeListener unitCheckListener = (radioGroup, checkedId) -> {
    hideKeyboard();
    updateUnit(checkedId);
  };

  /**
   * Does nothing when no view in the activity has focus, because there is then no window token to
   * close the keyboard for.
   */
  final void hideKeyboard() {
    View view = getActivity().getCurrentFocus();
    if (view != null) {
      InputMethodManager imm =
          (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }

  @Override public final void onColorSelected(int color) {
    hideKeyboard();
    this.selectedColor = color;
    timerView.setColor(color);
  }

  /**
   * Any id other than the seconds button, including -1 for no selection, falls back to the minutes
   * label.
   */
  final void updateUnit(int checkedId) {
    // change text of timer view that indicates seconds/minutes
    String newUnit = getString(checkedId == R.id.fragment_add_preset_unit_seconds ?
        R.string.timer_setting_units_seconds
        :
        R.string.timer_setting_units_minutes);
    timerView.setUnit(newUnit);
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.preset_add, menu);
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.preset_save_action) {
      // This event is logged on each save press, even when the name is empty and nothing is
      // stored.
      FirebaseAnalytics.getInstance(getContext()).logEvent("preset_add", null);

      // A blank or whitespace-only name is rejected, and the screen stays open so the user can
      // type one.
      if (name.getText().toString().trim().isEmpty()) {
        Snackbar.a(getView()).a();
      } else {
        Timer preset = new Timer(name.getText().toString().trim(),
            timerView.getSelectedDurationMs(),
            selectedColor);

        // The fragment keeps no Realm of its own, so a default instance is opened and closed here.
        // The preset is copied in inside a transaction because Realm requires one for writes.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealm(preset);
        realm.commitTransaction();
        realm.close();

        // Other screens learn of the new preset through this notification before the activity
        // closes.
        TimerAppUtils.notifyPresetsChanged();

        getActivity().finish();
      }

      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    getActivity().setTitle(R.string.empty);

    if (getActivity() instanceof SingleFragmentActivity) {
      ((SingleFragmentActivity) getActivity()).toolbar
          .setNavigationIcon(R.drawable.ic_close);
    }

    if (getActivity() instanceof SingleFragmentActivity) {
      ((SingleFragmentActivity) getActivity()).getSupportActionBar()
          .setElevation(0f);
    }

    setHasOptionsMenu(true);

    colorPicker.setOnColorSelectedListener(this);

    selectedColor = ContextCompat.getColor(getContext(), R.color.indigo);
    // 300000 ms is five minutes, the starting duration of a new preset.
    timerView.setSelectedDuration(300000L);
    timerView.setDirection(TimerAppUtils.getDirection(getContext()));
    timerView.setColor(selectedColor);

    boolean isDefaultUnitSec = TimerAppUtils.isDefaultUnitSeconds(getContext());
    // check() runs before the listener is attached, so the preview label is set by the explicit
    // updateUnit call that follows.
    unit.check(isDefaultUnitSec ? R.id.fragment_add_preset_unit_seconds : R.id.fragment_add_preset_unit_minutes);
    updateUnit(unit.getCheckedRadioButtonId());
    unit.setOnCheckedChangeListener(unitCheckListener);

    FirebaseAnalytics.getInstance(getContext()).setCurrentScreen(getActivity(), "add_preset", null);
  }
}
