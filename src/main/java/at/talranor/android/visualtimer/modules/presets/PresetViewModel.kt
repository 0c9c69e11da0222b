/*
 * Holds the preset list and the UI action stream for the preset sheet. Construction subscribes to
 * the timer repo's state subject and starts an asynchronous Realm query for timers. Both are
 * released in onCleared.
 */
package at.talranor.android.visualtimer.modules.presets

import app.bindings.ObserverAdapter
import app.presets.PresetRealmChangeListener
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import at.talranor.android.visualtimer.data.Timer
import at.talranor.android.visualtimer.modules.timer.TimerRepo
import at.talranor.android.visualtimer.modules.timer.service.CountdownServiceState
import at.talranor.android.visualtimer.modules.timer.view.TimerRepoImpl
import at.talranor.android.visualtimer.utils.Event
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.RealmResults
import io.realm.kotlin.where
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import com.google.firebase.analytics.FirebaseAnalytics

class PresetViewModel(timerRepo: TimerRepo) : ViewModel(), KoinComponent {

    val realm: Realm by inject()
    val analytics: FirebaseAnalytics by inject()

    /**
     * Starts null.
     */
    var countdownState: CountdownServiceState? = null

    val results = MutableLiveData<RealmResults<Timer>>()

    private val disposables = CompositeDisposable()
    val uiActions: MutableLiveData<Event<UiAction>> = MutableLiveData()

    init {
        // The cast throws ClassCastException at construction if the injected TimerRepo is not a
        // TimerRepoImpl. Items are delivered on the main thread.
        disposables.add(
                (timerRepo as TimerRepoImpl).stateSubject
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(ObserverAdapter(4, this)::invoke)
                        .subscribe()
        )

        // Only timers with a positive duration are listed; the query runs asynchronously, so
        // results start empty and fill in via the change listener.
        val timers = realm.where<Timer>()
                .greaterThan("duration", 0L)
                .findAllAsync()
        // setValue must run on the main thread, so the view model has to be created there.
        results.value = timers
        // The listener is added to the same object stored in results, so onCleared can reach it
        // through results.value.
        timers.addChangeListener(PresetRealmChangeListener(this))
    }

    /**
     * The Rx subscription and the Realm change listener end with the view model.
     */
    override fun onCleared() {
        // This disposes the state subscription.
        disposables.clear()
        results.value?.removeAllChangeListeners()
    }
}
