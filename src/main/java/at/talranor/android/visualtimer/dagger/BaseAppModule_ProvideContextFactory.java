/*
 * Dagger factory that returns the Context stored in the BaseAppModule.
 */
package at.talranor.android.visualtimer.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("all")
public final class BaseAppModule_ProvideContextFactory
    implements Factory<Context> {
  private static final boolean $assertionsOff;

  private final BaseAppModule module;

  static {
    $assertionsOff = true;
  }

  private BaseAppModule_ProvideContextFactory(BaseAppModule module) {
    assert $assertionsOff || module != null;
    this.module = module;
  }

  /**
   * Reads the field on each call, so a null context on the module fails here with a
   * NullPointerException rather than at construction.
   */
  @Override
  public Context get() {
    return Preconditions.checkNotNull(
        module.context, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(BaseAppModule module) {
    return new BaseAppModule_ProvideContextFactory(module);
  }
}
