/*
 * Dagger factory that yields the FirebaseAnalytics instance for the module's context, and throws a
 * NullPointerException if getInstance returns null.
 */
package at.talranor.android.visualtimer.dagger;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("all")
public final class BaseAppModule_GetAnalyticsTrackerFactory implements Factory<FirebaseAnalytics> {
  private static final boolean $assertionsOff;

  private final BaseAppModule module;

  static {
    $assertionsOff = true;
  }

  private BaseAppModule_GetAnalyticsTrackerFactory(BaseAppModule module) {
    assert $assertionsOff || module != null;
    this.module = module;
  }

  @Override
  public FirebaseAnalytics get() {
    return Preconditions.checkNotNull(
        FirebaseAnalytics.getInstance(module.context),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The only way to construct the factory, since the constructor is private; the module is kept
   * for later get calls.
   */
  public static Factory<FirebaseAnalytics> create(BaseAppModule module) {
    return new BaseAppModule_GetAnalyticsTrackerFactory(module);
  }
}
