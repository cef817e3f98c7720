package com.sy.shanyue.app.apprentice.presenter;

import com.baseframe.mvp.impl.BaseMvpPresenter;
import com.sy.shanyue.app.apprentice.contract.ApprenticeMyFriendContract;

public class ApprenticeMyFriendPresenter extends BaseMvpPresenter<ApprenticeMyFriendContract.IApprenticeMyFriendView> implements ApprenticeMyFriendContract.IApprenticeMyFriendPresenter {

    /**
     * No model is created here: the page is an H5 page and sends no requests of its own.
     */
    @Override
    public void initModel() {

    }
}
