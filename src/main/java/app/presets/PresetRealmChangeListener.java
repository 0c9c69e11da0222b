package app.presets;

import at.talranor.android.visualtimer.modules.presets.PresetViewModel;

import io.realm.RealmChangeListener;

/**
 * Realm change listener that holds its view model but adds no callback of its own.
 */
public final class PresetRealmChangeListener implements RealmChangeListener {
    public final PresetViewModel viewModel;

    public PresetRealmChangeListener(PresetViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
