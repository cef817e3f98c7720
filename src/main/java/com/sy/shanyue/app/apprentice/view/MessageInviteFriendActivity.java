/*
 * Shows a three-column grid of up to six invite candidates and lets the user text them an invite
 * link. Once the contacts permission is granted, the presenter is asked for the friend list. Its
 * success or failure callback then fills the grid through getSixeListItem. That method uses the
 * phone contacts collected by getNativeContact when there are any, and the friends otherwise. The
 * shared index field remembers where the last batch ended, so the replace button pages through the
 * list six at a time. Tapping one cell, or the batch button, builds an smsto: URI from the shown
 * numbers and hands it to the SMS app with the description and a uid-tagged link.
 */
package com.sy.shanyue.app.apprentice.view;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baseframe.enity.ContactsInfo;
import com.baseframe.mvp.factory.Presenter;
import com.baseframe.util.DeviceUtils;
import com.baseframe.util.ToastUtil;
import com.baseframe.util.activity.ActivityUtils;
import com.baseframe.util.res.ResHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.apprentice.adapter.MessageInviteFriendAdapter;
import com.sy.shanyue.app.apprentice.contract.MessageInviteFriendContract;
import com.sy.shanyue.app.apprentice.presenter.MessageInviteFriendPresenter;
import com.sy.shanyue.app.base.BaseActivity;
import com.sy.shanyue.app.util.PreferencesUtil;
import com.sy.shanyue.app.util.youmeng.EventStatisticalReportUtil;
import com.sy.shanyue.app.widget.apprentice.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

@Presenter(MessageInviteFriendPresenter.class)
public class MessageInviteFriendActivity extends BaseActivity<MessageInviteFriendContract.IMessageInviteFriendPresenter> implements MessageInviteFriendContract.IMessageInviteFriendView, View.OnClickListener {

    private RecyclerView rv_contact_grid;
    private TextView tv_batch_invite;
    private TextView tv_replace;
    private TextView tv_check_all_friend;
    private MessageInviteFriendAdapter adapter;
    /**
     * Read from the intent extras. Every invite action and the jump to the full list need both
     * shareUrl and desc to be non-empty, and do nothing otherwise.
     */
    private String shareUrl;
    private String desc;
    private TextView tv_top_text;
    /**
     * This is the next start position in whichever list getSixeListItem reads. It returns to 0
     * after the last element, so the next batch starts again from the top.
     */
    private int index = 0;//记录当前的索引位置（每次replace显示6个）
    /**
     * The adapter holds this same list object, so it is cleared and refilled in place, never
     * replaced.
     */
    private List<ContactsInfo> sixList = new ArrayList<ContactsInfo>();//专门显示交友圈好友和通讯录好友的6条信息
    private List<ContactsInfo> friendsInfos = new ArrayList<>();//交友圈好友
    private List<ContactsInfo> contactsInfos = new ArrayList<>();//手机通讯录好友


    @Override
    public int getContentViewId() {
        return R.layout.activity_message_invite_friend;
    }

    @Override
    public void initData() {
        shareUrl = getIntent().getStringExtra("shareUrl");
        desc = getIntent().getStringExtra("desc");
    }

    @Override
    public void initView() {
        setTitle(ResHelper.getInstance().getString(R.string.apprentice_intive_message_text));
        rv_contact_grid = (RecyclerView) findViewById(R.id.rv_contact_grid);
        tv_batch_invite = (TextView) findViewById(R.id.tv_batch_invite);
        tv_replace = (TextView) findViewById(R.id.tv_replace);
        tv_check_all_friend = (TextView) findViewById(R.id.tv_check_all_friend);
        tv_top_text = (TextView) findViewById(R.id.tv_top_text);

        tv_batch_invite.setOnClickListener(this);
        tv_replace.setOnClickListener(this);
        tv_check_all_friend.setOnClickListener(this);
    }

    @Override
    public void initFunction() {
        // Three columns, so a full batch of six fills two rows.
        GridLayoutManager layoutManage = new GridLayoutManager(this, 3);
        rv_contact_grid.addItemDecoration(new SpaceItemDecoration(DeviceUtils.dip2px(this, 10)));
        rv_contact_grid.setLayoutManager(layoutManage);
        // Contacts are loaded only from the permission-granted callback, so without the permission
        // the grid stays empty.
        getContactPermission();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_batch_invite://批量邀请好友
                if (!TextUtils.isEmpty(shareUrl) && !TextUtils.isEmpty(desc)) {
                    EventStatisticalReportUtil.getInstance().apprenticeMessageMassInviteReport();
                    // Each shown number is followed by ";". Numbers A and B give "smsto:A;B;", and
                    // an empty grid gives just "smsto:".
                    StringBuilder phoneNunber = new StringBuilder("smsto:");
                    for (int i = 0; i < sixList.size(); i++) {
                        phoneNunber.append(sixList.get(i).getNumber()).append(";");
                    }
                    EventStatisticalReportUtil.getInstance().inviteFriendShareButtonClickEventReport("duan_xin");
                    shareToMessage(shareUrl, desc, phoneNunber);
                }
                break;
            case R.id.tv_check_all_friend://查看所有的通讯录、交友圈好友
                if (!TextUtils.isEmpty(shareUrl) && !TextUtils.isEmpty(desc)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("shareUrl", shareUrl);
                    bundle.putString("desc", desc);
                    // The same extras are passed on under the same keys, which the full-list
                    // screen reads in its initData.
                    ActivityUtils.launchActivity(this, MessageInviteFriendContactListActivity.class, bundle);
                }
                break;
            case R.id.tv_replace://换一批号码
                getSixeListItem();
                break;
        }
    }

    private void getContactPermission() {
        // Request code 100 ties this request to the two callbacks annotated with requestCode = 100
        // below.
        PermissionGen.with(MessageInviteFriendActivity.this)
                .addRequestCode(100)
                .permissions(
                        Manifest.permission.READ_CONTACTS)
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionGen maps the result back to the @PermissionSuccess or @PermissionFail method
        // that has the matching request code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * 权限申请成功的回调
     */
    @PermissionSuccess(requestCode = 100)
    public void jumpMessageInviteFriendActivity() {
        //权限申请成功
        //调用获取联系人列表接口
        getPresenter().getContactList();
    }

    /**
     * 权限申请失败的回调
     */
    @PermissionFail(requestCode = 100)
    public void jumpMessageInviteFriendActivityFail() {
        // Only a toast; no data is loaded, so the grid and header stay as they are.
        ToastUtil.showText(this, "未给予权限,暂时无法使用短信功能");
    }

    @Override
    public void getContactListSucess(List<ContactsInfo> bean) {
        //获取交友圈好友数据成功
        if (bean != null) {
            //交友圈好友不为空
            friendsInfos.addAll(bean);
            // The header is hidden until the friend request answers. A null list skips this whole
            // block, so the header stays hidden and nothing is shown.
            tv_top_text.setVisibility(View.VISIBLE);
            if (friendsInfos.size() > 0) {
                //有交友圈好友
                tv_top_text.setText(ResHelper.getInstance().getString(R.string.message_invite_friend_top_2_text));
            } else {
                //没有交友圈好友
                tv_top_text.setText(ResHelper.getInstance().getString(R.string.message_invite_friend_top_text));
            }
            //获取6条信息显示到界面
            getSixeListItem();
        }
    }

    @Override
    public void getContactListFail(String msg) {
        //交友圈好友请求失败了
        //获取6条信息显示到界面
        tv_top_text.setVisibility(View.VISIBLE);
        // A failure shows the same header as the case where friends exist, then still pages
        // whatever phone contacts are already held.
        tv_top_text.setText(ResHelper.getInstance().getString(R.string.message_invite_friend_top_2_text));
        getSixeListItem();
    }

    /**
     * Appends rather than replaces, so the grid only reflects these contacts on the next
     * getSixeListItem call.
     */
    @Override
    public void getNativeContact(List<ContactsInfo> bean) {
        //请求通讯录数据成功
        contactsInfos.addAll(bean);
    }

    /**
     * 获取6条信息的方法
     */
    private void getSixeListItem() {
        sixList.clear();
        // Phone contacts win whenever any are held. Because index is reset to 0 at the end of the
        // list, it normally stays within range here.
        if (contactsInfos.size() > 0 && index <= contactsInfos.size() - 1) {
            //请求到手机通讯录数据,就优先显示通讯录的好友到界面
            //首次 0到5
            for (int i = index; i < contactsInfos.size(); i++) {
                // Trace with 8 contacts. The first call adds items 0–5 and leaves index at 6. The
                // next call adds 6 and 7, index reaches 8 and resets to 0, and the loop ends with
                // only 2 items. The batch does not wrap mid-way.
                index = i + 1;
                sixList.add(contactsInfos.get(i));
                if (index == contactsInfos.size()) {
                    index = 0;
                }
                if (sixList.size() == 6) {//当前显示的通讯录好友数据已够6条,就显示到界面
                    break;
                }
            }
        } else {
            //请求不到通讯录数据,只能获取交友圈好友显示到界面
            tv_top_text.setText(ResHelper.getInstance().getString(R.string.message_invite_friend_top_2_text));
            // Taken when no phone contacts are held. Clearing contactsInfos keeps later calls on
            // friends until getNativeContact adds more.
            contactsInfos.clear();//清空通讯录好友数据
            for (int i = index; i < friendsInfos.size(); i++) {
                index = i + 1;
                // Here index resets before the add, with the same effect: 8 friends give batches
                // of 6, then 2, then 6 again from the start. With no friends the grid is emptied.
                if (index >= friendsInfos.size()) {
                    index = 0;
                }
                sixList.add(friendsInfos.get(i));
                if (sixList.size() == 6) {//当前显示的交友圈好友数据已够6条,就显示到界面
                    break;
                }
            }
        }
        // The adapter and its click listener are created once; later batches only refresh the
        // data.
        if (adapter == null) {
            adapter = new MessageInviteFriendAdapter(R.layout.message_invite_friend_item, sixList);
            rv_contact_grid.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (!TextUtils.isEmpty(shareUrl) && !TextUtils.isEmpty(desc)) {
                        StringBuilder phoneNunber = new StringBuilder("smsto:");
                        // The position indexes sixList, the list the adapter shows, so only the
                        // tapped cell's number becomes the recipient.
                        phoneNunber.append(sixList.get(position).getNumber()).append(";");
                        EventStatisticalReportUtil.getInstance().inviteFriendShareButtonClickEventReport("duan_xin");
                        shareToMessage(shareUrl, desc, phoneNunber);
                    }
                }
            });
        } else {
            adapter.setNewData(sixList);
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
            // The uid is joined with "&", so it is added as one more query parameter on shareUrl.
            String url = shareUrl + "&uid=" + PreferencesUtil.getInstance().getUid();
            // The SMS body is desc, then ">>", then a newline, then the link.
            String data = desc + ">>" + "\n" + url;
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
