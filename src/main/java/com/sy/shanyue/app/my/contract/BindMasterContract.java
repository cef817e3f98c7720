package com.sy.shanyue.app.my.contract;

import com.baseframe.mvp.IBaseMvpModel;
import com.baseframe.mvp.IBaseMvpPresenter;
import com.baseframe.mvp.IBaseMvpView;

/**
 * The callback success carries the master's id but the view success takes none, so the id is not
 * part of the view contract.
 */
public interface BindMasterContract {
    interface IBindMasterlCallBack {
        void sumbitSucess(String masterId);

        void sumbitFaild(String msg);
    }

    interface IBindMasterlView extends IBaseMvpView {

        void sumbitSucess();

        void sumbitFaild(String msg);
    }

    interface IBindMasterlPresenter extends IBaseMvpPresenter {

        void sumbitMasterCode(String code);

    }

    interface IBindMasterlModel extends IBaseMvpModel {

        void sumbitMasterCode(String masterCode);

    }
}
