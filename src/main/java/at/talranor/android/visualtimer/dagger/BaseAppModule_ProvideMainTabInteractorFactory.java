/*
 * Dagger factory that yields a MainTabInteractor from the static module method and ignores its
 * stored module.
 */
package at.talranor.android.visualtimer.dagger;

import at.talranor.android.visualtimer.modules.mainscreen.MainTabInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("all")
public final class BaseAppModule_ProvideMainTabInteractorFactory
    implements Factory<MainTabInteractor> {
  private static final boolean $assertionsOff;

  private final BaseAppModule module;

  static {
    $assertionsOff = true;
  }

  private BaseAppModule_ProvideMainTabInteractorFactory(BaseAppModule module) {
    assert $assertionsOff || module != null;
    this.module = module;
  }

  /**
   * Each call builds a new MainTabInteractor; members it expects from injection are not filled
   * here, only by a separate AppComponent.inject call.
   */
  @Override
  public MainTabInteractor get() {
    return Preconditions.checkNotNull(
        BaseAppModule.provideMainTabInteractor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MainTabInteractor> create(BaseAppModule module) {
    return new BaseAppModule_ProvideMainTabInteractorFactory(module);
  }
}
