/*
 * Returns a new TimerView$$State on each getViewState call, so no two calls share a state object.
 */
package at.talranor.android.visualtimer.modules.timer.view;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class TimerPresenter$$ViewStateProvider extends ViewStateProvider {

	@Override
	public MvpViewState<? extends MvpView> getViewState() {
		return new TimerView$$State();
	}

}
