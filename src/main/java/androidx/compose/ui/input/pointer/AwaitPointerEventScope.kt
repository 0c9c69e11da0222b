/*
 * Declares a Density-aware scope that suspends until the next PointerEvent arrives for a chosen
 * pass.
 */
package androidx.compose.ui.input.pointer

import androidx.compose.ui.unit.Density

interface AwaitPointerEventScope : Density {
    fun c(): Long
    fun r(): Long
    val currentEvent: PointerEvent
    suspend fun awaitPointerEvent(pass: PointerEventPass): PointerEvent
}
