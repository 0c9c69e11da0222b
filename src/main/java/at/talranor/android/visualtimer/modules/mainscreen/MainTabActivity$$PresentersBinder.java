/*
 * Describes to the MVP library how MainTabActivity gets its presenter. getPresenterFields returns
 * a single field descriptor, which names the "presenter" field as a LOCAL MainTabPresenter, can
 * build a new one and writes it into the activity.
 */
package at.talranor.android.visualtimer.modules.mainscreen;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class MainTabActivity$$PresentersBinder extends PresenterBinder<MainTabActivity> {
    public class presenterBinder extends PresenterField {
        public presenterBinder() {
            super("presenter", PresenterType.LOCAL, MainTabPresenter.class);
        }

        @Override
        public MvpPresenter a() {
            return new MainTabPresenter();
        }

        /**
         * A target that is not a MainTabActivity, or a presenter that is not a MainTabPresenter,
         * throws ClassCastException here.
         */
        @Override
        public void a(Object target, MvpPresenter presenter) {
            ((MainTabActivity) target).presenter = (MainTabPresenter) presenter;
        }
    }

    @Override
    public List<PresenterField<MainTabActivity>> getPresenterFields() {
        List<PresenterField<MainTabActivity>> presenters = new ArrayList<>();
        presenters.add(new presenterBinder());
        return presenters;
    }
}
