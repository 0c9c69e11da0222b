/*
 * Bridges the timer repository's state stream to LiveData for the main screen. In init it
 * subscribes to stateSubject, moves each distinct state to the main thread, stores it in
 * timerState and passes it to an ObserverAdapter. The subscription lives in compositeDisposable
 * until onCleared.
 */
package at.talranor.android.visualtimer.modules.mainscreen

import androidx.lifecycle.MutableLiveData
import app.bindings.ObserverAdapter
import app.di.TwoArgumentLambda
import androidx.lifecycle.ViewModel
import at.talranor.android.visualtimer.modules.settings.SettingsRepo
import at.talranor.android.visualtimer.modules.timer.TimerRepo
import at.talranor.android.visualtimer.modules.timer.view.TimerRepoImpl
import at.talranor.android.visualtimer.modules.timer.view.TimerState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.koin.core.component.KoinComponent

class MainViewModel(val settingsRepo: SettingsRepo,
                    timerRepo: TimerRepo): ViewModel(), KoinComponent {

    private val compositeDisposable: CompositeDisposable = CompositeDisposable()

    val timerState = MutableLiveData<TimerState>()

    val viewState = MutableLiveData<MainViewState>()

    init {
        compositeDisposable.add(
            (timerRepo as TimerRepoImpl).stateSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // Only a change of state passes, not each tick of the same state.
                .distinctUntilChanged { valuePrevious, valueCurrent ->
                    TwoArgumentLambda(14)(valuePrevious, valueCurrent) as Boolean
                }
                .subscribe { state ->
                    this@MainViewModel.timerState.value = state
                    ObserverAdapter(2, this@MainViewModel)(state)
                })
    }

    override fun onCleared() {
        // Disposes the subscription so that the repository no longer pushes states into this
        // cleared view model.
        compositeDisposable.clear()
    }
}
