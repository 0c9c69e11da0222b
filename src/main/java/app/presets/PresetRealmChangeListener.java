package app.presets;

import at.talranor.android.visualtimer.modules.presets.PresetViewModel;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

/**
 * Realm change listener that hands the changed presets on to the view model's results.
 */
public final class PresetRealmChangeListener implements RealmChangeListener {
    public final PresetViewModel viewModel;

    public PresetRealmChangeListener(PresetViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onChange(Object results) {
        viewModel.getResults().setValue((RealmResults) results);
    }
}
