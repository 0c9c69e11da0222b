/*
 * Supplies a dimension resource in whole pixels on demand: each invoke() looks up dimensionRes in
 * the view's current resources, so nothing is cached between calls.
 */
package app.timer.listeners;

import at.talranor.android.visualtimer.modules.timer.view.VisualTimerView;

import kotlin.jvm.functions.Function0;

public final class DimensionSupplier implements Function0<Object> {
	public final VisualTimerView view;
	public final int dimensionRes;

	public DimensionSupplier(final VisualTimerView view, final int dimensionRes) {
		this.view = view;
		this.dimensionRes = dimensionRes;
	}

	@Override public final Object invoke() {
		return view.getResources().getDimensionPixelSize(dimensionRes);
	}
}
