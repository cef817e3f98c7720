package com.sy.shanyue.app.apprentice.presenter;

import com.baseframe.mvp.impl.BaseMvpPresenter;
import com.sy.shanyue.app.apprentice.contract.ApprenticeContract;

public class ApprenticePresenter extends BaseMvpPresenter<ApprenticeContract.IApprenticeView> implements ApprenticeContract.IApprenticePresenter {

    /**
     * Left empty. The view is a Fragment (ApprenticeFragment) or an Activity
     * (TowCodeInviteActivity), and this presenter holds no model and makes no requests.
     */
    @Override
    public void initModel() {

    }
}
