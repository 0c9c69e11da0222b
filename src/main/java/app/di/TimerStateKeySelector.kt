package app.di

import at.talranor.android.visualtimer.modules.timer.view.TimerState

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Two-argument lambda bodies selected by [caseIndex]: 14 compares two timer states,
 * 15 joins coroutine context elements into a text, any other value merges an element
 * into a coroutine context while keeping the interceptor last.
 */
class TimerStateKeySelector(
    val caseIndex: Int
) : Function2<Any?, Any?, Any?> {

    override fun invoke(first: Any?, second: Any?): Any? {
        when (caseIndex) {
            14 -> {
                val b1 = first as TimerState
                val b2 = second as TimerState
                // Only the state field is compared, so states differing elsewhere count as equal.
                return b1.state == b2.state
            }
            15 -> {
                val sb1 = first as String
                val sb2 = second as CoroutineContext.Element
                // An empty text means no element yet, so no leading separator: "" then A gives
                // "A", then B gives "A, B".
                return if (sb1.isEmpty()) sb2.toString() else sb1 + ", " + sb2
            }
            else -> {
                val ctx1 = first as CoroutineContext
                val ctx2 = second as CoroutineContext.Element
                // Removing the same key first makes the new element replace an older one.
                return ctx1.minusKey(ctx2.key).let { minusKey ->
                    if (minusKey === EmptyCoroutineContext) {
                        ctx2
                    } else {
                        val interceptor = minusKey[ContinuationInterceptor]
                        if (interceptor == null) {
                            minusKey + ctx2
                        } else {
                            // The interceptor is taken out and added back last, so it always stays
                            // at the end.
                            val left = minusKey.minusKey(ContinuationInterceptor)
                            if (left === EmptyCoroutineContext) {
                                ctx2 + interceptor
                            } else {
                                left + ctx2 + interceptor
                            }
                        }
                    }
                }
            }
        }
    }

}
