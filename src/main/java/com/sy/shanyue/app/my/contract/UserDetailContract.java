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
     * changeDetail sends the name and the gender code together: 0 unknown, 1 man, 2 woman.
     */
    interface IUserDetailPresenter extends IBaseMvpPresenter {

        /**
         * 退出
         */
        void userExit();

        /**
         * 修改信息
         * @param name
         * @param gender
         */
        void changeDetail(String name,int gender);

    }

    interface IUserDetailModel extends IBaseMvpModel {

        /**
         * 退出
         */
        void userExit();

        /**
         * 修改信息
         * @param name
         * @param gender
         */
        void changeDetail(String name,int gender);

    }
}
