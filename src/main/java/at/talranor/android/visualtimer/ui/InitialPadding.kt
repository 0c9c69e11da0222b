/*
 * Four padding values captured before any window insets are added.
 */
package at.talranor.android.visualtimer.ui

data class InitialPadding(
        val left: Int,
        val top: Int,
        val right: Int,
        val bottom: Int,
)
