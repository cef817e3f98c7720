/*
 * Declares four empty interfaces for callback, view, presenter and model, none of which adds
 * anything to what it extends.
 */
package com.sy.shanyue.app.my.contract;

import com.baseframe.mvp.IBaseMvpModel;
import com.baseframe.mvp.IBaseMvpPresenter;
import com.baseframe.mvp.IBaseMvpView;

public interface RankContract {
    interface IRanklCallBack {

    }

    interface IRanklView extends IBaseMvpView {

    }

    interface IRanklPresenter extends IBaseMvpPresenter {
    }

    interface IRanklModel extends IBaseMvpModel {

    }
}
