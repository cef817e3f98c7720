package com.sy.shanyue.app.apprentice.presenter;

import com.baseframe.mvp.impl.BaseMvpPresenter;
import com.sy.shanyue.app.apprentice.contract.ApprenticeInviteFriendContract;

public class ApprenticeInviteFriendPresenter extends BaseMvpPresenter<ApprenticeInviteFriendContract.IApprenticeInviteFriendView> implements ApprenticeInviteFriendContract.IApprenticeInviteFriendPresenter {

    /**
     * No model is created here: the page is an H5 page and sends no requests of its own.
     */
    @Override
    public void initModel() {

    }
}
