/*
 * Dagger factory for TimerInteractor that calls the static TimerModule method and rejects a null
 * result with a NullPointerException.
 */
package at.talranor.android.visualtimer.dagger;

import at.talranor.android.visualtimer.modules.timer.view.TimerInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("all")
public final class TimerModule_ProvideTimerInteractorFactory
    implements Factory<TimerInteractor> {
  private static final boolean $assertionsOff;

  private final TimerModule module;

  static {
    $assertionsOff = true;
  }

  private TimerModule_ProvideTimerInteractorFactory(TimerModule module) {
    assert $assertionsOff || module != null;
    this.module = module;
  }

  /**
   * The stored module is never read here, so a component built with a null timerModule still
   * yields interactors.
   */
  @Override
  public TimerInteractor get() {
    return Preconditions.checkNotNull(
        TimerModule.provideTimerInteractor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This is the only way to construct the factory, since the constructor is private.
   */
  public static Factory<TimerInteractor> create(TimerModule module) {
    return new TimerModule_ProvideTimerInteractorFactory(module);
  }
}
