package com.sy.shanyue.app.apprentice.contract;

import com.baseframe.enity.ContactsInfo;
import com.baseframe.mvp.IBaseMvpModel;
import com.baseframe.mvp.IBaseMvpPresenter;
import com.baseframe.mvp.IBaseMvpView;

import java.util.List;

public interface MessageInviteFriendContract {
    /**
     * getNativeContact hands over the phone's contacts and always comes before the success or
     * failure of the friend-circle request.
     */
    interface IMessageInviteFriendCallBack {
        void getContactListSucess(List<ContactsInfo> bean);

        void getContactListFail(String msg);

        void getNativeContact(List<ContactsInfo> bean);
    }

    interface IMessageInviteFriendView extends IBaseMvpView {

        void getContactListSucess(List<ContactsInfo> bean);

        void getContactListFail(String msg);

        void getNativeContact(List<ContactsInfo> bean);
    }

    interface IMessageInviteFriendPresenter extends IBaseMvpPresenter {

        /**
         * 获取通讯录好友和交友圈好友
         */
        void getContactList();

    }

    interface IMessageInviteFriendModel extends IBaseMvpModel {

        void getContactList();

    }
}
