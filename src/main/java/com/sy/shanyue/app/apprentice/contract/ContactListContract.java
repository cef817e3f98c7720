package com.sy.shanyue.app.apprentice.contract;

import com.baseframe.enity.ContactsInfo;
import com.baseframe.mvp.IBaseMvpModel;
import com.baseframe.mvp.IBaseMvpPresenter;
import com.baseframe.mvp.IBaseMvpView;

import java.util.List;

/**
 * The contacts are read from the phone, not the network, so the list is returned directly and
 * no callback carries it.
 */
public interface ContactListContract {
    interface IContactListCallBack {

    }

    interface IContactListView extends IBaseMvpView {

    }

    interface IContactListPresenter extends IBaseMvpPresenter {

        /**
         * 获取通讯录联系人,按拼音首字母排好序
         */
        List<ContactsInfo> getContactList();

    }

    interface IContactListModel extends IBaseMvpModel {

        List<ContactsInfo> getContactList();

    }
}
