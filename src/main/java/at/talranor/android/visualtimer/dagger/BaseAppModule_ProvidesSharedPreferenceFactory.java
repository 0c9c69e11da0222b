/*
 * Dagger factory that returns the default SharedPreferences for the module's context through the
 * support PreferenceManager.
 */
package at.talranor.android.visualtimer.dagger;

import android.content.SharedPreferences;
import android.support.v7.preference.PreferenceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("all")
public final class BaseAppModule_ProvidesSharedPreferenceFactory
    implements Factory<SharedPreferences> {
  private static final boolean $assertionsOff;

  private final BaseAppModule module;

  static {
    $assertionsOff = true;
  }

  private BaseAppModule_ProvidesSharedPreferenceFactory(BaseAppModule module) {
    assert $assertionsOff || module != null;
    this.module = module;
  }

  /**
   * A fresh lookup runs on each call, and a null result throws NullPointerException;
   * DaggerAppComponent wraps this factory so the lookup happens once per component.
   */
  @Override
  public SharedPreferences get() {
    return Preconditions.checkNotNull(
        PreferenceManager.getDefaultSharedPreferences(module.context),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferences> create(BaseAppModule module) {
    return new BaseAppModule_ProvidesSharedPreferenceFactory(module);
  }
}
