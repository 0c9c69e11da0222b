/*
 * Records and forwards calls for MainTabView. Each method wraps its arguments in a ViewCommand and
 * passes it to beforeApply. It then calls the same method on every attached view and passes the
 * command to afterApply. Every command carries a tag and AddToEndSingleStrategy, and its apply
 * repeats the call on a given view.
 */
package at.talranor.android.visualtimer.modules.mainscreen;

import android.support.annotation.IdRes;

import at.talranor.android.visualtimer.data.Timer;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;

public class MainTabView$$State extends MvpViewState<MainTabView> implements MainTabView {
    /**
     * apply repeats selectTab with the stored tabId on whichever view it is given.
     */
    public class SelectTabCommand extends ViewCommand<MainTabView> {
        public final int tabId;

        SelectTabCommand(int tabId) {
            super("selectTab", AddToEndSingleStrategy.class);
            this.tabId = tabId;
        }

        @Override
        public void apply(MainTabView mvpView) {
            mvpView.selectTab(tabId);
        }
    }

    @Override
    public void selectTab(@IdRes int tabId) {
        SelectTabCommand command = new SelectTabCommand(tabId);
        mViewCommands.beforeApply(command);

        // With mViews null or empty, the call reaches no view and afterApply is skipped, so the
        // command has only been through beforeApply.
        if (mViews != null) {
            if (mViews.isEmpty())
                return;

            // Every attached view gets the same tabId, in the iteration order of mViews.
            for (MainTabView view : mViews) {
                view.selectTab(tabId);
            }
            mViewCommands.afterApply(command);
        }
    }

    public class StartTimerCommand extends ViewCommand<MainTabView> {
        public final Timer timer;

        StartTimerCommand(Timer timer) {
            // Tagged "startTimer", the same tag that StartTimerWithDurationCommand uses.
            super("startTimer", AddToEndSingleStrategy.class);
            this.timer = timer;
        }

        @Override
        public void apply(MainTabView mvpView) {
            mvpView.startTimer(timer);
        }
    }

    @Override
    public void startTimer(Timer timer) {
        StartTimerCommand command = new StartTimerCommand(timer);
        mViewCommands.beforeApply(command);

        if (mViews != null) {
            if (mViews.isEmpty())
                return;

            for (MainTabView view : mViews) {
                view.startTimer(timer);
            }
            mViewCommands.afterApply(command);
        }
    }

    public class SelectTabWithTimerCommand extends ViewCommand<MainTabView> {
        public final int tabId;
        public final Timer timer;
        public final boolean startPreselectedTimer;

        SelectTabWithTimerCommand(int tabId, Timer timer, boolean startPreselectedTimer) {
            // Shares the "selectTab" tag with SelectTabCommand, so both tab commands carry one
            // tag.
            super("selectTab", AddToEndSingleStrategy.class);
            this.tabId = tabId;
            this.timer = timer;
            this.startPreselectedTimer = startPreselectedTimer;
        }

        @Override
        public void apply(MainTabView mvpView) {
            // Repeats all three arguments, so a replayed call keeps the autoStart choice.
            mvpView.selectTabWithTimer(tabId, timer, startPreselectedTimer);
        }
    }

    @Override
    public void selectTabWithTimer(@IdRes int tabId, Timer timer, boolean startPreselectedTimer) {
        SelectTabWithTimerCommand command = new SelectTabWithTimerCommand(tabId, timer, startPreselectedTimer);
        mViewCommands.beforeApply(command);

        // Same null and empty handling as selectTab: without attached views, afterApply is not
        // reached.
        if (mViews != null) {
            if (mViews.isEmpty())
                return;

            for (MainTabView view : mViews) {
                view.selectTabWithTimer(tabId, timer, startPreselectedTimer);
            }
            mViewCommands.afterApply(command);
        }
    }

    public class StartTimerWithDurationCommand extends ViewCommand<MainTabView> {
        public final long durationMs;

        StartTimerWithDurationCommand(long durationMs) {
            // Shares the "startTimer" tag with the Timer variant.
            super("startTimer", AddToEndSingleStrategy.class);
            this.durationMs = durationMs;
        }

        @Override
        public void apply(MainTabView mvpView) {
            mvpView.startTimerWithDuration(durationMs);
        }
    }

    @Override
    public void startTimerWithDuration(long durationMs) {
        StartTimerWithDurationCommand command = new StartTimerWithDurationCommand(durationMs);
        // The duration is kept in milliseconds, unchanged from the caller.
        mViewCommands.beforeApply(command);

        if (mViews != null) {
            if (mViews.isEmpty())
                return;

            for (MainTabView view : mViews) {
                view.startTimerWithDuration(durationMs);
            }
            mViewCommands.afterApply(command);
        }
    }

    public class ShowTranslationContributionCommand extends ViewCommand<MainTabView> {
        /**
         * Takes no arguments, so apply only calls showTranslationContribution.
         */
        ShowTranslationContributionCommand() {
            super("showTranslationContribution", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(MainTabView mvpView) {
            mvpView.showTranslationContribution();
        }
    }

    @Override
    public void showTranslationContribution() {
        ShowTranslationContributionCommand command = new ShowTranslationContributionCommand();
        mViewCommands.beforeApply(command);

        // With no attached views the command only goes through beforeApply; otherwise afterApply
        // runs once, after all views have been called.
        if (mViews != null) {
            if (mViews.isEmpty())
                return;

            for (MainTabView view : mViews) {
                view.showTranslationContribution();
            }
            mViewCommands.afterApply(command);
        }
    }
}
