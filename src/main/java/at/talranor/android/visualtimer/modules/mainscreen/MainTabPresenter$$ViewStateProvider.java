/*
 * Gives out a new MainTabView$$State on every getViewState call, so no state is shared between
 * calls.
 */
package at.talranor.android.visualtimer.modules.mainscreen;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class MainTabPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new MainTabView$$State();
    }
}
