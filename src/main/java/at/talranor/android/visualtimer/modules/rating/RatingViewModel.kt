/*
 * A ViewModel that fetches the app's SharedPreferences and the Firebase Remote Config instance
 * from Koin, each only on first use.
 */
package at.talranor.android.visualtimer.modules.rating

import android.content.SharedPreferences

import androidx.lifecycle.ViewModel

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import org.koin.core.component.KoinComponent

class RatingViewModel : ViewModel(), KoinComponent {

    val sharedPreferences by lazy { getKoin().get<SharedPreferences>() }

    val remoteConfig by lazy { getKoin().get<FirebaseRemoteConfig>() }

}
