/*
 * Adapts one object to seven callback interfaces and carries two untyped captured values that each
 * method casts to the types it needs, so a tag paired with the wrong captures fails with
 * ClassCastException when the callback fires. Only f() and g() branch on tag; the other overrides
 * always read first and second the same way. The longest path, g()'s default branch, takes a
 * finished connection task, reads the HTTP response, records state on the realtime client, hands
 * both streams to its b(), and then chooses between calling h() and reporting a server exception.
 * Shared fields on the captured objects are written inside synchronized blocks on those objects.
 */
package app.callbacks

import android.os.Trace
import android.util.Log

import androidx.core.os.CancellationSignal
import androidx.transition.Transition

import at.talranor.android.visualtimer.modules.mainscreen.MainActivity

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.zzd
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigServerException
import com.google.firebase.remoteconfig.internal.ConfigCacheClient
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient
import com.google.firebase.remoteconfig.internal.ConfigSharedPrefsClient

import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.util.Date
import java.util.HashMap

// Shared callback object; the tag selects the behaviour where one interface serves several uses,
// first and second hold the captured values.
class TaggedCallback(val tag: Int, val first: Any?, val second: Any?) :
    Deferred.DeferredHandler<Any?>, SuccessContinuation<Any?, Any?>, Continuation<Any?, Any?>,
    ComponentFactory<Any?>, CancellationSignal.OnCancelListener, OnCompleteListener<Any?>,
    SynchronizationGuard.CriticalSection<Any?> {

    /**
     * Acts only when task.l() is true: task.i() is cast to ReviewInfo and passed with the activity
     * to reviewManager.a, and a TaggedListener with tag 9 is attached to the returned flow;
     * otherwise the callback does nothing.
     */
    override fun b(task: Task<Any?>) {
        val reviewManager = first as zzd
        val activity = second as MainActivity

        if (task.l()) {
            val reviewInfo = task.i() as ReviewInfo
            val flow = reviewManager.a(activity, reviewInfo)
            flow.b(TaggedListener(9, activity))
        }
    }

    /**
     * Runs the component's factory inside a trace section named by first, and the finally block
     * ends the section even when the factory throws, which keeps begin and end calls paired on the
     * thread.
     */
    override fun d(container: ComponentContainer): Any? {
        val name = first as String
        val component = second as Component<*>
        return try {
            Trace.beginSection(name)
            component.f.d(container)
        } finally {
            Trace.endSection()
        }
    }

    /**
     * Passes the provider to both handlers, first before second; if the first throws, the second
     * is never called.
     */
    override fun e(provider: Provider<Any?>) {
        val firstHandler = first as Deferred.DeferredHandler<Any?>
        val secondHandler = second as Deferred.DeferredHandler<Any?>
        firstHandler.e(provider)
        secondHandler.e(provider)
    }

    /**
     * Both branches return null once their writes are done.
     */
    override fun f(): Any? {
        when (tag) {
            8 -> {
                // Deletes the given events from the store.
                val uploader = first as Uploader
                @Suppress("UNCHECKED_CAST")
                val events = second as Iterable<Nothing>
                val eventStore = uploader.c as SQLiteEventStore
                // The statement is built and executed only when at least one event is present.
                if (events.iterator().hasNext()) {
                    val query = "DELETE FROM events WHERE _id in " + SQLiteEventStore.i(events)
                    eventStore.b().compileStatement(query).execute()
                }
                return null
            }
            else -> {
                // Records the dropped counts per log source as invalid payloads.
                val uploader = first as Uploader
                // Each entry maps a String log source to an Int count, which is widened to Long;
                // an entry with count 3 records 3 under INVALID_PAYLOD for its source.
                for (entry in (second as HashMap<*, *>).entries) {
                    val metricsStore = uploader.i
                    val count = (entry.value as Int).toLong()
                    val logSource = entry.key as String
                    (metricsStore as SQLiteEventStore).g(count, LogEventDropped.Reason.INVALID_PAYLOD, logSource)
                }
                return null
            }
        }
    }

    override fun g(task: Task<Any?>): Any? {
        when (tag) {
            2 -> {
                val fetchHandler = first as ConfigFetchHandler
                val fetchTime = second as Date

                // On success the status is stored as -1 together with fetchTime in millis. On
                // failure a throttling exception stores 2 and any other exception stores 1. A
                // failed task whose h() is null writes nothing. The task is returned unchanged in
                // every case, so later steps see the original outcome.
                if (task.l()) {
                    val prefsClient = fetchHandler.g
                    // The edit runs under the same lock as any other block synchronized on
                    // prefsClient.b.
                    synchronized(prefsClient.b) {
                        prefsClient.a.edit().putInt("last_fetch_status", -1)
                            .putLong("last_fetch_time_in_millis", fetchTime.time).apply()
                    }
                } else {
                    val exception = task.h()
                    if (exception != null) {
                        if (exception is FirebaseRemoteConfigFetchThrottledException) {
                            val prefsClient = fetchHandler.g
                            synchronized(prefsClient.b) {
                                prefsClient.a.edit().putInt("last_fetch_status", 2).apply()
                            }
                        } else {
                            val prefsClient = fetchHandler.g
                            synchronized(prefsClient.b) {
                                prefsClient.a.edit().putInt("last_fetch_status", 1).apply()
                            }
                        }
                    }
                }
                return task
            }
            3 -> {
                val fetchHandler = first as ConfigFetchHandler
                @Suppress("UNCHECKED_CAST")
                val customHeaders = second as HashMap<String, String>
                @Suppress("UNCHECKED_CAST")
                return fetchHandler.b(task as Task<ConfigContainer>, 0L, customHeaders)
            }
            else -> {
                val realtimeHttpClient = first as ConfigRealtimeHttpClient
                val connectionTask = second as Task<*>
                var inputStream: InputStream? = null
                var errorStream: InputStream? = null
                var responseCode: Int? = null

                try {
                    if (connectionTask.l()) {
                        // The cast allows null, but the !! reads below then throw
                        // NullPointerException. That is not an IOException, so it skips the catch;
                        // the finally block still runs.
                        val realtimeURLConnection = connectionTask.i() as HttpURLConnection?

                        realtimeHttpClient.f = realtimeURLConnection

                        inputStream = realtimeHttpClient.f!!.inputStream
                        errorStream = realtimeHttpClient.f!!.errorStream
                        responseCode = realtimeHttpClient.f!!.responseCode

                        // c = 8, q.e, j() and g.c() run only for HTTP 200. Any other code falls
                        // through to the finally block with responseCode set.
                        if (responseCode == HttpURLConnection.HTTP_OK) {
                            synchronized(realtimeHttpClient) {
                                realtimeHttpClient.c = 8
                            }

                            realtimeHttpClient.q.e(ConfigSharedPrefsClient.f, 0)

                            realtimeHttpClient.g = realtimeHttpClient.j(realtimeHttpClient.f)

                            realtimeHttpClient.g!!.c()
                        }
                    } else {
                        // Wraps the failed task's h() in an IOException so that one catch block
                        // handles both failure paths.
                        throw IOException(connectionTask.h())
                    }
                } catch (e: IOException) {
                    // When e is true, c is set to 8 under the client lock. Otherwise the exception
                    // is only logged, and the finally block decides whether to retry.
                    if (realtimeHttpClient.e) {
                        synchronized(realtimeHttpClient) {
                            realtimeHttpClient.c = 8
                        }
                    } else {
                        Log.d(
                            "FirebaseRemoteConfig",
                            "Exception connecting to real-time RC backend. Retrying the connection...",
                            e
                        )
                    }
                } finally {
                    // Runs on every exit path, even when both streams are still null because the
                    // connection failed.
                    realtimeHttpClient.b(inputStream, errorStream)

                    synchronized(realtimeHttpClient) {
                        realtimeHttpClient.b = false
                    }

                    // With e false and no response code read, this is true, so k() gets the
                    // current time and h() is called; with e false and code 500, the outcome
                    // depends on d(500).
                    val isRetryableServerState = !realtimeHttpClient.e &&
                        (responseCode == null || ConfigRealtimeHttpClient.d(responseCode))

                    if (isRetryableServerState) {
                        realtimeHttpClient.k(Date(System.currentTimeMillis()))
                    }

                    // A failed connect leaves the response code null: it counts as retryable above,
                    // and in the background it is neither retried nor reported.
                    if (isRetryableServerState || responseCode == HttpURLConnection.HTTP_OK) {
                        realtimeHttpClient.h()
                    } else if (responseCode != null) {
                        // This branch handles codes that are neither 200 nor retryable. For 403
                        // the message is replaced by f() applied to the connection's error stream;
                        // any other code keeps the formatted text with its number, and the result
                        // goes to g().
                        var errorDescription = String.format(
                            "Unable to connect to the server. Try again in a few minutes. HTTP status code: %d",
                            responseCode
                        )

                        if (responseCode == HttpURLConnection.HTTP_FORBIDDEN) {
                            errorDescription = ConfigRealtimeHttpClient.f(realtimeHttpClient.f!!.errorStream)
                        }

                        realtimeHttpClient.g(FirebaseRemoteConfigServerException(errorDescription, responseCode, 0))
                    }
                }

                // These two fields are cleared only when the try block completes or its
                // IOException is caught; an exception escaping the catch skips both lines.
                realtimeHttpClient.f = null

                realtimeHttpClient.g = null

                // The returned task is already complete with a null result.
                return Tasks.e(null as Void?)
            }
        }
    }

    /**
     * Ignores result. Under the cacheClient lock it replaces c with a completed task of container,
     * then returns a separate completed task holding the same container.
     */
    override fun i(result: Any?): Task<Any?> {
        val cacheClient = first as ConfigCacheClient
        val container = second as ConfigContainer

        synchronized(cacheClient) {
            cacheClient.c = Tasks.e(container)
        }
        return Tasks.e<Any?>(container)
    }

    override fun onCancel() {
        val transition = first as Transition
        val runnable = second as Runnable

        // The transition's d() runs before the runnable, so the runnable sees that call already
        // done.
        transition.d()
        runnable.run()
    }

}
