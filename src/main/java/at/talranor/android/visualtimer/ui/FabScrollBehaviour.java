package at.talranor.android.visualtimer.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;


/**
 * Shows and hides the FloatingActionButton on scrolling.
 */
public class FabScrollBehaviour extends AppBarLayout.ScrollingViewBehavior {
    /**
     * This constructor is called automatically for Behaviours which are connected to something in a layout resource file.
     *
     * @param context The current context.
     * @param attrs   The set of attributes for this Behaviour.
     */
    public FabScrollBehaviour(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This behaviour reacts only to FloatingActionButton dependencies.
     */
    public final boolean f(final View parent, final View dependency) {
        if (dependency instanceof FloatingActionButton) return true;
        return false;
    }

    /**
     * Hides or shows the FloatingActionButton depending on the scroll direction.
     *
     * @param coordinatorLayout  The CoordinatorLayout parent of the view this Behaviour is associated with.
     * @param target             The view whose dependent views are updated.
     * @param scrollDirection    The direction of scrolling.
     */
    public final void o(final CoordinatorLayout coordinatorLayout, final View target,
                        final int scrollDirection) {
        // A positive direction hides each dependent button. A negative one shows it. Zero leaves
        // them unchanged.
        if (scrollDirection > 0) {
            for (final View dependency : coordinatorLayout.getDependents(target)) {
                if (dependency instanceof FloatingActionButton) {
                    ((FloatingActionButton) dependency).hide();
                }
            }
        } else if (scrollDirection < 0) {
            for (final View dependency : coordinatorLayout.getDependents(target)) {
                if (dependency instanceof FloatingActionButton) {
                    ((FloatingActionButton) dependency).show();
                }
            }
        }
    }

    /**
     * Only accepts the scroll type value 2 and rejects every other type.
     */
    public final boolean t(final int type) {
        return type == 2;
    }
}
