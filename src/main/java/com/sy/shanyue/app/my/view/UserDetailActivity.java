/*
 * Shows the signed-in user's profile from a UserDetailBean passed in the launching intent, and
 * lets the user edit name and gender, bind a phone or master, copy the invite code, or log out.
 * initData reads the bean, initView binds views and click listeners, and initFunction fills the
 * views; onClick then sends each row to another screen, a ChangeDetailDialog or the presenter.
 * Dialog results come back through changeResult, which passes name and gender to the presenter,
 * whose outcome returns via the changeDetail and userExit callbacks. Phone and master bindings
 * made in other screens arrive as EventBus events that update both the bean and the views.
 */
package com.sy.shanyue.app.my.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baseframe.event.MessageEvent;
import com.baseframe.mvp.factory.Presenter;
import com.baseframe.util.DeviceUtils;
import com.baseframe.util.ToastUtil;
import com.baseframe.util.activity.ActivityTaskManager;
import com.baseframe.util.activity.ActivityUtils;
import com.baseframe.util.imageloader.GlideHelper;
import com.baseframe.util.res.ResHelper;
import com.baseframe.widget.CircleImageView;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.base.BaseActivity;
import com.sy.shanyue.app.my.bean.UserDetailBean;
import com.sy.shanyue.app.my.contract.UserDetailContract;
import com.sy.shanyue.app.my.presenter.UserDetailPresenter;
import com.sy.shanyue.app.my.view.dialog.ChangeDetailDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户详情
 */
@Presenter(UserDetailPresenter.class)
public class UserDetailActivity extends BaseActivity<UserDetailContract.IUserDetailPresenter> implements UserDetailContract.IUserDetailView, View.OnClickListener, ChangeDetailDialog.ChangeDetailCallback {
    private RelativeLayout rl_bind_phone, rl_exit, rl_bind_master, rl_alter_name, rl_alter_gender, rl_copy_code;
    private CircleImageView civ_user_header;
    private TextView tv_user_name, tv_user_gender, tv_user_invite_code, tv_user_phone, tv_user_maser_id;

    private ImageView iv_arrow3, iv_arrow2;
    /**
     * Profile data for this screen; onClick and onMessageEvent read and update its userinfo, and
     * the master row checks masterid here while the phone row checks its displayed text instead.
     */
    private UserDetailBean userDetailBean;
    @Override
    public int getContentViewId() {
        return R.layout.my_user_detail_activity;
    }

    @Override
    public void initData() {
        // Reads the "userBean" extra and casts it; when it is absent the activity finishes itself
        // with an error toast, and initFunction's null check skips filling the views.
        userDetailBean = (UserDetailBean) getIntent().getExtras().get("userBean");
        if (userDetailBean == null) {
            ActivityTaskManager.getInstance().finisActivity(UserDetailActivity.this);
            ToastUtil.showText(UserDetailActivity.this, ResHelper.getInstance().getString(R.string.bind_phone_error_tips_text));
        }
    }

    @Override
    public void initView() {
        rl_bind_phone =  findViewById(R.id.rl_bind_phone);
        rl_exit =  findViewById(R.id.rl_exit);
        rl_bind_master =  findViewById(R.id.rl_bind_master);
        civ_user_header =  findViewById(R.id.civ_user_header);
        tv_user_name =  findViewById(R.id.tv_user_name);
        tv_user_gender =  findViewById(R.id.tv_user_gender);
        tv_user_invite_code =  findViewById(R.id.tv_user_invite_code);
        tv_user_phone =  findViewById(R.id.tv_user_phone);
        tv_user_maser_id =  findViewById(R.id.tv_user_maser_id);
        rl_alter_name =  findViewById(R.id.rl_alter_name);
        rl_alter_gender =  findViewById(R.id.rl_alter_gender);
        rl_copy_code = findViewById(R.id.rl_copy_code);
        iv_arrow3 =  findViewById(R.id.iv_arrow3);
        iv_arrow2 =  findViewById(R.id.iv_arrow2);
        rl_bind_phone.setOnClickListener(this);
        rl_bind_master.setOnClickListener(this);
        rl_exit.setOnClickListener(this);
        rl_alter_name.setOnClickListener(this);
        rl_alter_gender.setOnClickListener(this);
        tv_user_invite_code.setOnClickListener(this);
        rl_copy_code.setOnClickListener(this);
    }

    @Override
    public void initFunction() {
        setTitle(ResHelper.getInstance().getString(R.string.my_user_detail_title_text));
        if (userDetailBean != null) {
            // The avatar is loaded only for a non-empty URL; otherwise the layout's default image
            // stays.
            if (!TextUtils.isEmpty(userDetailBean.getUserinfo().getLitpic())) {
                GlideHelper.getInstance().LoadCircularImage(UserDetailActivity.this, userDetailBean.getUserinfo().getLitpic(), civ_user_header);
            }
            tv_user_name.setText(userDetailBean.getUserinfo().getName());
            tv_user_gender.setText(userDetailBean.getUserinfo().getSex());
            // The invite code shown is user_id, the same value onClick copies to the clipboard.
            tv_user_invite_code.setText(userDetailBean.getUserinfo().getUser_id());
            // An empty phone shows the binding prompt and keeps the arrow; a stored phone is shown
            // and the arrow hidden, which also makes onClick ignore the row.
            if (TextUtils.isEmpty(userDetailBean.getUserinfo().getPhone())) {
                tv_user_phone.setText(ResHelper.getInstance().getString(R.string.my_user_detail_binding_text));
            } else {
                tv_user_phone.setText(userDetailBean.getUserinfo().getPhone());
                iv_arrow3.setVisibility(View.GONE);
            }
            // A masterid of "-1" means no master is bound, so the row shows the empty text and
            // keeps its arrow; any other value shows the bound text, and onClick uses the same
            // "-1" test.
            if (userDetailBean.getUserinfo().getMasterid().equals("-1")) {
                tv_user_maser_id.setText(ResHelper.getInstance().getString(R.string.my_detail_data_empty_text));
            } else {
                tv_user_maser_id.setText(ResHelper.getInstance().getString(R.string.my_detail_bind_end_text));
                iv_arrow2.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_bind_phone:
                // Opens BindPhoneActivity only while the phone row still shows one of the two
                // placeholder texts; once a number is displayed, from the bean or from event 1006,
                // the click does nothing.
                if (tv_user_phone.getText().toString().equals(ResHelper.getInstance().getString(R.string.my_detail_data_empty_text)) || tv_user_phone.getText().toString().equals(ResHelper.getInstance().getString(R.string.my_user_detail_binding_text))) {
                    ActivityUtils.launchActivity(UserDetailActivity.this, BindPhoneActivity.class, BindPhoneActivity.BIND_PHONE);
                }
                break;
            case R.id.rl_bind_master:
                if (userDetailBean.getUserinfo().getMasterid().equals("-1")) {
                    ActivityUtils.launchActivity(UserDetailActivity.this, BindMasterActivity.class);
                }
                break;
            case R.id.rl_exit:
                // Logout goes through the presenter, which reports back via userExitSucess or
                // userExitFaild.
                getPresenter().userExit();
                break;
            case R.id.rl_alter_name:
                // The dialog calls changeResult on this activity with the confirmed value.
                new ChangeDetailDialog(this, ChangeDetailDialog.CHANGE_NAME, this).show();
                break;
            case R.id.rl_alter_gender:
                new ChangeDetailDialog(this, ChangeDetailDialog.CHANGE_GENDER, this).show();
                break;
            case R.id.tv_user_invite_code:
            case R.id.rl_copy_code:
                DeviceUtils.copyToClipboard(UserDetailActivity.this, userDetailBean.getUserinfo().getUser_id());
                ToastUtil.showText(UserDetailActivity.this, ResHelper.getInstance().getString(R.string.apprentice_mass_invite_copy_sucess_text));
                break;
        }
    }

    @Override
    public void changeResult(int type, String data) {
        // Only the edited TextView changes, but both views are read back afterwards so the
        // presenter always gets the full name and gender pair.
        if (type == ChangeDetailDialog.CHANGE_NAME) {
            tv_user_name.setText(data);
        } else if (type == ChangeDetailDialog.CHANGE_GENDER) {
            tv_user_gender.setText(data);
        }
        // Gender label maps to a code: the woman label gives 2, the man label 1, anything else 0;
        // e.g. renaming to "Ann" while the man label shows sends changeDetail("Ann", 1).
        int num;
        String gender = tv_user_gender.getText().toString();
        if (gender.equals(ResHelper.getInstance().getString(R.string.my_detail_gender_woman_text))) {
            num = 2;
        } else if (gender.equals(ResHelper.getInstance().getString(R.string.my_detail_gender_man_text))) {
            num = 1;
        } else {
            num = 0;
        }
        // The TextViews already show the new value before the presenter answers; a failure only
        // shows a toast and leaves them as edited.
        getPresenter().changeDetail(tv_user_name.getText().toString(), num);

    }

    @Override
    public void changeDetailSucess() {
        ToastUtil.showText(this, ResHelper.getInstance().getString(R.string.my_detail_change_sucess_text));
    }

    @Override
    public void changeDetailFaild(String msg) {
        ToastUtil.showText(this, ResHelper.getInstance().getString(R.string.my_detail_change_faild_text) + "\n" + msg);
    }



    @Override
    public void userExitSucess() {
        // Publishes event type 1002 on the default EventBus; this activity's own handler does not
        // act on that type.
        EventBus.getDefault().post(new MessageEvent(1002));
    }

    @Override
    public void userExitFaild(String msg) {
        ToastUtil.showText(this, msg);
    }

    /**
     * 事件传递
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Event 1006 carries the newly bound number under "phone"; showing it in the TextView also
        // stops further bind-phone clicks, since onClick checks the displayed text.
        if (event.getEventType() == 1006) {
            tv_user_phone.setText(event.getBundle().getString("phone"));
            userDetailBean.getUserinfo().setPhone(event.getBundle().getString("phone"));
            iv_arrow3.setVisibility(View.GONE);
        } else if (event.getEventType() == 1007) {
            // Event 1007 carries "master_id"; the click listener is removed so the row stops
            // reacting even before the masterid check.
            userDetailBean.getUserinfo().setMasterid(event.getBundle().getString("master_id"));
            tv_user_maser_id.setText(ResHelper.getInstance().getString(R.string.my_detail_bind_end_text));
            rl_bind_master.setOnClickListener(null);
            iv_arrow2.setVisibility(View.GONE);
        }
    }
}
