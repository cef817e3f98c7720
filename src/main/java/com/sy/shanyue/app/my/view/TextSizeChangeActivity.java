/*
 * Lets the user pick one of four font scales and previews it on three sample texts before saving.
 * initData loads the saved scale, and initFunction highlights the matching button and sizes the
 * samples. Each size button updates the highlight and the preview through initFontScale, which
 * also records the pending scale in size. Only the complete button writes size to preferences,
 * posts event 1004 and closes the screen, so leaving any other way keeps the old setting.
 */
package com.sy.shanyue.app.my.view;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.baseframe.event.MessageEvent;
import com.baseframe.mvp.factory.Presenter;
import com.baseframe.util.activity.ActivityTaskManager;
import com.baseframe.util.res.ResHelper;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.base.BaseActivity;
import com.sy.shanyue.app.my.contract.SettingContract;
import com.sy.shanyue.app.my.presenter.SettingPresenter;
import com.sy.shanyue.app.util.PreferencesUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Description :  字体大小
 */
@Presenter(SettingPresenter.class)
public class TextSizeChangeActivity extends BaseActivity<SettingContract.ISettingPresenter> implements SettingContract.ISettingView, View.OnClickListener {

    private TextView tv_size_small, tv_size_medium, tv_size_big, tv_size_jumbo, tv_demo_title, tv_demo_content_1, tv_demo_content_2,tv_complete;
    /**
     * Pixel size of the sp17 dimension, the base that every scale multiplies; it stays 0 until
     * initFunction sets it.
     */
    private float defaultSize;
    /**
     * Pending scale: loaded from preferences, then replaced by each choice, and saved only on
     * tv_complete.
     */
    private float size;

    @Override
    public int getContentViewId() {
        return R.layout.activity_text_size_change;
    }

    @Override
    public void initData() {
        size = PreferencesUtil.getInstance().getFontScale();
    }

    @Override
    public void initView() {
        tv_size_small = findViewById(R.id.tv_size_small);
        tv_size_medium = findViewById(R.id.tv_size_medium);
        tv_size_big = findViewById(R.id.tv_size_big);
        tv_size_jumbo = findViewById(R.id.tv_size_jumbo);
        tv_demo_content_1 = findViewById(R.id.tv_demo_content_1);
        tv_demo_title = findViewById(R.id.tv_demo_title);
        tv_demo_content_2 = findViewById(R.id.tv_demo_content_2);
        tv_complete = findViewById(R.id.tv_complete);
        tv_size_small.setOnClickListener(this);
        tv_size_medium.setOnClickListener(this);
        tv_size_big.setOnClickListener(this);
        tv_size_jumbo.setOnClickListener(this);
        tv_complete.setOnClickListener(this);
    }

    @Override
    public void initFunction() {
        setTitle( ResHelper.getInstance().getString(R.string.my_font_size));
        // Exact float comparison against the same literals used in onClick. A saved value outside
        // these four leaves no button selected, though the preview still uses it.
        if (size == 1.0F) {
            btnSwitch(tv_size_medium);
        } else if (size == 0.85F) {
            btnSwitch(tv_size_small);
        } else if (size == 1.3F) {
            btnSwitch(tv_size_big);
        } else if (size == 1.45F) {
            btnSwitch(tv_size_jumbo);
        }
        // defaultSize must be set before initFontScale runs; otherwise the preview texts would get
        // 0 times the scale.
        defaultSize = getResources().getDimensionPixelOffset(R.dimen.sp17);
        initFontScale(size);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_size_small:
                btnSwitch(tv_size_small);
                initFontScale(0.85F);
                break;
            case R.id.tv_size_medium:
                btnSwitch(tv_size_medium);
                initFontScale(1.0F);
                break;
            case R.id.tv_size_big:
                btnSwitch(tv_size_big);
                initFontScale(1.3F);
                break;
            case R.id.tv_size_jumbo:
                btnSwitch(tv_size_jumbo);
                initFontScale(1.45F);
                break;
            case R.id.tv_complete:
                PreferencesUtil.getInstance().setFontScale(size);
                //通知外部更新UI
                EventBus.getDefault().post(new MessageEvent(1004));
                ActivityTaskManager.getInstance().finisActivity(TextSizeChangeActivity.this);
                break;
        }
    }

    /**
     * Clears all four buttons before selecting the given one, so exactly one size shows as
     * selected.
     */
    private void btnSwitch(View view) {
        tv_size_small.setSelected(false);
        tv_size_medium.setSelected(false);
        tv_size_big.setSelected(false);
        tv_size_jumbo.setSelected(false);
        view.setSelected(true);
    }

    private void initFontScale(float size) {
        this.size = size;
        // Sizes are set in raw pixels because defaultSize is already in pixels. For example, if
        // sp17 resolves to 51 px, the 1.3 choice gives 66.3 px.
        tv_demo_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultSize * size);
        tv_demo_content_1.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultSize * size);
        tv_demo_content_2.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultSize * size);
    }
}
