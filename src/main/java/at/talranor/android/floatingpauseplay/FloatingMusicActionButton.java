package at.talranor.android.floatingpauseplay;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import app.ui.FloatingButtonSupplier;

import at.talranor.android.visualtimer.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Play/pause/stop button (the maker's own library, which no registry serves; written from the
 * app's calls). A mode names a change of icon, and the button shows the icon that change ends on:
 * PLAY_TO_PAUSE shows pause.
 */
public class FloatingMusicActionButton extends FloatingActionButton {

    /**
     * The declaration order is the number stored in the mode attribute: 0 is PLAY_TO_PAUSE and 3
     * is PLAY_TO_STOP.
     */
    public enum Mode {
        PLAY_TO_PAUSE, PAUSE_TO_PLAY, STOP_TO_PLAY, PLAY_TO_STOP
    }

    // Loaded on first use, in the order the supplier numbers them.
    private final Lazy<Object> playToPause = LazyKt.lazy(new FloatingButtonSupplier(this, 0));
    private final Lazy<Object> pauseToPlay = LazyKt.lazy(new FloatingButtonSupplier(this, 1));
    private final Lazy<Object> stopToPlay = LazyKt.lazy(new FloatingButtonSupplier(this, 2));
    private final Lazy<Object> playToStop = LazyKt.lazy(new FloatingButtonSupplier(this, 3));
    /**
     * The cast in animateModeChange requires this value to be a Long.
     */
    private final Lazy<Object> animationDuration = LazyKt.lazy(new FloatingButtonSupplier(this, 4));

    private Mode currentMode;

    public FloatingMusicActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FloatingMusicActionButton);
        // Without the attribute, the default 0 gives PLAY_TO_PAUSE. A value outside 0 to 3 throws
        // ArrayIndexOutOfBoundsException.
        currentMode = Mode.values()[a.getInt(R.styleable.FloatingMusicActionButton_mode, 0)];
        // Recycling has to come after the last read, because the array goes back to a shared pool.
        a.recycle();
        // The starting icon is set here, which loads only that mode's drawable.
        refreshState();
    }

    public Mode getCurrentMode() {
        return currentMode;
    }

    /**
     * Sets the mode without redrawing; refreshState shows it.
     */
    public void setCurrentMode(Mode mode) {
        currentMode = mode;
    }

    /**
     * This returns the same value as getCurrentMode.
     */
    public Mode getMode() {
        return currentMode;
    }

    public void setMode(Mode mode) {
        currentMode = mode;
        refreshState();
    }

    /**
     * The change that leads back: play-to-pause and pause-to-play swap, as do the stop modes.
     */
    public Mode getOppositeMode() {
        switch (currentMode) {
            case PLAY_TO_PAUSE: return Mode.PAUSE_TO_PLAY;
            case PAUSE_TO_PLAY: return Mode.PLAY_TO_PAUSE;
            case STOP_TO_PLAY: return Mode.PLAY_TO_STOP;
            // PLAY_TO_STOP takes this default branch and gives STOP_TO_PLAY.
            default: return Mode.STOP_TO_PLAY;
        }
    }

    public void refreshState() {
        Lazy<Object> icon;
        // A null mode, which setMode accepts, throws NullPointerException in this switch.
        switch (currentMode) {
            case PLAY_TO_PAUSE: icon = playToPause; break;
            case PAUSE_TO_PLAY: icon = pauseToPlay; break;
            case STOP_TO_PLAY: icon = stopToPlay; break;
            default: icon = playToStop; break;
        }
        // Each drawable is loaded on its first use and reused after that.
        setImageDrawable((Drawable) icon.getValue());
    }

    /**
     * Plays the change of the current mode: the icon turns over, then the button takes the
     * opposite mode.
     */
    public void animateModeChange() {
        // rotationBy adds to the current rotation, so each change turns the button a further half
        // turn: 0, then 180, then 360.
        animate().rotationBy(180f).setDuration((Long) animationDuration.getValue())
                .withEndAction(() -> new FloatingButtonSupplier(this, 5).invoke())
                .start();
    }
}
