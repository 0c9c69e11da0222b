/*
 * Shows a bottom sheet and reports it to Firebase Analytics. When its view is created, it sets a
 * default-preferences flag recording that the sheet was shown and logs a show event; dismissing
 * the sheet logs another event. Two tappable texts each open a dialog listing one group of
 * languages from the companion's code lists, with every name written in that language itself.
 */
package at.talranor.android.visualtimer.modules.translationcontribution

import android.content.DialogInterface
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import androidx.appcompat.app.AlertDialog
import at.talranor.android.visualtimer.R
import at.talranor.android.visualtimer.ui.ViewBindingDelegate
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Locale
import org.koin.android.ext.android.inject

@Suppress("TooManyFunctions")
class TranslationContributorFragment : BottomSheetDialogFragment(R.layout.fragment_translation_contributor) {

    private val analytics: FirebaseAnalytics by inject()
    private val binding by ViewBindingDelegate(TranslationContributorBinder.instance, this)

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        analytics.logEvent("translation_con_dismissed", null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag is saved asynchronously by apply; without a context it is skipped, but the show
        // event below is still logged.
        context?.let { context ->
            val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
            editor.putBoolean(context.getString(R.string.key_pref_translation_contribution_shown), true).apply()
        }
        val bundle = Bundle()
        // The device language is named in the default locale, so a device set to German sends
        // "Deutsch".
        bundle.putString("language", Locale.getDefault().displayLanguage)
        analytics.logEvent("translation_contribution_shown", bundle)
        // Each button lists the languages of its group
        binding.translationContributorInfoTextLanguagesFirst.setOnClickListener {
            val context = context ?: return@setOnClickListener
            val languages = languageCodesFirst.map { isoCode ->
                val locale = Locale(isoCode.lowercase(Locale.ROOT))
                locale.getDisplayLanguage(locale)
            }
            AlertDialog.Builder(context)
                .setItems(languages.toTypedArray(), null)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }

        binding.translationContributorInfoTextLanguagesSecond.setOnClickListener {
            val context = context ?: return@setOnClickListener
            // Region-tagged codes such as "ZH-rCN" name their region too: "PT-BR" shows as
            // "português (Brasil)".
            val languages = languageCodesSecond.map { isoCode ->
                val locale = Locale.forLanguageTag(isoCode.replace("-r", "-"))
                // Stripping "-r" first makes "ZH-rTW" the tag "ZH-TW"; getDisplayName then adds
                // the region, while plain codes such as "PL" give only the language, "polski".
                locale.getDisplayName(locale)
            }
            AlertDialog.Builder(context)
                .setItems(languages.toTypedArray(), null)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }

    companion object {
        /**
         * Codes are kept uppercase and lowercased, or read as language tags, before building a
         * Locale. The list order is the order shown in the dialog.
         */
        val languageCodesFirst = listOf("FR", "NL", "RU", "KO", "ES", "VI")

        /**
         * Holds region-tagged codes alongside plain ones, which is why it goes through
         * forLanguageTag instead of the plain lowercasing applied to the first list.
         */
        val languageCodesSecond = listOf("PL", "ZH-rCN", "PT", "PT-BR", "TR", "JA", "CS", "IT", "ZH-rTW")
    }

}
