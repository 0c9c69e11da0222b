/*
 * Turns a View into its FragmentTranslationContributorBinding through the generated bind; the
 * companion's single shared instance serves wherever a (View) -> binding factory is expected.
 */
package at.talranor.android.visualtimer.modules.translationcontribution

import android.view.View
import at.talranor.android.visualtimer.databinding.FragmentTranslationContributorBinding

internal class TranslationContributorBinder : (View) -> FragmentTranslationContributorBinding {
    override fun invoke(view: View): FragmentTranslationContributorBinding {
        return FragmentTranslationContributorBinding.bind(view)
    }

    companion object {
        val instance: TranslationContributorBinder = TranslationContributorBinder()
    }
}
