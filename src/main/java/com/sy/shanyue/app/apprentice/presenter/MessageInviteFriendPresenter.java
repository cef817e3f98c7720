/*
 * Relays contact loading between the invite-by-message view and MessageInviteFriendModel.
 * getContactList only starts the model's work, and results come back through the three callback
 * methods below, each of which forwards to the view.
 */
package com.sy.shanyue.app.apprentice.presenter;

import android.content.Context;

import com.baseframe.enity.ContactsInfo;
import com.baseframe.mvp.impl.BaseMvpPresenter;
import com.sy.shanyue.app.apprentice.contract.MessageInviteFriendContract;
import com.sy.shanyue.app.apprentice.model.MessageInviteFriendModel;

import java.util.List;

public class MessageInviteFriendPresenter extends BaseMvpPresenter<MessageInviteFriendContract.IMessageInviteFriendView> implements MessageInviteFriendContract.IMessageInviteFriendPresenter, MessageInviteFriendContract.IMessageInviteFriendCallBack {

    private MessageInviteFriendModel model;

    @Override
    public void initModel() {
        // The view is cast to Context, so it must be one. This presenter is handed to the model as
        // its callback.
        model = new MessageInviteFriendModel((Context) getView(), this);
    }

    @Override
    public void getContactList() {
        // Returns nothing. The list arrives later through getContactListSucess, getContactListFail
        // or getNativeContact.
        model.getContactList();
    }

    @Override
    public void getContactListSucess(List<ContactsInfo> bean) {
        // The null check drops results that arrive after the view has been detached.
        if (getView() != null) getView().getContactListSucess(bean);
    }

    @Override
    public void getContactListFail(String msg) {
        if (getView() != null) getView().getContactListFail(msg);
    }

    @Override
    public void getNativeContact(List<ContactsInfo> bean) {
        if (getView() != null) getView().getNativeContact(bean);
    }
}
