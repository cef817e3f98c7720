/*
 * Ties the settings view to BaseMvpPresenter; initModel is empty, so no model exists and no
 * requests are handled.
 */
package com.sy.shanyue.app.my.presenter;

import com.baseframe.mvp.impl.BaseMvpPresenter;
import com.sy.shanyue.app.my.contract.SettingContract;

public class SettingPresenter extends BaseMvpPresenter<SettingContract.ISettingView> implements SettingContract.ISettingPresenter {

    @Override
    public void initModel() {

    }

}
