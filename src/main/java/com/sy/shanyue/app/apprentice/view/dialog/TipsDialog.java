/*
 * Shows one of two tip texts in a dialog, chosen by the type passed to the constructor. The first
 * is the red-packet invite rules, rendered from HTML across two text views. The second is a single
 * plain-text coin exchange rule, with the lower view hidden. The close icon dismisses the dialog.
 */
package com.sy.shanyue.app.apprentice.view.dialog;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.baseframe.util.res.ResHelper;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.base.BaseDialog;

public class TipsDialog extends BaseDialog {
    private TextView tv_title;
    private TextView tv_tips_text_top;
    private TextView tv_tips_text_bottom;
    private ImageView iv_close;
    public final static int RED_PACKET_TIPS_TYPE = 0;
    public final static int EXCHANGE_TIPS_TYPE = 1;
    private Context mContext;
    /**
     * Only RED_PACKET_TIPS_TYPE is tested, so any other value, not just EXCHANGE_TIPS_TYPE,
     * selects the exchange tips.
     */
    private int show_type;//0同红包提示，1同兑换提示

    /**
     * redPacketTipsTop leaves its last <font> open and redPacketTipsBottom starts with </font>.
     * Each is parsed by its own Html.fromHtml call.
     */
    private String redPacketTipsTop = "好友通过您的邀请链接安装并登录闪阅，即可<font color=#ff0000>领取1元红包！无门槛，秒到账!";
    private String redPacketTipsBottom = "</font>好友获得奖励<font color=#ff0000>1元</font>，您也可以获得<font color=#ff0000>1元</font>奖励，好友分享文章被阅读，收益的<font color=#ff0000>20%</font>为您的提成奖励！";
    private String exchangeTips = "每满1000金币，系统自动兑换为零钱（10000金币=1元）";

    public TipsDialog(Context context, int showType) {
        super(context);
        this.mContext = context;
        this.show_type = showType;
    }

    @Override
    public Object getContentView() {
        // Android requires window features to be requested before content is added, so this call
        // must stay ahead of the layout being applied.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.apprentice_red_packet_tips_dialog;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        tv_tips_text_top = findViewById(R.id.tv_tips_text_top);
        tv_title = findViewById(R.id.tv_title);
        tv_tips_text_bottom = findViewById(R.id.tv_tips_text_bottom);
        iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    @Override
    public void initFunction() {
        // Uses the views found in initView, so initView must run before this method. Html.fromHtml
        // turns the font tags into colored spans.
        if (show_type == RED_PACKET_TIPS_TYPE) {
            tv_title.setText(ResHelper.getInstance().getString(R.string.apprentice_red_packet_tips_title_text));
            tv_tips_text_top.setText(Html.fromHtml(redPacketTipsTop));
            tv_tips_text_bottom.setText(Html.fromHtml(redPacketTipsBottom));
        } else {
            tv_title.setText(ResHelper.getInstance().getString(R.string.my_income_exchange_tips_title_text));
            tv_tips_text_top.setText(exchangeTips);
            // The bottom view is hidden rather than cleared, so only the top view shows the
            // exchange rule.
            tv_tips_text_bottom.setVisibility(View.GONE);
        }

    }
}
