/*
 * Implements callbacks for several Firebase, AndroidX and Compose interfaces in one class, where
 * the constructor's tag picks the branch each callback runs. The tag is the only state and is
 * fixed at construction. So one instance gives meaningful answers only for the interfaces its tag
 * belongs to. In each method, a tag that no branch names falls through to that method's final
 * default code rather than failing.
 */
package app.firebase

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.compose.animation.core.Easing
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import androidx.compose.ui.graphics.colorspace.DoubleFunction
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

import com.google.android.datatransport.Transformer
import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.abt.component.AbtRegistrar
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.components.ComponentRegistrarProcessor
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.concurrent.UiExecutor
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.sessions.EventGDTLogger
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import com.google.firebase.sessions.SessionEvent
import com.google.firebase.sessions.SessionEvents

import java.nio.charset.Charset
import java.util.concurrent.ScheduledExecutorService

import kotlin.math.max
import kotlin.math.pow
import kotlin.math.withSign
import kotlin.text.Charsets

/**
 * Shared implementation of several Firebase, AndroidX and Compose callback interfaces;
 * [tag] selects the behaviour of each callback.
 */
class FirebaseDispatcher(val tag: Int) : TransportScheduleCallback,
    Transformer<Any, ByteArray>, Deferred.DeferredHandler<Any>, SuccessContinuation<Any?, Any?>,
    LibraryVersionComponent.VersionExtractor<Context>, OnFailureListener, OnApplyWindowInsetsListener,
    Easing, ComponentFactory<Any>, ComponentRegistrarProcessor, DoubleFunction {

    /**
     * Instance created for an [EventGDTLogger]; the logger itself is not kept.
     */
    constructor(logger: EventGDTLogger) : this(19)

    /**
     * Does nothing with the provider.
     */
    @Suppress("NewApi")
    override fun e(provider: Provider<Any>?) {
    }

    /**
     * Returns the components registered by the given registrar.
     */
    @Suppress("NewApi")
    override fun a(componentRegistrar: ComponentRegistrar): List<Component<*>> {
        // No filtering or reordering happens here; the registrar's own components property decides
        // the result.
        return componentRegistrar.components
    }

    /**
     * Serializes a Crashlytics report or a session event to JSON bytes.
     */
    override fun apply(value: Any?): ByteArray {
        // Only tag 12 takes the Crashlytics path; every other tag, including 19 from the
        // EventGDTLogger constructor, falls through to the session-event encoding below.
        when (tag) {
            12 -> {
                // A non-null value of another type makes this cast throw ClassCastException, while
                // null passes the cast and goes to the transform as is.
                val crashlyticsReport = value as CrashlyticsReport?
                return CrashlyticsReportJsonTransform.a.a(crashlyticsReport)
                    .toByteArray(Charset.forName("UTF-8"))
            }
        }
        // The same cast rule applies here: any non-null value that is not a SessionEvent throws
        // ClassCastException before anything is encoded or logged.
        val sessionEvent = value as SessionEvent?
        val jsonData = SessionEvents.SESSION_EVENT_ENCODER.encode(sessionEvent)
        Log.d("EventGDTLogger", "Session Event Type: SESSION_START")
        return jsonData.toByteArray(Charsets.a)
    }

    /**
     * Creates the component selected by [tag].
     */
    @Suppress("NewApi")
    override fun d(componentContainer: ComponentContainer): Any {
        // Each listed tag maps to one factory. Any tag not listed, such as 19 or 21, ends at the
        // FirebaseSessionsRegistrar.a call at the bottom, so an unexpected tag yields that
        // component instead of an error.
        when (tag) {
            4 -> {
                return AbtRegistrar.a(componentContainer)
            }

            7 -> {
                // Tags 7, 8 and 9 read three different ExecutorsRegistrar holders (a, c and b in
                // that order) and cast the value. A holder value that is not a
                // ScheduledExecutorService throws ClassCastException here.
                return ExecutorsRegistrar.a.get() as ScheduledExecutorService
            }

            8 -> {
                return ExecutorsRegistrar.c.get() as ScheduledExecutorService
            }

            9 -> {
                return ExecutorsRegistrar.b.get() as ScheduledExecutorService
            }

            10 -> {
                // Tag 10 ignores the container and returns the shared UiExecutor singleton.
                return UiExecutor.INSTANCE
            }

            13 -> {
                return TransportRegistrar.c(componentContainer)
            }

            14 -> {
                return TransportRegistrar.b(componentContainer)
            }

            15 -> {
                return TransportRegistrar.a(componentContainer)
            }

            16 -> {
                return FirebaseInstallationsRegistrar.a(componentContainer)
            }

            20 -> {
                return FirebaseSessionsRegistrar.b(componentContainer)
            }
        }
        return FirebaseSessionsRegistrar.a(componentContainer)
    }

    /**
     * Continues with an empty result task after a successful step.
     */
    @Suppress("NewApi")
    override fun i(result: Any?): Task<Any?> {
        // Both branches resolve to the same Tasks.e(null) result. The tag only decides which type
        // the incoming result is cast to, and a non-null result of the wrong type throws
        // ClassCastException before any task is returned.
        when (tag) {
            17 -> {
                val container = result as ConfigContainer?
                return Tasks.e(null)
            }
        }
        val fetchResponse = result as ConfigFetchHandler.FetchResponse?
        return Tasks.e(null)
    }

    /**
     * Applies window insets either as a top margin or as side and bottom padding of the view.
     *
     * @return the insets, unchanged
     */
    @Suppress("NewApi")
    override fun b(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Tag 22 moves the view down by setting a top margin, and every other tag pads the view
        // instead. Both read the insets with the same type mask 519.
        when (tag) {
            22 -> {
                val systemInsets: Insets = insets.getInsets(519)
                // The cast requires the view's layout params to be MarginLayoutParams; any other
                // kind throws ClassCastException.
                val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
                // Offset the content below the top inset
                layoutParams.setMargins(layoutParams.leftMargin, systemInsets.b, layoutParams.rightMargin, layoutParams.bottomMargin)
                // Reassigning layoutParams is what makes the view request a new layout with the
                // changed margin; changing the object's fields alone does not trigger one.
                view.layoutParams = layoutParams
                return insets
            }
        }
        val systemInsets: Insets = insets.getInsets(519)
        val cutoutInsets: Insets = insets.getInsets(128)

        // Pad only left, right and bottom; the top padding is kept
        val left = max(systemInsets.a, cutoutInsets.a)
        // Each side takes the larger of the two inset sets. For example, a system left inset of 0
        // and a cutout left inset of 88 give 88 px of left padding.
        val right = max(systemInsets.c, cutoutInsets.c)
        val top = max(systemInsets.b, cutoutInsets.b)
        val bottom = max(systemInsets.d, cutoutInsets.d)

        // The three padded sides are overwritten, not added to, so repeated inset passes do not
        // pile up padding, and view.paddingTop is carried over.
        view.setPadding(left, view.paddingTop, right, bottom)
        return insets
    }

    /**
     * Linear easing: returns the fraction unchanged.
     */
    @Suppress("NewApi")
    override fun c(fraction: Float): Float {
        return fraction
    }

    /**
     * Ignores the failure.
     */
    @Suppress("NewApi")
    override fun g(exception: Exception) {
    }

    /**
     * Returns a platform detail for the library version info.
     *
     * @param context The context to read the details from
     * @return the detail, or an empty string if not available
     */
    @Suppress("NewApi")
    override fun f(context: Context): String {
        // Tags 0 and 1 report SDK levels from applicationInfo, tag 2 a device form label, and
        // every other tag the installer package. Each returns an empty string when its source is
        // missing.
        when (tag) {
            0 -> {
                var targetSdkString = ""
                val appInfo = context.applicationInfo
                if (appInfo != null) {
                    // The SDK level becomes its decimal text, so a targetSdkVersion of 34 yields
                    // "34".
                    targetSdkString = appInfo.targetSdkVersion.toString()
                }
                return targetSdkString
            }

            1 -> {
                var minSdkString = ""
                val appInfo = context.applicationInfo
                if (appInfo != null) {
                    minSdkString = appInfo.minSdkVersion.toString()
                }
                return minSdkString
            }

            2 -> {
                // This local shadows the tag property, so inside this branch tag means the label
                // being built.
                var tag = ""
                val packageManager = context.packageManager
                // The checks run in this order and stop at the first match, so a device reporting
                // both television and watch features is labelled "tv", and one with none of the
                // four gets "".
                if (packageManager.hasSystemFeature(PackageManager.FEATURE_TELEVISION)) {
                    tag = "tv"
                } else if (packageManager.hasSystemFeature(PackageManager.FEATURE_WATCH)) {
                    tag = "watch"
                } else if (packageManager.hasSystemFeature(PackageManager.FEATURE_AUTOMOTIVE)) {
                    tag = "auto"
                } else if (packageManager.hasSystemFeature(PackageManager.FEATURE_EMBEDDED)) {
                    tag = "embedded"
                }
                return tag
            }
        }
        var packageName = ""
        val packageManager = context.packageManager
        // The lookup is for the app's own package name. A null result, meaning no installer is
        // recorded, leaves the empty string in place.
        val installerPackage = packageManager.getInstallerPackageName(context.packageName)
        if (installerPackage != null) {
            packageName = FirebaseCommonRegistrar.a(installerPackage)
        }
        return packageName
    }

    /**
     * sRGB transfer functions: 26 encodes, 27 decodes, the others use the [ColorSpaces] helpers.
     */
    @Suppress("NewApi")
    override fun h(value: Double): Double {
        when (tag) {
            26 -> {
                // Working on the magnitude and restoring the sign at the end makes the curve
                // symmetric, so negative inputs mirror positive ones.
                val abs = if (value < 0) -value else value
                // 0.0031308049535603718 is where the linear and power segments meet; below it the
                // value is divided by 0.07739938080495357, the same as multiplying by about 12.92.
                // Example: 0.214 takes the power branch and comes out near 0.5.
                val sRGB =
                    if (abs >= 0.0031308049535603718) (abs.pow(0.4166666666666667) - 0.05213270142180095) / 0.9478672985781991
                    else abs / 0.07739938080495357
                return sRGB.withSign(value)
            }

            27 -> {
                val abs = if (value < 0) -value else value
                // Example: 0.5 is above 0.04045, so (0.9478672985781991 * 0.5 +
                // 0.05213270142180095)^2.4 = 0.5261^2.4 ≈ 0.214. Then -0.5 gives ≈ -0.214 through
                // withSign, and 0.02 takes the linear branch, 0.02 * 0.0774 ≈ 0.00155.
                val linear =
                    if (abs >= 0.04045) (0.9478672985781991 * abs + 0.05213270142180095).pow(2.4)
                    else abs * 0.07739938080495357
                return linear.withSign(value)
            }

            28 -> {
                return ColorSpaces.b(ColorSpaces.c, value)
            }
        }
        return ColorSpaces.a(ColorSpaces.c, value)
    }

    /**
     * Logs the error of a failed settings fetch.
     *
     * @param exception the error that occurred, if any
     */
    @Suppress("NewApi")
    override fun j(exception: Exception?) {
        // The exception may be null and is passed through to the logger along with the fixed
        // message.
        Logger.a.c("Error fetching settings.", exception)
    }

}
