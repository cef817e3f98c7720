package com.sy.shanyue.app.apprentice.contract;

import com.baseframe.mvp.IBaseMvpPresenter;
import com.baseframe.mvp.IBaseMvpView;

/**
 * No members are declared, so only the base MVP interfaces apply.
 */
public interface ApprenticeInviteFriendContract {
    interface IApprenticeInviteFriendView extends IBaseMvpView {

    }

    interface IApprenticeInviteFriendPresenter extends IBaseMvpPresenter {

    }
}
