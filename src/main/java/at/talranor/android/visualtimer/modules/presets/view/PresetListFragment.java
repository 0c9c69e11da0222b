/*
 * Lists the stored preset timers, most-selected first, and lets the user pick, delete or add one.
 * onViewCreated opens a Realm instance held for the view's lifetime, binds a live query to the
 * adapter, keeps the empty-state views in step with it and subscribes to the countdown service
 * state. Picking a preset while a countdown is running or beeping first asks to stop it. A
 * selection raises the preset's selectionCount and posts an unmanaged copy on the EventBus.
 * onDestroyView closes the Realm and disposes the subscription opened in onViewCreated.
 */
package at.talranor.android.visualtimer.modules.presets.view;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import at.talranor.android.visualtimer.R;
import at.talranor.android.visualtimer.data.Timer;
import at.talranor.android.visualtimer.events.SelectTimerEvent;
import at.talranor.android.visualtimer.modules.timer.view.TimerInteractor;
import at.talranor.android.visualtimer.service.CountdownServiceState;
import at.talranor.android.visualtimer.ui.SingleFragmentActivity;
import at.talranor.android.visualtimer.ui.base.BaseFragment;
import at.talranor.android.visualtimer.utils.DeviceUtils;
import at.talranor.android.visualtimer.utils.TimerAppUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;


import org.greenrobot.eventbus.EventBus;

/**
 * PresetListFragment is responsible for showing all saved
 * {@link Timer timers}.
 */
public class PresetListFragment extends BaseFragment implements PresetListAdapter.ItemClickListener {

  @BindView(R.id.fragment_preset_list_recycler_view) RecyclerView recyclerView;
  @BindView(R.id.fragment_preset_list_empty_text) View emptyText;
  @BindView(R.id.fragment_preset_list_arrow) View emptyArrow;
  @BindView(R.id.fragment_preset_list_empty_icon) View emptyIcon;

  /**
   * Opened in onViewCreated and closed in onDestroyView. The select and delete paths write through
   * it, so they depend on the view still existing.
   */
  Realm realm;
  private Disposable subscription;
  /**
   * Latest state from the interactor, updated on the main thread. It is null until the first state
   * arrives, and null counts as not running in onItemClick.
   */
  CountdownServiceState serviceState;

  private TimerInteractor interactor;

  public static PresetListFragment newInstance() {
    return new PresetListFragment();
  }

  @Override public final void onItemClick(final Timer timer) {
    if (serviceState == CountdownServiceState.BEEPING || serviceState == CountdownServiceState.COUNTING_DOWN) {
      // The selection runs only if the user confirms stopping the current timer.
      TimerAppUtils.confirmStopTimer(getContext(), interactor, () -> selectPreset(timer));
    } else {
      selectPreset(timer);
    }
  }

  final void setEmptyViewsVisible(boolean visible) {
    emptyArrow.setVisibility(visible ? View.VISIBLE : View.GONE);
    emptyIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    emptyText.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  @Override public final void onItemLongClick(Timer timer) {
    new AlertDialog.Builder(getActivity())
        .setTitle(R.string.delete_preset_dialog_title)
        .setMessage(R.string.delete_preset_dialog_message)
        .setPositiveButton(R.string.yes,
            (dialog, which) -> {
              realm.beginTransaction();
              // The timer handed to the listener is a managed object from the query results, so it
              // can be deleted directly inside the write transaction.
              RealmObject.deleteFromRealm(timer);
              realm.commitTransaction();

              TimerAppUtils.notifyPresetsChanged();
            })
        .setNegativeButton(R.string.no, null)
        .show();
  }

  final void selectPreset(Timer timer) {
    realm.beginTransaction();
    // The list is sorted by selectionCount in descending order, so this increment can move the
    // preset up the list.
    timer.setSelectionCount(timer.getSelectionCount() + 1);
    realm.commitTransaction();

    FirebaseAnalytics.getInstance(getContext()).logEvent("preset_select", null);

    EventBus bus = EventBus.getDefault();
    // An unmanaged copy lets event receivers keep using the timer after this fragment's Realm is
    // closed.
    Timer unmanagedTimer = realm.copyFromRealm(timer);

    bus.post(new SelectTimerEvent(unmanagedTimer));
  }

  @OnClick public void onAddClicked() {
    startActivity(SingleFragmentActivity.newIntent(getContext(), AddPresetFragment.class));
  }

  @Override public void onDestroyView() {
    super.onDestroyView();

    // Releases the Realm opened in onViewCreated. The results and the adapter built on it must not
    // be read afterwards.
    realm.close();
    subscription.dispose();
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    realm = Realm.getDefaultInstance();

    String direction = TimerAppUtils.getDirection(getContext());

    RealmResults<Timer> results = realm
        .where(Timer.class)
        .findAll()
        .sort("selectionCount", Sort.DESCENDING);

    recyclerView.setAdapter(new PresetListAdapter(results, this, direction));

    if (DeviceUtils.isTablet(getContext())) {
      recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.preset_list_column_count)));
    } else {
      recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    setEmptyViewsVisible(results.isEmpty());

    RealmChangeListener<RealmResults<Timer>> listener = timers -> {
      // The null checks skip updates that arrive after the view fields have been cleared.
      if (recyclerView != null && recyclerView.getAdapter() != null)
        setEmptyViewsVisible(recyclerView.getAdapter().getItemCount() == 0);
    };

    results.addChangeListener(listener);

    interactor = new TimerInteractor();
    subscription = interactor
        .stateSubject
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(state -> serviceState = state);
  }
}
