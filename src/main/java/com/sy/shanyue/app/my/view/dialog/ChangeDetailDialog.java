/*
 * Full-width dialog that edits one profile detail picked by the type given to the constructor: a
 * name field, a gender radio group or an image-quality radio group. initView shows only the
 * section for that type and sets the matching title; on confirm, onClick reads that section, hands
 * the type and a display string to the ChangeDetailCallback, then dismisses. Cancel dismisses
 * without calling back.
 */
package com.sy.shanyue.app.my.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baseframe.util.ToastUtil;
import com.baseframe.util.res.ResHelper;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.base.BaseDialog;

public class ChangeDetailDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Type codes checked in initView and onClick, and passed back as the first callback argument.
     */
    public static final int CHANGE_NAME = 0;
    public static final int CHANGE_GENDER = 1;
    public static final int CHANGE_NETWORK_IMAGE_STATE = 2;
    private TextView tv_cancel, tv_title, tv_affirm;
    private LinearLayout ll_name;
    private RadioGroup rg_group, rg_image_state_group;
    private RadioButton rb_woman, rb_man, rb_senior, rb_medium, rb_low;
    private EditText et_input_name;

    private ChangeDetailCallback callback;

    /**
     * Receives the confirmed value; for gender and image state it is the localized label text
     * rather than a code, so callers compare it against the same string resources.
     */
    public interface ChangeDetailCallback {
        void changeResult(int type, String data);
    }

    /**
     * 修改详情弹出色
     *
     * @param context
     * @param type 0 为昵称 1为性别 2为图片模式
     */
    public ChangeDetailDialog(@NonNull Context context, int type, ChangeDetailCallback callback) {
        super(context);
        // Stored in the inherited context field, which onClick uses for the empty-name toast.
        this.context = context;
        this.type = type;
        this.callback = callback;
    }

    private int type;

    @Override
    public Object getContentView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.my_detail_change_dialog;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // Sets the dialog width to the display width in pixels so it spans the screen.
        p.width = d.getWidth(); //宽度设置为屏幕
        getWindow().setAttributes(p);

        ll_name = findViewById(R.id.ll_name);
        rg_group = findViewById(R.id.rg_group);
        rg_image_state_group = findViewById(R.id.rg_image_state_group);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_affirm = findViewById(R.id.tv_affirm);
        tv_title = findViewById(R.id.tv_title);
        rb_woman = findViewById(R.id.rb_woman);
        rb_man = findViewById(R.id.rb_man);
        et_input_name = findViewById(R.id.et_input_name);


        //图片模式
        rb_senior = findViewById(R.id.rb_senior);
        rb_medium = findViewById(R.id.rb_medium);
        rb_low = findViewById(R.id.rb_low);

        // Preselects high quality and male, so the gender dialog opens with male checked whatever
        // the current gender is, and confirming untouched returns the male label.
        rb_senior.toggle();
        rb_man.toggle();


        if (type == CHANGE_NAME) {
            ll_name.setVisibility(View.VISIBLE);
            tv_title.setText(ResHelper.getInstance().getString(R.string.my_detail_change_dialog_name_title_text));
        } else if (type == CHANGE_GENDER) {
            rg_group.setVisibility(View.VISIBLE);
            tv_title.setText(ResHelper.getInstance().getString(R.string.my_detail_change_dialog_gender_title_text));
        } else {
            rg_image_state_group.setVisibility(View.VISIBLE);
            tv_title.setText(ResHelper.getInstance().getString(R.string.my_setting_image_state_title_text));
        }


        tv_cancel.setOnClickListener(this);
        tv_affirm.setOnClickListener(this);
    }

    @Override
    public void initFunction() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_affirm:
                if (type == CHANGE_GENDER) {
                    // A button is always checked here because initView toggled rb_man, so one of
                    // the two branches fires.
                    int id = rg_group.getCheckedRadioButtonId();
                    if (id == rb_woman.getId()) {
                        callback.changeResult(CHANGE_GENDER, ResHelper.getInstance().getString(R.string.my_detail_gender_woman_text));
                    } else if (id == rb_man.getId()) {
                        callback.changeResult(CHANGE_GENDER, ResHelper.getInstance().getString(R.string.my_detail_gender_man_text));
                    }
                } else if (type == CHANGE_NAME) {
                    // An empty name shows a hint toast and returns before dismiss, keeping the
                    // dialog open; a name of only spaces passes this check.
                    if (TextUtils.isEmpty(et_input_name.getText().toString())) {
                        ToastUtil.showText(context, ResHelper.getInstance().getString(R.string.my_detail_change_dialog_name_hint_text));
                        return;
                    }
                    callback.changeResult(CHANGE_NAME, et_input_name.getText().toString());
                } else if (type == CHANGE_NETWORK_IMAGE_STATE) {
                    int id = rg_image_state_group.getCheckedRadioButtonId();
                    if (id == rb_senior.getId()) {
                       callback.changeResult(CHANGE_NETWORK_IMAGE_STATE,ResHelper.getInstance().getString(R.string.my_setting_image_state_senio_text));
                    } else if (id == rb_medium.getId()) {
                        callback.changeResult(CHANGE_NETWORK_IMAGE_STATE,ResHelper.getInstance().getString(R.string.my_setting_image_state_medium_text));
                    } else if (id == rb_low.getId()) {
                        callback.changeResult(CHANGE_NETWORK_IMAGE_STATE,ResHelper.getInstance().getString(R.string.my_setting_image_state_low_text));
                    }
                }
                // Reached after the callback on every confirm path except the empty-name return.
                dismiss();
                break;
        }

    }


}
