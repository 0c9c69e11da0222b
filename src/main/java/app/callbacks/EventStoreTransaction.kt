/*
 * Routes many callback interfaces through one class. The constructor's kind picks a branch inside
 * each override, and every branch casts delegate to the type it needs, so a kind paired with the
 * wrong delegate type fails with ClassCastException on first use. Collection callbacks (accept,
 * apply, c, matches) hand their argument straight to the delegate. Task callbacks (b, g, i)
 * continue or finish a Task chain. The component factory d builds the Crashlytics instance, e
 * fills deferred dependencies, and f runs event-store work.
 */
package app.callbacks

import analytics.AnalyticsBridge
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultCallback
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.ObserverHandle
import androidx.compose.runtime.snapshots.SnapshotKt
import at.talranor.android.visualtimer.modules.mainscreen.MainActivity
import at.talranor.android.visualtimer.modules.timer.view.TimerDirection
import at.talranor.android.visualtimer.modules.timer.view.TimerUnit
import app.bindings.ObserverAdapter
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.connector.AnalyticsConnector
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.firebase.crashlytics.CrashlyticsRegistrar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.DevelopmentPlatformProvider
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy
import com.google.firebase.crashlytics.internal.common.AppData
import com.google.firebase.crashlytics.internal.common.BuildIdInfo
import com.google.firebase.crashlytics.internal.common.CommonUtils
import com.google.firebase.crashlytics.internal.common.CrashlyticsAppQualitySessionsSubscriber
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import com.google.firebase.crashlytics.internal.common.DataCollectionArbiter
import com.google.firebase.crashlytics.internal.common.IdManager
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorkers
import com.google.firebase.crashlytics.internal.network.HttpRequestFactory
import com.google.firebase.crashlytics.internal.persistence.FileStore
import com.google.firebase.crashlytics.internal.settings.SettingsController
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.installations.FirebaseInstallationsApi
import com.google.firebase.remoteconfig.RemoteConfigComponent
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.remoteconfig.interop.FirebaseRemoteConfigInterop
import com.google.firebase.sessions.api.FirebaseSessionsDependencies
import core.CoreInitRunnable
import app.di.OneArgumentLambda
import app.di.TwoArgumentLambda
import app.firebase.FirebaseDispatcher
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import kotlin.collections.CollectionsKt
import app.timer.listeners.TimerViewModelCallback
import app.settings.mapping.SettingValueMapper
import rollouts.RolloutsCallback

/**
 * Callback shared by several call sites; [kind] selects the behaviour and [delegate] holds the wrapped object.
 */
class EventStoreTransaction(@JvmField val kind: Int, @JvmField val delegate: Any?) :
    ComponentFactory<Any?>,
    Deferred.DeferredHandler<Any?>,
    Continuation<Any?, Any?>,
    SuccessContinuation<Any?, Any?>,
    OnCompleteListener<Any?>,
    Consumer<Any?>,
    ActivityResultCallback<Any?>,
    Function<Any, Any>,
    SynchronizationGuard.CriticalSection<Any?>,
    ObserverHandle {

    /**
     * The read of SnapshotKt.g and the write of the value E returns both happen while holding the
     * monitor of SnapshotKt.b, so another thread that locks the same object cannot change g
     * between them.
     */
    override fun a() {
        val observer = delegate as Function2<*, *, *>
        synchronized(SnapshotKt.b) {
            SnapshotKt.g = CollectionsKt.E(SnapshotKt.g as Iterable<*>, observer)
        }
    }

    /**
     * Kinds 11 to 14 and every kind outside 18 to 19 need an ObserverAdapter delegate, so kind 5,
     * for example, falls into the else branch. Only kinds 18 and 19 expect a
     * TimerViewModelCallback.
     */
    override fun accept(t: Any?) {
        when (this.kind) {
            in 11..14 -> (this.delegate as ObserverAdapter).invoke(t)
            in 18..19 -> (this.delegate as TimerViewModelCallback).invoke(t)
            else -> {
                (this.delegate as ObserverAdapter).invoke(t)
            }
        }
    }

    /**
     * Kinds 15 and 17 both map through a SettingValueMapper and differ only in the cast: TimerUnit
     * for 15, TimerDirection for 17. Kind 16 and any unlisted kind invoke a OneArgumentLambda
     * whose result must be a Boolean, or the cast throws.
     */
    override fun apply(t: Any): Any {
        return when (this.kind) {
            15 -> {
                (this.delegate as SettingValueMapper).invoke(t) as TimerUnit
            }
            16 -> {
                (this.delegate as OneArgumentLambda).invoke(t) as Boolean
            }
            17 -> {
                (this.delegate as SettingValueMapper).invoke(t) as TimerDirection
            }
            else -> {
                (this.delegate as OneArgumentLambda).invoke(t) as Boolean
            }
        }
    }

    /**
     * The task is never inspected, so this runs the same way for success, failure or cancellation.
     * Reading the lazy analytics property creates the FirebaseAnalytics instance on first access.
     */
    override fun b(task: Task<Any?>) {
        (delegate as MainActivity).apply {
            ((analytics as Lazy<*>).value as FirebaseAnalytics).a(null, "rating_dialog_shown")
        }
    }

    /**
     * The function is read from the state at each call, so assigning a new function to the state
     * redirects every later result without recreating this callback.
     */
    override fun c(result: Any?) {
        (this.delegate as MutableState<Function1<Any?, Any?>>).value(result)
    }

    /**
     * Kind 0 returns the held object unchanged and ignores the container. Any other kind builds
     * Crashlytics synchronously on the calling thread and returns null if package info cannot be
     * read.
     */
    override fun d(componentContainer: ComponentContainer): Any? {
        return when (kind) {
            0 ->
                delegate
            else -> {
                val registrar = delegate as CrashlyticsRegistrar
                // startTime is compared at the end against a 16 ms limit. A start at 1000 and an
                // end at 1020 gives 20, which is logged.
                val startTime = System.currentTimeMillis()
                val firebaseApp = componentContainer.a(FirebaseApp::class.java)
                val firebaseInstallationsApi =
                    componentContainer.a(FirebaseInstallationsApi::class.java)
                // The three components fetched through g are not used directly; each is wrapped
                // below in its own deferred proxy.
                val crashlyticsNativeComponent =
                    componentContainer.g(CrashlyticsNativeComponent::class.java)
                val analyticsConnector =
                    componentContainer.g(AnalyticsConnector::class.java)
                val firebaseRemoteConfigInterop =
                    componentContainer.g(FirebaseRemoteConfigInterop::class.java)
                val backgroundExecutor =
                    componentContainer.b(registrar.a) as ExecutorService
                val blockingExecutor =
                    componentContainer.b(registrar.b) as ExecutorService
                val timeoutExecutor =
                    componentContainer.b(registrar.c) as ExecutorService
                firebaseApp.a()
                val applicationContext = firebaseApp.a
                val packageName = applicationContext.packageName
                Logger.a.d("Initializing Firebase Crashlytics 19.4.4 for $packageName")
                // One CrashlyticsWorkers instance is shared by CrashlyticsCore and the settings
                // controller, so both run on the same background and blocking executors.
                val executorServiceContainer = CrashlyticsWorkers(backgroundExecutor, blockingExecutor)
                val fileStore = FileStore(applicationContext)
                // The same DataCollectionArbiter is shared by IdManager, the sessions subscriber,
                // CrashlyticsCore and the settings controller.
                val dataCollectionArbiter =
                    DataCollectionArbiter(firebaseApp)
                val idManager =
                    IdManager(applicationContext, packageName, firebaseInstallationsApi, dataCollectionArbiter)
                val crashlyticsNativeComponentDeferredProxy =
                    CrashlyticsNativeComponentDeferredProxy(crashlyticsNativeComponent)
                val analyticsDeferredProxy = AnalyticsDeferredProxy(analyticsConnector)
                val crashlyticsAppQualitySessionsSubscriber =
                    CrashlyticsAppQualitySessionsSubscriber(
                        dataCollectionArbiter,
                        fileStore,
                    )
                // The subscriber is handed to FirebaseSessionsDependencies before CrashlyticsCore
                // is built. The same subscriber instance is also passed to the core.
                FirebaseSessionsDependencies.d(crashlyticsAppQualitySessionsSubscriber)
                val remoteConfigDeferredProxy = RemoteConfigDeferredProxy(firebaseRemoteConfigInterop)
                val crashlyticsCore =
                    CrashlyticsCore(
                        firebaseApp,
                        idManager,
                        crashlyticsNativeComponentDeferredProxy,
                        dataCollectionArbiter,
                        AnalyticsBridge(analyticsDeferredProxy),
                        AnalyticsBridge(analyticsDeferredProxy),
                        fileStore,
                        crashlyticsAppQualitySessionsSubscriber,
                        remoteConfigDeferredProxy,
                        executorServiceContainer,
                    )
                firebaseApp.a()
                val appIdentifier = firebaseApp.c.b
                // A resource id of 0 means the name was not found, so the second name is tried
                // only then. If both lookups return 0, mappingFileId stays null instead of reading
                // a resource.
                var resourceId = CommonUtils.d(
                    applicationContext,
                    "com.google.firebase.crashlytics.mapping_file_id",
                    "string"
                )
                if (resourceId == 0) {
                    resourceId = CommonUtils.d(applicationContext, "com.crashlytics.android.build_id", "string")
                }
                val mappingFileId =
                    if (resourceId == 0) null else applicationContext.resources.getString(resourceId)
                val buildIdInfoList = ArrayList<BuildIdInfo>()
                val arrayId1 = CommonUtils.d(
                    applicationContext,
                    "com.google.firebase.crashlytics.build_ids_lib",
                    "array"
                )
                val arrayId2 = CommonUtils.d(
                    applicationContext,
                    "com.google.firebase.crashlytics.build_ids_arch",
                    "array"
                )
                val arrayId3 = CommonUtils.d(
                    applicationContext,
                    "com.google.firebase.crashlytics.build_ids_build_id",
                    "array"
                )
                // All three arrays must exist. If any id is 0, the three ids are logged and
                // buildIdInfoList stays empty.
                if (arrayId1 != 0 && arrayId2 != 0 && arrayId3 != 0) {
                    val libraryNames = applicationContext.resources.getStringArray(arrayId1)
                    val builtOn = applicationContext.resources.getStringArray(arrayId2)
                    val buildIds = applicationContext.resources.getStringArray(arrayId3)
                    // Every array must have the same length as buildIds. Sizes 2, 2 and 3 log
                    // "Lengths did not match: 2 2 3" and add nothing.
                    if (libraryNames.size != buildIds.size || builtOn.size != buildIds.size) {
                        val message = String.format(
                            "Lengths did not match: %d %d %d",
                            libraryNames.size,
                            builtOn.size,
                            buildIds.size,
                        )
                        Logger.a.b(message, null)
                    } else {
                        // Entry i of each array forms one BuildIdInfo, keeping resource order.
                        // Three arrays of length 2 give two entries.
                        for (i in buildIds.indices) {
                            buildIdInfoList.add(
                                BuildIdInfo(
                                    libraryNames[i],
                                    builtOn[i],
                                    buildIds[i],
                                ),
                            )
                        }
                    }
                } else {
                    val message =
                        String.format(
                            "Could not find resources: %d %d %d",
                            arrayId1,
                            arrayId2,
                            arrayId3,
                        )
                    Logger.a.b(message, null)
                }
                Logger.a.b("Mapping file ID is: $mappingFileId", null)
                // Nothing is logged here when the list stayed empty after a missing resource or a
                // length mismatch.
                for (buildIdInfo in buildIdInfoList) {
                    val message =
                        (("Build id for " +
                                buildIdInfo.a + " on ") +
                                buildIdInfo.b + ": ") +
                                buildIdInfo.c
                    Logger.a.b(message, null)
                }
                val developmentPlatformProvider =
                    DevelopmentPlatformProvider(applicationContext)
                // No instance is created when the package info cannot be read.
                val crashlytics: FirebaseCrashlytics? = run {
                    val installerPackageName: String
                    val versionCode: String
                    val versionName: String
                    // A NameNotFoundException from getPackageInfo returns null from run. This
                    // skips the settings controller, the core setup and FirebaseCrashlytics
                    // creation, but the timing check below still runs.
                    val appData = try {
                        val packageName = applicationContext.packageName
                        installerPackageName = idManager.d()
                        val packageInfo =
                            applicationContext.packageManager.getPackageInfo(packageName, 0)
                        @Suppress("DEPRECATION")
                        versionCode = if (Build.VERSION.SDK_INT >= 28) {
                            java.lang.Long.toString(packageInfo.longVersionCode)
                        } else {
                            Integer.toString(packageInfo.versionCode)
                        }
                        // A package with no versionName is reported as "0.0".
                        versionName = packageInfo.versionName ?: "0.0"
                        AppData(
                            appIdentifier,
                            mappingFileId,
                            buildIdInfoList,
                            installerPackageName,
                            packageName,
                            versionCode,
                            versionName,
                            developmentPlatformProvider,
                        )
                    } catch (e: PackageManager.NameNotFoundException) {
                        Logger.a.c("Error retrieving app package info.", e)
                        return@run null
                    }
                    Logger.a.e("Installer package name is: $installerPackageName")
                    // The settings controller gets the same versionCode and versionName strings
                    // that went into AppData, so both describe the same build.
                    val settingsControllerOrNull = SettingsController.a(
                        applicationContext,
                        appIdentifier,
                        idManager,
                        HttpRequestFactory(),
                        versionCode,
                        versionName,
                        fileStore,
                        dataCollectionArbiter,
                    )
                    settingsControllerOrNull.d(executorServiceContainer)
                        .d(timeoutExecutor, FirebaseDispatcher(11))
                    // The CoreInitRunnable is queued only when crashlyticsCore.d returns true.
                    // FirebaseCrashlytics wraps the core in both cases.
                    if (crashlyticsCore.d(appData, settingsControllerOrNull)) {
                        crashlyticsCore.o.a.a(CoreInitRunnable(crashlyticsCore, settingsControllerOrNull, 0))
                    }
                    FirebaseCrashlytics(crashlyticsCore)
                }
                val elapsedMillis = System.currentTimeMillis() - startTime
                // The measured time covers all setup above, including resource reads and package
                // lookup.
                if (elapsedMillis > 16L) {
                    Logger.a.b("Initializing Crashlytics blocked main for $elapsedMillis ms", null)
                }
                crashlytics
            }
        }
    }

    /**
     * Kind 2 stores the provided native component in the proxy's b. Every other kind treats the
     * delegate as a rollouts listener.
     */
    override fun e(provider: Provider<Any?>) {
        when (this.kind) {
            2 -> {
                val proxy = this.delegate as CrashlyticsNativeComponentDeferredProxy
                Logger.a.b("Crashlytics native component now available.", null)
                proxy.b.set(provider.get() as CrashlyticsNativeComponent)
            }
            else -> {
                val listener = this.delegate as CrashlyticsRemoteConfigListener
                val interop = provider.get() as FirebaseRemoteConfigInterop
                val rolloutsHandler = (interop as RemoteConfigComponent).a().j
                // The listener is added to the handler's list before the fetch call below, so it
                // is already registered when the RolloutsCallback is built with it.
                rolloutsHandler.d.add(listener)
                val configFetch = rolloutsHandler.a.b()
                configFetch.e(
                    rolloutsHandler.c,
                    RolloutsCallback(
                        rolloutsHandler,
                        configFetch,
                        listener,
                        3,
                    ),
                )
                Logger.a.b("Registering RemoteConfig Rollouts subscriber", null)
            }
        }
    }

    /**
     * Kind 22 reads dropped-event counts, kind 23 delegates to the store's a, and kind 24 runs a
     * store operation through the uploader. Any other kind schedules work for stored transport
     * contexts. Only kinds 22 and 23 return a value; the others return null.
     */
    override fun f(): Any? {
        return when (kind) {
            22 -> {
                val store = delegate as SQLiteEventStore
                val builder = ClientMetrics.Builder()
                // The empty map and the builder are handed to the row handler built for this
                // cursor; the value j returns is cast to ClientMetrics.
                val map = HashMap<Any?, Any?>()
                val database = store.b()
                // If the query, j or the cast throws, setTransactionSuccessful is skipped. The
                // finally block still calls endTransaction, which rolls the transaction back under
                // Android's SQLite rules.
                database.beginTransaction()
                val metrics: ClientMetrics
                try {
                    metrics = SQLiteEventStore.j(
                        database.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            arrayOf<String>(),
                        ),
                        com.google.android.datatransport.runtime.scheduling.persistence.b(store, map, builder, 0),
                    ) as ClientMetrics
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                metrics
            }
            23 -> (delegate as SQLiteEventStore).a()
            24 -> {
                val transport = delegate as Uploader
                val store = transport.i as SQLiteEventStore
                store.d(com.google.android.datatransport.runtime.scheduling.persistence.f(0, store))
                null
            }
            else -> {
                val workInitializer = delegate as WorkInitializer
                val eventStore = workInitializer.b as SQLiteEventStore
                val jobInfoScheduler = workInitializer.c as JobInfoScheduler
                val transportContexts = eventStore.d(
                    com.google.android.datatransport.runtime.scheduling.persistence.a_2(0)
                ) as Iterable<TransportContext>
                // Each returned context gets one scheduling call with the same arguments. An empty
                // result schedules nothing.
                for (transportContext in transportContexts) {
                    jobInfoScheduler.a(transportContext, 1, false)
                }
                null
            }
        }
    }

    @Throws(Exception::class)
    override fun g(task: Task<Any?>): Any? {
        // Kind 4 counts down a latch so a thread blocked in await on it can proceed. Kind 5
        // returns the Callable's own Task so the chain continues with it. Other kinds run a
        // Runnable and return Tasks.e(null).
        return when (this.kind) {
            4 -> {
                val latch = this.delegate as CountDownLatch
                latch.countDown()
                null
            }
            // An exception thrown by call() propagates out of g, as the @Throws declaration
            // allows.
            5 -> (this.delegate as Callable<*>).call() as Task<*>
            else -> {
                (this.delegate as Runnable).run()
                Tasks.e(null)
            }
        }
    }

    /**
     * matches belongs to none of the implemented interfaces. The delegate's result must be a
     * Boolean, or the cast throws.
     */
    fun matches(old: Any, new: Any): Boolean =
        (this.delegate as TwoArgumentLambda).invoke(old, new) as Boolean

    /**
     * The incoming result is ignored. Every call wraps the FetchResponse held at construction,
     * whatever the previous step produced.
     */
    override fun i(result: Any?): Task<Any?> {
        val fetchResponse = this.delegate as ConfigFetchHandler.FetchResponse
        return Tasks.e(fetchResponse)
    }
}
