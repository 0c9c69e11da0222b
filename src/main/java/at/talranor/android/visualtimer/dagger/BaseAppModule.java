/*
 * Holds the application Context and supplies the remote config and the main tab interactor; the
 * generated factories read the context field directly and call the static methods.
 */
package at.talranor.android.visualtimer.dagger;

import android.content.Context;

import at.talranor.android.visualtimer.modules.mainscreen.MainTabInteractor;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class BaseAppModule
{
  /**
   * Package-private so the factories in this package can read it as module.context.
   */
  Context context;

  public BaseAppModule(Context context)
  {
    this.context = context;
  }

  static FirebaseRemoteConfig getRemoteConfig()
  {
    FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
    FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
    settingsBuilder.a = false;
    FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings(settingsBuilder, (byte) 0);
    // apply the settings under the config's write lock
    remoteConfig.e.writeLock().lock();
    try
    {
      boolean wasDeveloperMode = remoteConfig.c.d;
      boolean developerMode = configSettings.a;
      remoteConfig.c.d = developerMode;
      // c() runs only when developerMode differs from wasDeveloperMode, e.g. true to false;
      // writing false over false skips it.
      if (wasDeveloperMode != developerMode)
      {
        remoteConfig.c();
      }
    }
    finally
    {
      remoteConfig.e.writeLock().unlock();
    }
    return remoteConfig;
  }

  /**
   * Returns a fresh instance on each call; reuse comes from the caching provider that wraps its
   * factory.
   */
  static MainTabInteractor provideMainTabInteractor()
  {
    return new MainTabInteractor();
  }

}
