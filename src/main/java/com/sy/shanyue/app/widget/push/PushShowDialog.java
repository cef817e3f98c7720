/*
 * Shows a push message from a JpushMessageBean as a full-width dialog that the back key and
 * outside taps cannot close, with a title, content and two buttons. initView looks up the four
 * TextViews and wires their clicks, and initFunction fills title and content from them, so
 * initView must run before initFunction. Cancel only closes the dialog. Affirm routes by the
 * bean's p_type to a web page, an article or video detail page, the main screen or login, then
 * closes.
 */
package com.sy.shanyue.app.widget.push;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.baseframe.event.MessageEvent;
import com.baseframe.util.activity.ActivityUtils;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.base.BaseDialog;
import com.sy.shanyue.app.base.BaseParameter;
import com.sy.shanyue.app.launch.view.MainActivity;
import com.sy.shanyue.app.login.view.LoginActivity;
import com.sy.shanyue.app.receiver.bean.JpushMessageBean;
import com.sy.shanyue.app.util.PreferencesUtil;
import com.sy.shanyue.app.web.view.DetailWebActivity;
import com.sy.shanyue.app.web.view.WebActivity;

import org.greenrobot.eventbus.EventBus;

public class PushShowDialog extends BaseDialog implements View.OnClickListener {

    private TextView tv_title, tv_content, tv_cancel, tv_affirm;

    /**
     * Set once in the constructor and read both for the displayed text and for routing on affirm.
     */
    private JpushMessageBean jpushMessageBean;

    public PushShowDialog(@NonNull Context context, JpushMessageBean jpushMessageBean) {
        super(context, R.style.versionDialogStyle);
        this.context = context;
        this.jpushMessageBean = jpushMessageBean;
    }

    @Override
    public Object getContentView() {
        // Android requires requestWindowFeature to be called before content is set, so the title
        // bar is removed here, before the layout id is returned.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.push_dialog_layout;
    }

    @Override
    public void initData() {
        //设置用户不能手动点击返回或者周边退出
        setCancelable(false);
    }

    @Override
    public void initView() {
        //设置宽度为屏幕宽度，消除了周边的边界
        WindowManager windowManager = getWindow().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Stretches the window to the display width in pixels; for example, a 1080-pixel-wide
        // screen gives a 1080-pixel-wide dialog.
        params.width = display.getWidth();
        getWindow().setAttributes(params);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_affirm = (TextView) findViewById(R.id.tv_affirm);

        tv_cancel.setOnClickListener(this);
        tv_affirm.setOnClickListener(this);
    }

    @Override
    public void initFunction() {

        tv_title.setText(jpushMessageBean.getP_push_title());
        tv_content.setText(jpushMessageBean.getP_push_content());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // Only dismisses when the dialog is actually on screen.
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.tv_affirm:
                // Navigation is skipped when the bean or context is null, but the dialog is
                // dismissed in every case.
                if (jpushMessageBean != null && context != null) {
                    parsingJsonMessage(context, jpushMessageBean);
                }
                dismiss();

                break;
            default:
                break;
        }
    }

    /**
     * 消息解析并跳转
     */
    private void parsingJsonMessage(Context mContext, JpushMessageBean jpushMessageBean) {
        // p_type picks the target: 1 opens p_url in WebActivity, 2 opens an article or video
        // detail page, 3 opens the main screen, and 4 opens the personal centre or login; any
        // other value opens nothing.
        switch (jpushMessageBean.getP_type()) {
            case 1:
                //跳转web webacctivity
                Bundle bundle = new Bundle();
                bundle.putString("url", jpushMessageBean.getP_url());
                WebActivity.openWebView(mContext, bundle);
                break;
            case 2:
                // p_atype 1 opens an article and needs non-empty p_cid and p_id. If either is
                // empty, or p_atype matches neither branch, nothing opens.
                if (jpushMessageBean.getP_atype() == 1 && !TextUtils.isEmpty(jpushMessageBean.getP_cid()) && !TextUtils.isEmpty(jpushMessageBean.getP_id())) {
                    //跳转文章
                    Bundle articleBundle = new Bundle();
                    // For example, cid 5 and id 42 give NEWS_DETAIL_H5_WEB_URL followed by
                    // ?cid=5&id=42.
                    articleBundle.putString("url", BaseParameter.NEWS_DETAIL_H5_WEB_URL + "?cid=" + jpushMessageBean.getP_cid() + "&id=" + jpushMessageBean.getP_id());
                    DetailWebActivity.openWebView(mContext, articleBundle);
                } else if (jpushMessageBean.getP_atype() == 2 && !TextUtils.isEmpty(jpushMessageBean.getP_cid()) && !TextUtils.isEmpty(jpushMessageBean.getP_id()) && !TextUtils.isEmpty(jpushMessageBean.getP_video_url())
                        && !TextUtils.isEmpty(jpushMessageBean.getP_litpic1())) {

                    //跳转视频
                    Bundle videoBundle = new Bundle();
                    // The video branch also requires non-empty p_video_url and p_litpic1, yet the
                    // opened URL uses only cid and id with the video base address.
                    videoBundle.putString("url", BaseParameter.VIDEO_DETAIL_H5_WEB_URL + "?cid=" + jpushMessageBean.getP_cid() + "&id=" + jpushMessageBean.getP_id());
                    DetailWebActivity.openWebView(mContext, videoBundle);
                }

                break;
            case 3:

                //跳转首页
                ActivityUtils.launchActivity(mContext, MainActivity.class);
                // Posts MessageEvent 1018 on the default EventBus right after requesting
                // MainActivity, reaching whichever subscribers are registered at that moment.
                EventBus.getDefault().post(new MessageEvent(1018));
                break;
            case 4:
                //跳转个人中心fragment
                if (!TextUtils.isEmpty(PreferencesUtil.getInstance().getToken())) {
                    // A non-empty saved token counts as logged in: MainActivity is started and
                    // event 1009 is posted. Without a token the user is sent to LoginActivity
                    // instead.
                    ActivityUtils.launchActivity(mContext, MainActivity.class);
                    EventBus.getDefault().post(new MessageEvent(1009));
                } else {
                    ActivityUtils.launchActivity(mContext, LoginActivity.class);
                }

                break;
            default:
                break;
        }

    }


}
