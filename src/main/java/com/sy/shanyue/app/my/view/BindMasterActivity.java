/*
 * Lets the user bind an inviter ("master") code: the code is typed or copied into the input field,
 * then submitted through BindMasterPresenter. The presenter is chosen by the @Presenter
 * annotation, and BaseActivity calls getContentViewId, initView and initFunction to set up the
 * screen. The presenter answers through sumbitSucess, which closes the screen, or sumbitFaild,
 * which only shows its message as a toast.
 */
package com.sy.shanyue.app.my.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baseframe.mvp.factory.Presenter;
import com.baseframe.util.DeviceUtils;
import com.baseframe.util.ToastUtil;
import com.baseframe.util.activity.ActivityTaskManager;
import com.baseframe.util.res.ResHelper;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.base.BaseActivity;
import com.sy.shanyue.app.my.contract.BindMasterContract;
import com.sy.shanyue.app.my.presenter.BindMasterPresenter;

@Presenter(BindMasterPresenter.class)
public class BindMasterActivity extends BaseActivity<BindMasterContract.IBindMasterlPresenter> implements BindMasterContract.IBindMasterlView, View.OnClickListener {

    private EditText et_input_code;
    private TextView tv_sumbit,tv_copy_code,tv_bottom_copy_code;
    @Override
    public int getContentViewId() {
        return R.layout.bind_master_activity;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        et_input_code= (EditText) findViewById(R.id.et_input_code);
        tv_sumbit= (TextView) findViewById(R.id.tv_sumbit);
        tv_copy_code= (TextView) findViewById(R.id.tv_copy_code);
        tv_bottom_copy_code= (TextView) findViewById(R.id.tv_bottom_copy_code);
        tv_sumbit.setOnClickListener(this);
        tv_copy_code.setOnClickListener(this);
        tv_bottom_copy_code.setOnClickListener(this);
    }

    @Override
    public void initFunction() {
        setTitle(ResHelper.getInstance().getString(R.string.my_user_detail_my_master_bind_title_text));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_sumbit:
                // An empty field is never sent; the user gets a tip toast instead. No other format
                // check is made here, so any non-empty text reaches the presenter.
                if (!TextUtils.isEmpty(et_input_code.getText().toString())){
                    getPresenter().sumbitMasterCode(et_input_code.getText().toString());
                }else {
                    ToastUtil.showText(this,ResHelper.getInstance().getString(R.string.my_bind_master_input_tips_text));
                }
                break;
            case R.id.tv_copy_code:
            // Both copy buttons share this branch, and both use the text of tv_copy_code, not the
            // text of the button that was pressed.
            case R.id.tv_bottom_copy_code:
                // Fills the input as well as the clipboard, so a single tap on copy followed by
                // submit is enough to send the shown code.
                et_input_code.setText(tv_copy_code.getText().toString());
                DeviceUtils.copyToClipboard(BindMasterActivity.this,tv_copy_code.getText().toString());
                ToastUtil.showText(BindMasterActivity.this,ResHelper.getInstance().getString(R.string.apprentice_mass_invite_copy_sucess_text));
                break;
        }
    }

    @Override
    public void sumbitSucess() {
        // Shows the toast before closing, since the toast outlives the finished activity.
        ToastUtil.showText(this,ResHelper.getInstance().getString(R.string.bind_phone_sucess_tips_text));
        ActivityTaskManager.getInstance().finisActivity(this);
    }

    @Override
    public void sumbitFaild(String message) {
        ToastUtil.showText(this,message);
    }
}
