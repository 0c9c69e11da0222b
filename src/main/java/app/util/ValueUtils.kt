/*
 * Provides small top-level helpers: seeded hash mixers that add a value's hash to a seed and
 * multiply, string builders that join their arguments in a fixed order, and wrappers that forward
 * to outside helpers. It also has closeResource, which releases a resource according to its
 * runtime type. The functions keep no state and do not call each other, so they can be used in any
 * order.
 */
package app.util

import android.content.res.TypedArray
import android.media.MediaDrm
import android.media.MediaMetadataRetriever

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.a
import androidx.compose.ui.internal.c
import androidx.fragment.app.Fragment

import com.google.android.gms.internal.measurement.zzjl

import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.ReflectionFactory
import kotlin.reflect.KMutableProperty1

/**
 * Example: 5.hashInt(31, 17) is (5 + 31) * 17 = 612, since an Int's hashCode is its own value; the
 * sum and product wrap on Int overflow rather than failing.
 */
fun Int.hashInt(seed: Int, multiplier: Int): Int = (this.hashCode() + seed) * multiplier

/**
 * A Float hashes by its bit pattern, so 0.0f and -0.0f give different results.
 */
fun Float.hashFloat(seed: Int, multiplier: Int): Int = (this.hashCode() + seed) * multiplier

fun Int.mixInts3(param2: Int, param3: Int): Int {
    return zzjl.a(this) + param2 + param3
}

fun Int.mixInts4(param2: Int, param3: Int, param4: Int): Int {
    return zzjl.a(this) + param2 + param3 + param4
}

/**
 * Long.hashCode folds the high 32 bits into the low 32 by XOR, so 5L hashes to 5 and hashLong(0,
 * 1, 5L) is 5.
 */
fun hashLong(seed: Int, multiplier: Int, value: Long): Int = (value.hashCode() + seed) * multiplier

/**
 * Boolean hashes are fixed values, true being 1231 and false 1237, so hashBoolean(0, 1, true) is
 * 1231.
 */
fun hashBoolean(seed: Int, multiplier: Int, value: Boolean): Int = (value.hashCode() + seed) * multiplier

fun Any.castFailure(): ClassCastException {
    return ClassCastException()
}

/**
 * The receiver lands between param3 and param4, so 3.concatIntsAndStrings(7, "a", "b") gives
 * "a3b7".
 */
fun Int.concatIntsAndStrings(param2: Int, param3: String, param4: String): String {
    return StringBuilder(param3).append(this).append(param4).append(param2).toString()
}

fun String.concatStringInt(n: Int): String {
    return StringBuilder().append(this).append(n).toString()
}

fun String.concatStringIntString(n: Int, ending: String): String {
    return StringBuilder().append(this).append(n).append(ending).toString()
}

fun String.concatFragment(fragment: Fragment, ending: String): String {
    return StringBuilder().append(this).append(fragment).append(ending).toString()
}

fun String.joinStrings(param2: String): String {
    return this + param2
}

fun String.concatThree(param2: String, param3: String): String {
    return StringBuilder().append(this).append(param2).append(param3).toString()
}

fun String.appendBuilder(param2: StringBuilder): String {
    return StringBuilder().append(this).append(param2).toString()
}

/**
 * This appends to the receiver itself, so the caller's builder keeps the added text as well as
 * returning it as a string.
 */
fun StringBuilder.appendCharToString(param2: String, param3: Char): String {
    append(param2)
    append(param3)
    return toString()
}

fun StringBuilder.appendStrings(param1: String, param2: String): String {
    append(param1)
    append(param2)
    return toString()
}

fun appendClassName(param1: ReflectionFactory, param2: Class<*>, param3: StringBuilder): String {
    param3.append(param1.b(param2))
    return param3.toString()
}

/**
 * The builder is returned unfinished so the caller can keep appending; "n=".builderOf(3, ";")
 * holds "n=3;".
 */
fun String.builderOf(param2: Int, param3: String): StringBuilder {
    return StringBuilder(this).append(param2).append(param3)
}

/**
 * The string goes to c first. The exception is then created and returned, not thrown, so the
 * caller must throw it.
 */
fun String.unreachableError(): KotlinNothingValueException {
    c(this)
    return KotlinNothingValueException()
}

fun String.mutablePropertyOf(param2: String, param3: ReflectionFactory): KMutableProperty1<*, *> {
    return param3.e(MutablePropertyReference1Impl(this, param2))
}

fun validateKeys(param1: Int, param2: Int, param3: Int, param4: Int, param5: Int) {
    a(param1)
    a(param2)
    a(param3)
    a(param4)
    a(param5)
}

fun Long.appendColor(builder: StringBuilder, suffix: String) {
    builder.append(Color.i(this))
    builder.append(suffix)
}

/**
 * Closes or releases the given resource; executors are shut down and awaited,
 * Android handles are recycled or released.
 */
@Throws(Exception::class)
fun AutoCloseable?.closeResource() {
    // The first matching branch wins, so anything AutoCloseable is closed through close(). A null
    // receiver matches no type check and ends in IllegalArgumentException.
    when (this) {
        is AutoCloseable -> this.close()

        is ExecutorService -> {
            // The shared common pool must not be shut down, and a terminated executor needs no
            // further work, so both return at once.
            if (this === ForkJoinPool.commonPool() || this.isTerminated) return
            this.shutdown()
            var terminated = false
            var interrupted = false

            while (!terminated) {
                try {
                    // Waiting in one-day slices inside the loop keeps waiting until the executor
                    // has actually finished, however long that takes.
                    terminated = this.awaitTermination(1, TimeUnit.DAYS)
                } catch (e: InterruptedException) {
                    // Only the first interrupt escalates to shutdownNow; later interrupts are
                    // swallowed and the wait resumes.
                    if (!interrupted) {
                        this.shutdownNow()
                        interrupted = true
                    }
                }
            }

            if (interrupted) {
                // The interrupt is re-asserted after the wait so code further up the stack still
                // sees that the thread was interrupted.
                Thread.currentThread().interrupt()
            }
        }

        is TypedArray -> this.recycle()
        is MediaMetadataRetriever -> this.release()
        is MediaDrm -> this.release()
        else -> throw IllegalArgumentException()
    }
}

/**
 * Any non-null value, of whatever type, throws ClassCastException, and only null returns normally.
 */
fun Any?.requireNull() {
    if (this != null) {
        throw ClassCastException()
    }
}

/**
 * Example: "id=".appendLong(42, ";", sb) appends "id=42;" to sb and returns nothing.
 */
fun String.appendLong(param2: Long, param3: String, param4: StringBuilder) {
    param4.append(StringBuilder(this).append(param2).append(param3).toString())
}

fun Int.scaleHash(param2: Int, param3: Int): Int {
    return zzjl.q(this) * param2 + param3
}

fun String.concatPair(second: String): String {
    return StringBuilder(this).append(second).toString()
}
