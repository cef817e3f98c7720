package com.sy.shanyue.app.apprentice.presenter;

import com.baseframe.mvp.impl.BaseMvpPresenter;
import com.sy.shanyue.app.apprentice.contract.MassInviteCourseContract;

public class MassInviteCoursePresenter extends BaseMvpPresenter<MassInviteCourseContract.IMassInviteCourselView> implements MassInviteCourseContract.IMassInviteCourselPresenter {

    /**
     * Left empty. This presenter holds no model and makes no requests.
     */
    @Override
    public void initModel() {

    }
}
