/*
 * Supplies a new TimerInteractor on each call through a static method.
 */
package at.talranor.android.visualtimer.dagger;

import at.talranor.android.visualtimer.modules.timer.view.TimerInteractor;

public class TimerModule
{
  public static TimerInteractor provideTimerInteractor()
  {
    return new TimerInteractor();
  }
}
