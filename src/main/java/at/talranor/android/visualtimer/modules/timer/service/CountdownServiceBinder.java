/*
 * Binder subclass that adds no members, so instances behave as a plain Binder.
 */
package at.talranor.android.visualtimer.modules.timer.service;

import android.os.Binder;

public class CountdownServiceBinder extends Binder {
}
