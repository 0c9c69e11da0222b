/*
 * Dispatches a two-argument call on caseIndex. Case 14 tests whether two TimerState values have
 * equal state. Case 15 builds a comma-separated text from coroutine context elements. Every other
 * index adds an element to a coroutine context. Case 15 and the default both take an accumulated
 * value first and the next element second, the shape of a fold step.
 */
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
class TwoArgumentLambda(
    val caseIndex: Int
) : Function2<Any?, Any?, Any?> {

    override fun invoke(first: Any?, second: Any?): Any? {
        when (caseIndex) {
            14 -> {
                val previous = first as TimerState
                val current = second as TimerState
                return previous.state == current.state
            }
            15 -> {
                val text = first as String
                val element = second as CoroutineContext.Element
                // An empty accumulator means no element has been added yet, so no separator is
                // written. Folding elements A then B gives "A", then "A, B".
                return if (text.isEmpty()) element.toString() else text + ", " + element
            }
            else -> {
                val context = first as CoroutineContext
                val element = second as CoroutineContext.Element
                // Removing the element's key first means an element already present is replaced,
                // not doubled.
                return context.minusKey(element.key).let { rest ->
                    if (rest === EmptyCoroutineContext) {
                        element
                    } else {
                        // The interceptor is taken out and added back last so it stays at the end.
                        // For example, Job plus Dispatcher merged with Name gives left = Job and a
                        // result of Job + Name + Dispatcher.
                        val interceptor = rest[ContinuationInterceptor]
                        if (interceptor == null) {
                            rest + element
                        } else {
                            val left = rest.minusKey(ContinuationInterceptor)
                            if (left === EmptyCoroutineContext) {
                                // The interceptor was the only other entry, so the result is just
                                // the element followed by it.
                                element + interceptor
                            } else {
                                left + element + interceptor
                            }
                        }
                    }
                }
            }
        }
    }

}
