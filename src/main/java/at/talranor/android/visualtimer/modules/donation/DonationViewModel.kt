/*
 * Holds a ViewModel with SharedPreferences and FirebaseRemoteConfig resolved lazily from Koin on
 * first access, but it has no methods using them.
 */
package at.talranor.android.visualtimer.modules.donation

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DonationViewModel : ViewModel(), KoinComponent {
    private val preferences: SharedPreferences by inject()
    private val remoteConfig: FirebaseRemoteConfig by inject()
}
