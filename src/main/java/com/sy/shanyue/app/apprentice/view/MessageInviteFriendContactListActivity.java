/*
 * Lists every phone contact with a search box, an A–Z side index, per-row selection and a
 * select-all toggle, and sends an SMS invite to the selected numbers. Once the contacts permission
 * is granted, the presenter's contact list goes into contactsInfos, the side bar receives the
 * distinct index letters, and the adapter shows the list. Typing rebuilds mSortList from the
 * matching contacts. Row clicks work on mSortList whenever it has entries, and select-all works on
 * it whenever there is search text. Since mSortList holds the same ContactsInfo objects as
 * contactsInfos, selections made while searching stay on the full list. selectedCount is a running
 * tally that each handler adjusts by hand.
 */
package com.sy.shanyue.app.apprentice.view;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baseframe.enity.ContactsInfo;
import com.baseframe.mvp.factory.Presenter;
import com.baseframe.util.DeviceUtils;
import com.baseframe.util.ToastUtil;
import com.baseframe.util.pinyin.PinyinComparator;
import com.baseframe.util.pinyin.PinyinUtils;
import com.baseframe.util.res.ResHelper;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.apprentice.adapter.ContactListAdapter;
import com.sy.shanyue.app.apprentice.contract.ContactListContract;
import com.sy.shanyue.app.apprentice.presenter.ContactListPresenter;
import com.sy.shanyue.app.base.BaseActivity;
import com.sy.shanyue.app.util.share.ReportUtil;
import com.sy.shanyue.app.util.youmeng.EventStatisticalReportUtil;
import com.sy.shanyue.app.widget.apprentice.contact.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

@Presenter(ContactListPresenter.class)
public class MessageInviteFriendContactListActivity extends BaseActivity<ContactListContract.IContactListPresenter> implements ContactListContract.IContactListView, View.OnClickListener {

    private SideBar sideBar;
    private EditText et_input_contact_name;
    private TextView dialog;
    private ImageView iv_all_select_contact;
    private ListView lv_contact_list;
    private ImageView iv_empty;
    private RelativeLayout rl_all_selected_contact;
    private ContactListAdapter adapter;
    private String shareUrl;
    private String desc;
    /**
     * The full contact list. The invite button reads selections only from here.
     */
    private List<ContactsInfo> contactsInfos = new ArrayList<>();
    /**
     * Each index letter appears once, in the order it first occurs among the contacts.
     */
    private ArrayList<String> letterList = new ArrayList<String>();
    private TextView tv_message_invite;
    private TextView tv_all_count;
    private ImageView iv_text_clear;
    private TextView tv_edit_sucess;
    private TextView tv_selected_count;
    /**
     * Changed by increments and resets, never recounted from the list. Any new code path that
     * changes selections must update it too, or the count and icon drift.
     */
    private int selectedCount = 0;
    /**
     * Search matches. It is empty both when no search is active and when a search matches nothing.
     */
    private List<ContactsInfo> mSortList = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_message_invite_friend_contact_list;
    }

    @Override
    public void initData() {
        shareUrl = getIntent().getStringExtra("shareUrl");
        desc = getIntent().getStringExtra("desc");
    }

    @Override
    public void initView() {
        setTitle(ResHelper.getInstance().getString(R.string.selected_friend));
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        et_input_contact_name = (EditText) findViewById(R.id.et_input_contact_name);
        dialog = (TextView) findViewById(R.id.dialog);
        tv_all_count = (TextView) findViewById(R.id.tv_all_count);
        tv_edit_sucess = (TextView) findViewById(R.id.tv_edit_sucess);
        tv_selected_count = (TextView) findViewById(R.id.tv_selected_count);
        tv_message_invite = (TextView) findViewById(R.id.tv_message_invite);
        lv_contact_list = (ListView) findViewById(R.id.lv_contact_list);
        rl_all_selected_contact = (RelativeLayout) findViewById(R.id.rl_all_selected_contact);
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        iv_text_clear = (ImageView) findViewById(R.id.iv_text_clear);
        iv_all_select_contact = (ImageView) findViewById(R.id.iv_all_select_contact);
        // iv_empty shows whenever the adapter has no rows, for example before the permission is
        // granted or when a search has no match.
        lv_contact_list.setEmptyView(iv_empty);
    }

    @Override
    public void initFunction() {
        // The adapter starts with the still-empty contactsInfos and is refreshed after the
        // permission callback fills it.
        adapter = new ContactListAdapter(this, lv_contact_list, contactsInfos);
        lv_contact_list.setAdapter(adapter);
        getContactPermission();
        rl_all_selected_contact.setOnClickListener(this);
        tv_message_invite.setOnClickListener(this);
        tv_edit_sucess.setOnClickListener(this);
        iv_text_clear.setOnClickListener(this);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched letter is used to find the first row of
                // that section. A result of -1 means no row, so the list does not move.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    lv_contact_list.setSelection(position);
                }
            }
        });
        et_input_contact_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs on every change. Clearing the text therefore also restores the
                // full list.
                filterData(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The done and clear buttons show only while there is search text.
                if (TextUtils.isEmpty(s)) {
                    tv_edit_sucess.setVisibility(View.GONE);
                    iv_text_clear.setVisibility(View.GONE);
                } else {
                    tv_edit_sucess.setVisibility(View.VISIBLE);
                    iv_text_clear.setVisibility(View.VISIBLE);
                }
            }
        });
        lv_contact_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<ContactsInfo> lists;
                // The position indexes whatever list is shown: the matches during a search with
                // results, otherwise the full list.
                if (mSortList.size() > 0) {
                    lists = mSortList;
                } else {
                    lists = contactsInfos;
                }
                // A filtered row is the same object as in contactsInfos. If two rows are selected
                // while searching and the search is then cleared, those two rows stay marked and
                // the count still reads 2.
                if (lists.get(position).isSelected) {
                    lists.get(position).setSelected(false);
                    selectedCount--;
                } else {
                    lists.get(position).setSelected(true);
                    selectedCount++;
                }
                adapter.updateListView(lists);
                //判断是否有选中
                if (selectedCount > 0) {
                    iv_all_select_contact.setImageResource(R.drawable.ic_contact_selected);
                } else {
                    iv_all_select_contact.setImageResource(R.drawable.ic_contact_unselected);
                }
                tv_selected_count.setText(String.valueOf(selectedCount));
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionGen dispatches the result to the method annotated with the matching request
        // code 100.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);

    }

    private void getContactPermission() {
        // Request code 100 matches the @PermissionSuccess and @PermissionFail methods below.
        PermissionGen.with(MessageInviteFriendContactListActivity.this)
                .addRequestCode(100)
                .permissions(
                        Manifest.permission.READ_CONTACTS)
                .request();
    }

    /**
     * 权限被同意的回调
     */
    @PermissionSuccess(requestCode = 100)
    public void applyPermissionSucess() {
        //权限申请成功
        //调用获取联系人列表接口
        contactsInfos.addAll(getPresenter().getContactList());
        if (contactsInfos != null) {
            // The total label shows the size of the list after appending the presenter's contacts.
            tv_all_count.setText(String.valueOf(contactsInfos.size()));
            //更新侧边栏A-Z字母
            for (ContactsInfo item : contactsInfos) {
                // The contains check drops repeats. Contacts under B, A, B give the letters [B,
                // A].
                if (!letterList.contains(item.getLetter())) {
                    letterList.add(item.getLetter());
                }
            }
            if (letterList != null && letterList.size() > 0) {
                sideBar.setIndexText(letterList);
                sideBar.setTextView(dialog);
            }
            // The full list is shown; no search is active yet.
            adapter.updateListView(contactsInfos);
        }
    }

    /**
     * 权限被拒绝的回调
     */
    @PermissionFail(requestCode = 100)
    public void applyPermissionFaild() {
        ToastUtil.showText(this, "未给予权限,暂时无法使用短信功能");
    }

    /**
     * 搜索框实时查询
     * 例如：输入一个字符“z” / 输入两个字符 “ZH”
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        // An empty filter clears the matches, so row clicks and the count logic fall back to the
        // full list.
        if (TextUtils.isEmpty(filterStr)) {
            mSortList.clear();
            adapter.updateListView(contactsInfos);//更新适配器
        } else {
            mSortList.clear();
            for (ContactsInfo sortModel : contactsInfos) {
                String name = sortModel.getName();
                //可能是输入的汉字，比如输入“张”,正好和通讯录好友“张三”相匹配；否则用好友名字的全拼匹配
                if (name.toUpperCase().indexOf(filterStr.toUpperCase()) != -1 || PinyinUtils.getPingYin(name).toUpperCase().startsWith(filterStr.toUpperCase())) {
                    mSortList.add(sortModel);
                }
            }
            //按照A-Z字母的顺序重新排列匹配集合的顺序
            Collections.sort(mSortList, new PinyinComparator());
            adapter.updateListView(mSortList);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_all_selected_contact://点击通讯录全选
                operationAllSelect();
                break;
            case R.id.tv_message_invite://点击批量通讯录的邀请
                if (!TextUtils.isEmpty(shareUrl) && !TextUtils.isEmpty(desc)) {
                    ReportUtil.shareReport(this);
                    EventStatisticalReportUtil.getInstance().contactListMessageInviteReport();
                    StringBuilder phoneNunber = new StringBuilder("smsto:");
                    // The whole list is scanned, so selected contacts hidden by the current search
                    // are included too. With none selected the URI is just "smsto:".
                    for (int i = 0; i < contactsInfos.size(); i++) {
                        if (contactsInfos.get(i).isSelected) {
                            phoneNunber.append(contactsInfos.get(i).getNumber()).append(";");
                        }
                    }
                    EventStatisticalReportUtil.getInstance().inviteFriendShareButtonClickEventReport("duan_xin");
                    shareToMessage(shareUrl, desc, phoneNunber);
                }
                break;
            case R.id.iv_text_clear://点击清除文字
                // Setting empty text fires the watcher, which restores the full list and hides
                // both buttons.
                et_input_contact_name.setText("");
                break;
            case R.id.tv_edit_sucess://点击输入框完成
                et_input_contact_name.setText("");
                // Same as the clear button, and it also hides the soft keyboard.
                DeviceUtils.hideIMM(MessageInviteFriendContactListActivity.this, et_input_contact_name);
                break;
        }
    }

    /**
     * 全选操作,有可能是在搜索框中或是没有搜索框,操作的数据源不同
     */
    private void operationAllSelect() {
        // Search mode is decided by the text box, not by whether mSortList has entries.
        if (!TextUtils.isEmpty(et_input_contact_name.getText())) {//正在搜索中，操作的是筛选集合
            if (selectedCount > 0) {//已有选中,则全部取消
                // Deselecting walks the full list, so selections outside the current matches are
                // cleared as well.
                for (int i = 0; i < contactsInfos.size(); i++) {
                    contactsInfos.get(i).setSelected(false);
                }
                selectedCount = 0;
                iv_all_select_contact.setImageResource(R.drawable.ic_contact_unselected);
                tv_selected_count.setText(String.valueOf(selectedCount));
            } else {//如果没有选择，则全选
                // Only the matches are marked. With 3 matches and nothing selected, those 3 are
                // marked and the count becomes 3.
                for (int i = 0; i < mSortList.size(); i++) {
                    mSortList.get(i).setSelected(true);
                }
                selectedCount = mSortList.size();
                iv_all_select_contact.setImageResource(R.drawable.ic_contact_selected);
                tv_selected_count.setText(String.valueOf(selectedCount));
            }
            adapter.updateListView(mSortList);
        } else {//普通状态，操作的是普通集合
            // The toggle clears whenever anything is selected. It selects all only when the count
            // is 0, so one selected row makes the next press a clear.
            if (selectedCount > 0) {//已有选中,则全部取消
                for (int i = 0; i < contactsInfos.size(); i++) {
                    contactsInfos.get(i).setSelected(false);
                }
                iv_all_select_contact.setImageResource(R.drawable.ic_contact_unselected);
                selectedCount = 0;
            } else {//如果没有选择，则全选
                for (int i = 0; i < contactsInfos.size(); i++) {
                    contactsInfos.get(i).setSelected(true);
                }
                iv_all_select_contact.setImageResource(R.drawable.ic_contact_selected);
                // The count equals the whole list, for example 120 contacts gives 120.
                selectedCount = contactsInfos.size();
            }
            tv_selected_count.setText(String.valueOf(selectedCount));
            adapter.updateListView(contactsInfos);
        }
    }

    /**
     * 通过短信邀请好友
     *
     * @param shareUrl
     * @param desc
     * @param phoneNunber
     */
    private void shareToMessage(String shareUrl, String desc, StringBuilder phoneNunber) {
        if (!TextUtils.isEmpty(shareUrl) && !TextUtils.isEmpty(desc)) {
            // The body is desc, then ">>", then a newline, then shareUrl, with no uid added here.
            String data = desc + ">>" + "\n" + shareUrl;
            // ACTION_SENDTO with an smsto: URI opens an SMS composer addressed to the
            // ";"-separated numbers, with sms_body prefilled.
            Intent i = new Intent(Intent.ACTION_SENDTO,
                    Uri.parse(phoneNunber.toString()));//数据的格式,固定格式smsto:电话号码;电话号码
            i.putExtra("sms_body", data);//短信内容
            startActivity(i);
        } else {
            ToastUtil.showText(this, ResHelper.getInstance().getString(R.string.share_error_tips_text));
        }
    }
}
