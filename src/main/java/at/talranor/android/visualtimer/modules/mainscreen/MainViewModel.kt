package at.talranor.android.visualtimer.modules.mainscreen

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import at.talranor.android.visualtimer.modules.settings.SettingsRepo
import at.talranor.android.visualtimer.modules.timer.TimerRepo
import at.talranor.android.visualtimer.modules.timer.view.TimerRepoImpl
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.koin.core.component.KoinComponent

/**
 * Observes the repository's timer state and republishes it as LiveData on the main thread for the
 * activity.
 */
class MainViewModel(private val settingsRepo: SettingsRepo,
                    timerRepo: TimerRepo): ViewModel(), KoinComponent {

    private val compositeDisposable: CompositeDisposable = CompositeDisposable()

    val timerState = MutableLiveData<Boolean>()

    init {
        compositeDisposable.add(
            (timerRepo as TimerRepoImpl).timerStateSubject
                .subscribeOn(Schedulers.b)
                .observeOn(AndroidSchedulers.mainThread())
                .distinctUntilChanged { valuePrevious, valueCurrent ->
                    valueCurrent == valuePrevious
                }
                .subscribe { timerAction ->
                    this@MainViewModel.timerState.value = timerAction
                })
    }

    override fun onCleared() {
        // Disposing here ends the subscription to the repository when the ViewModel is cleared, so
        // it no longer writes to the LiveData.
        compositeDisposable.clear()
    }
}
