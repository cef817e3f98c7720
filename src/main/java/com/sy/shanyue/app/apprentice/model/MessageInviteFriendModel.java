package com.sy.shanyue.app.apprentice.model;

import android.content.Context;

import com.baseframe.enity.ContactsInfo;
import com.baseframe.enity.HttpResult;
import com.baseframe.mvp.impl.BaseMvpActivity;
import com.baseframe.mvp.impl.BaseMvpModel;
import com.baseframe.network.ActivityLifeCycleEvent;
import com.baseframe.network.HttpUtil;
import com.baseframe.network.ProgressSubscriber;
import com.google.gson.Gson;
import com.sy.shanyue.app.apprentice.bean.ContactInfoBean;
import com.sy.shanyue.app.apprentice.contract.MessageInviteFriendContract;
import com.sy.shanyue.app.network.HttpHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * <pre>
 *     desc   :   短信邀请好友model
 * </pre>
 */

public class MessageInviteFriendModel extends BaseMvpModel implements MessageInviteFriendContract.IMessageInviteFriendModel {

    private MessageInviteFriendContract.IMessageInviteFriendCallBack callBack;

    /**
     * The context must be a BaseMvpActivity, because getContactList casts it to get the lifecycle
     * subject.
     */
    public MessageInviteFriendModel(Context mContext, MessageInviteFriendContract.IMessageInviteFriendCallBack callBack) {
        this.mContext = mContext;
        this.callBack = callBack;
    }

    /**
     * Hands the phone's contacts over first, then sends them as JSON in datalists and hands over
     * the ones the server says are friends.
     */
    @Override
    public void getContactList() {
        List<ContactsInfo> contactsInfos = new ContactListModel(mContext, null).getContactList();
        callBack.getNativeContact(contactsInfos);
        Observable<HttpResult<ContactInfoBean>> observable = HttpHelper.getInstance().getService().getContactList(new Gson().toJson(contactsInfos));
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<ContactInfoBean>(mContext) {
            @Override
            protected void _onError(int code, String message) {
                callBack.getContactListFail(message);
            }

            @Override
            protected void _onNext(ContactInfoBean bean) {
                List<ContactsInfo> friendsInfos = new ArrayList<>();
                if (bean != null && bean.getLists() != null) {
                    for (ContactInfoBean.ListBean item : bean.getLists()) {
                        ContactsInfo info = new ContactsInfo();
                        info.setName(item.getName());
                        info.setNumber(item.getPhone());
                        friendsInfos.add(info);
                    }
                }
                callBack.getContactListSucess(friendsInfos);
            }
        }, "cacheKey", ActivityLifeCycleEvent.DESTROY, ((BaseMvpActivity) mContext).getLifecycleSubject(), false, false);
    }
}
