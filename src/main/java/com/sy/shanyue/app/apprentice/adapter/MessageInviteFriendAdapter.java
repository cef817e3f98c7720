package com.sy.shanyue.app.apprentice.adapter;

import android.support.annotation.Nullable;

import com.baseframe.enity.ContactsInfo;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.base.adapter.BaseAdapter;

import java.util.List;

/**
 * Grid cell of one invite candidate: the name above the number.
 */
public class MessageInviteFriendAdapter extends BaseAdapter<ContactsInfo, BaseViewHolder> {
    public MessageInviteFriendAdapter(int layoutResId, @Nullable List<ContactsInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactsInfo item) {
        helper.setText(R.id.tv_contact_name, item.getName());
        helper.setText(R.id.tv_contact_number, item.getNumber());
    }
}
