package com.sy.shanyue.app.apprentice.model;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.baseframe.enity.ContactsInfo;
import com.baseframe.mvp.impl.BaseMvpModel;
import com.baseframe.util.pinyin.PinyinComparator;
import com.baseframe.util.pinyin.PinyinUtils;
import com.sy.shanyue.app.apprentice.contract.ContactListContract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * <pre>
 *     desc   :   手机通讯录model
 * </pre>
 */

public class ContactListModel extends BaseMvpModel implements ContactListContract.IContactListModel {

    private ContactListContract.IContactListCallBack callBack;

    /**
     * The contacts are read through the context's ContentResolver, so READ_CONTACTS must already
     * be granted.
     */
    public ContactListModel(Context mContext, ContactListContract.IContactListCallBack callBack) {
        this.mContext = mContext;
        this.callBack = callBack;
    }

    /**
     * One entry per phone number, sorted A-Z by the pinyin initial of the name. A name that does
     * not start with a letter gets "#".
     */
    @Override
    public List<ContactsInfo> getContactList() {
        List<ContactsInfo> contactsInfos = new ArrayList<>();
        Cursor cursor = mContext.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                String number = cursor.getString(1);
                if (TextUtils.isEmpty(number)) {
                    continue;
                }
                //去掉号码中的空格和横线
                number = number.replace(" ", "").replace("-", "");
                if (TextUtils.isEmpty(name)) {
                    name = number;
                }
                ContactsInfo info = new ContactsInfo();
                info.setName(name);
                info.setNumber(number);
                info.setLetter(getLetter(name));
                contactsInfos.add(info);
            }
            cursor.close();
        }
        Collections.sort(contactsInfos, new PinyinComparator());
        return contactsInfos;
    }

    /**
     * 名字拼音的首字母,不是字母的为"#"
     */
    private String getLetter(String name) {
        String pinyin = PinyinUtils.getPingYin(name);
        String letter = TextUtils.isEmpty(pinyin) ? "#" : pinyin.substring(0, 1).toUpperCase();
        return letter.matches("[A-Z]") ? letter : "#";
    }
}
