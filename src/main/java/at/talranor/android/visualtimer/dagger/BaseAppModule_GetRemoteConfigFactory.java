/*
 * Dagger factory that delegates to the static BaseAppModule.getRemoteConfig and rejects a null
 * result with a NullPointerException.
 */
package at.talranor.android.visualtimer.dagger;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("all")
public final class BaseAppModule_GetRemoteConfigFactory
    implements Factory<FirebaseRemoteConfig> {
  private static final boolean $assertionsOff;

  private final BaseAppModule module;

  static {
    $assertionsOff = true;
  }

  private BaseAppModule_GetRemoteConfigFactory(BaseAppModule module) {
    assert $assertionsOff || module != null;
    this.module = module;
  }

  /**
   * The stored module is not consulted; every call reruns getRemoteConfig, so the settings are
   * applied only once just because of the caching wrapper in DaggerAppComponent.
   */
  @Override
  public FirebaseRemoteConfig get() {
    return Preconditions.checkNotNull(
        BaseAppModule.getRemoteConfig(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FirebaseRemoteConfig> create(BaseAppModule module) {
    return new BaseAppModule_GetRemoteConfigFactory(module);
  }
}
