/*
 * Creates a MyCollectModel bound to the activity of the attached view, which must be a
 * BaseFragment; no other requests or callbacks are handled here.
 */
package com.sy.shanyue.app.my.presenter;

import com.baseframe.mvp.impl.BaseMvpPresenter;
import com.sy.shanyue.app.base.BaseFragment;
import com.sy.shanyue.app.my.contract.MyCollectContract;
import com.sy.shanyue.app.my.model.MyCollectModel;

public class MyCollectVideoFragmentPresenter extends BaseMvpPresenter<MyCollectContract.IMyCollectView> implements MyCollectContract.IMyCollectPresenter, MyCollectContract.IMyCollectCallBack {

    private MyCollectModel myCollectModel;

    @Override
    public void initModel() {
        myCollectModel = new MyCollectModel(((BaseFragment)getView()).getActivity(), this);
    }
}
