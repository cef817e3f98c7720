/*
 * Declares the feedback submission contract: view and callback interfaces with matching success
 * and failure methods, and a presenter and model that both take the phone and content strings.
 */
package com.sy.shanyue.app.my.contract;

import com.baseframe.mvp.IBaseMvpModel;
import com.baseframe.mvp.IBaseMvpPresenter;
import com.baseframe.mvp.IBaseMvpView;

public interface FeedBackContract {
    interface IFeedBackCallBack {
        void uploadFeedBackContentSucess();

        /**
         * Neither failure method carries a message, so no error text can reach the view through
         * this contract.
         */
        void uploadFeedBackContentFaild();
    }

    interface IFeedBackView extends IBaseMvpView {

        void uploadFeedBackContentSucess();

        void uploadFeedBackContentFaild();
    }

    /**
     * phone and content are passed as two separate strings, in that order.
     */
    interface IFeedBackPresenter extends IBaseMvpPresenter {

        /**
         * 反馈
         */
        void uploadFeedBackContent(String phone, String content);
    }

    interface IFeedBackModel extends IBaseMvpModel {
        /**
         * 反馈
         */
        void uploadFeedBackContent(String phone, String content);
    }
}
