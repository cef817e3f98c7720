/*
 * Ties the rank view to BaseMvpPresenter; initModel creates no model, and no requests are handled.
 */
package com.sy.shanyue.app.my.presenter;

import com.baseframe.mvp.impl.BaseMvpPresenter;
import com.sy.shanyue.app.my.contract.RankContract;

public class RankPresenter extends BaseMvpPresenter<RankContract.IRanklView> implements RankContract.IRanklPresenter {

    @Override
    public void initModel() {

    }

}
