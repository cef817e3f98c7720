package com.sy.shanyue.app.my.contract;

import com.baseframe.mvp.IBaseMvpModel;
import com.baseframe.mvp.IBaseMvpPresenter;
import com.baseframe.mvp.IBaseMvpView;

public interface UserDetailContract {
    /**
     * userExit and changeDetail each report success with no data and failure with a message.
     */
    interface IUserDetailCallBack {
        void userExitSucess();

        void userExitFaild(String mgg);

        void changeDetailSucess();

        void changeDetailFaild(String mgg);
    }

    interface IUserDetailView extends IBaseMvpView {

        void userExitSucess();

        void userExitFaild(String msg);

        void changeDetailSucess();

        void changeDetailFaild(String msg);
    }

    /**
     * changeDetail sends every field as one string value. type picks the field, and no codes are
     * defined here.
     */
    interface IUserDetailPresenter extends IBaseMvpPresenter {

        /**
         * 退出
         */
        void userExit();

        /**
         * 修改信息
         * @param value
         * @param type
         */
        void changeDetail(String value,int type);

    }

    interface IUserDetailModel extends IBaseMvpModel {

        /**
         * 退出
         */
        void userExit();

        /**
         * 修改信息
         * @param value
         * @param type
         */
        void changeDetail(String value,int type);

    }
}
