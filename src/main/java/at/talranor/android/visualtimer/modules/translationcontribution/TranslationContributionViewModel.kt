/*
 * Exposes SharedPreferences and FirebaseRemoteConfig as public view model properties, each
 * resolved through Koin only on first access.
 */
package at.talranor.android.visualtimer.modules.translationcontribution

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TranslationContributionViewModel : ViewModel(), KoinComponent {

    val preferences: SharedPreferences by inject()

    val remoteConfig: FirebaseRemoteConfig by inject()

}
