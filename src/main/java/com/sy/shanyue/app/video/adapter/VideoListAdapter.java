/*
 * Binds feed items to rows of the video list. The constructor registers view type 1 with the
 * video_list_item layout. For that type, convert fills the row's duration, category, read count,
 * reward text, title and cover from the item. Rows of any other view type get no binding here.
 */
package com.sy.shanyue.app.video.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.baseframe.util.MoneyUtils;
import com.baseframe.util.imageloader.GlideHelper;
import com.baseframe.util.res.ResHelper;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.base.adapter.BaseMultiItemAdapter;
import com.sy.shanyue.app.base.bean.InformationFlowBaseBean;
import com.sy.shanyue.app.base.bean.VideoListBean;
import com.sy.shanyue.app.util.FontSizeUtil;
import com.sy.shanyue.app.util.PreferencesUtil;

import java.util.List;

/**
 * 视频 列表 适配器
 */
public class VideoListAdapter extends BaseMultiItemAdapter<InformationFlowBaseBean, BaseViewHolder> {

    /**
     * 构造函数
     *
     * @param data
     */
    public VideoListAdapter(@Nullable List<InformationFlowBaseBean> data) {
        super(data);
        // 1: video item type
        addItemType(1, R.layout.video_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, InformationFlowBaseBean item) {
        switch (helper.getItemViewType()) {
            case 1:
                helper.setVisible(R.id.view_shelter, true);
                helper.setVisible(R.id.iv_play_btn, true);
                helper.setVisible(R.id.tv_video_duration, true);
                // Items that reach view type 1 must be VideoListBean.ListBean instances, or this
                // cast throws ClassCastException.
                helper.setText(R.id.tv_video_duration, ((VideoListBean.ListBean) item).getVideo_long());
                helper.setTextColor(R.id.tv_essay_type, ResHelper.getInstance().getColor(R.color.color_a5a5a5));
                helper.setVisible(R.id.tv_essay_type, true);
                helper.setVisible(R.id.rl_bottom, true);
                //奖励金额
                    helper.setText(R.id.tv_reward_size, MoneyUtils.moneySwitch(PreferencesUtil.getInstance().getVideoPrice()) + ResHelper.getInstance().getString(R.string.news_list_item_look_text));
                    // The reward label set above is the stored video price formatted by
                    // MoneyUtils, followed by a localized suffix. It is rebuilt on every bind.
                    helper.setVisible(R.id.tv_reward_size, true);
                helper.setVisible(R.id.tv_essay_read_size, true);
                // rl_bottom is shown first and then hidden again when the inherited
                // isShowMeiZuMoneyUI flag is false, so a recycled row always ends in the state the
                // flag calls for.
                if (!isShowMeiZuMoneyUI) {
                    helper.setVisible(R.id.rl_bottom, false);
                }
                TextView tv_video_title = helper.getView(R.id.tv_video_title);
                tv_video_title.setText(item.getTitle());
                // This runs on every bind, so a recycled title view is resized again as well.
                FontSizeUtil.setTextSize(mContext,tv_video_title);
                helper.setText(R.id.tv_essay_type, item.getName());
                helper.setText(R.id.tv_essay_read_size, String.valueOf(item.getVisitnum()));
                ImageView imageView = helper.getView(R.id.iv_video_cover);
                GlideHelper.getInstance().LoadDefaultImage(mContext, item.getLitpic1(), imageView);
                break;
        }
    }
}
