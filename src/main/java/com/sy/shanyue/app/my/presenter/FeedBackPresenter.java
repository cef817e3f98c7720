/*
 * Passes a phone number and feedback text straight to FeedBackModel without validation, and relays
 * the model's success or failure to the view when one is still attached.
 */
package com.sy.shanyue.app.my.presenter;

import android.content.Context;

import com.baseframe.mvp.impl.BaseMvpPresenter;
import com.sy.shanyue.app.my.contract.FeedBackContract;
import com.sy.shanyue.app.my.model.FeedBackModel;

public class FeedBackPresenter extends BaseMvpPresenter<FeedBackContract.IFeedBackView> implements FeedBackContract.IFeedBackPresenter, FeedBackContract.IFeedBackCallBack {

    private FeedBackModel feedBackModel;

    @Override
    public void initModel() {
        // The attached view must be a Context; uploadFeedBackContent throws before this runs,
        // because feedBackModel is still null.
        feedBackModel = new FeedBackModel((Context) getView(), this);
    }

    @Override
    public void uploadFeedBackContent(String phone, String content) {
        feedBackModel.uploadFeedBackContent(phone, content);
    }

    @Override
    public void uploadFeedBackContentSucess() {
        if (getView() != null) {
            getView().uploadFeedBackContentSucess();
        }
    }

    @Override
    public void uploadFeedBackContentFaild() {
        if (getView() != null) {
            getView().uploadFeedBackContentFaild();
        }
    }
}
