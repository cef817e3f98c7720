/*
 * Presenter for the contact list screen. It builds a ContactListModel from its view and returns
 * the model's contact list directly, with no callback round trip.
 */
package com.sy.shanyue.app.apprentice.presenter;

import android.content.Context;

import com.baseframe.enity.ContactsInfo;
import com.baseframe.mvp.impl.BaseMvpPresenter;
import com.sy.shanyue.app.apprentice.contract.ContactListContract;
import com.sy.shanyue.app.apprentice.model.ContactListModel;

import java.util.List;

public class ContactListPresenter extends BaseMvpPresenter<ContactListContract.IContactListView> implements ContactListContract.IContactListPresenter, ContactListContract.IContactListCallBack {

    private ContactListModel model;

    @Override
    public void initModel() {
        // Must run after attachView. getView() is cast to Context, so the view has to be one, such
        // as an Activity, or this throws ClassCastException. The presenter itself is passed as the
        // model's callback.
        model = new ContactListModel((Context) getView(), this);
    }

    /**
     * Reads the contacts synchronously. The list is never null, and is sorted by pinyin initial.
     */
    @Override
    public List<ContactsInfo> getContactList() {
        // model is set only in initModel, so calling this first throws a NullPointerException.
        return model.getContactList();
    }
}
