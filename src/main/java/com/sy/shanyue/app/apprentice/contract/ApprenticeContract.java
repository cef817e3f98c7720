package com.sy.shanyue.app.apprentice.contract;

import com.baseframe.mvp.IBaseMvpPresenter;
import com.baseframe.mvp.IBaseMvpView;

/**
 * No members are declared, so only the base MVP interfaces apply.
 */
public interface ApprenticeContract {
    interface IApprenticeView extends IBaseMvpView {

    }

    interface IApprenticePresenter extends IBaseMvpPresenter {

    }
}
