/*
 * Shows a user's collected items in one of two layouts chosen by view type: 2 uses the article
 * list layout, 1 uses the video layout, and any other type binds nothing. Both layouts show the
 * title in the user's font size and a cover loaded through GlideHelper. Both also show a label
 * that reads 文章 for item type 1 and 视频 otherwise.
 */
package com.sy.shanyue.app.my.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baseframe.util.MoneyUtils;
import com.baseframe.util.imageloader.GlideHelper;
import com.baseframe.util.res.ResHelper;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.base.adapter.BaseMultiItemAdapter;
import com.sy.shanyue.app.my.bean.CollectItemBean;
import com.sy.shanyue.app.util.FontSizeUtil;
import com.sy.shanyue.app.util.PreferencesUtil;

import java.util.List;

public class MyCollectNewsListAdapter extends BaseMultiItemAdapter<CollectItemBean.CollectListBean, BaseViewHolder> {

    public MyCollectNewsListAdapter(@Nullable List<CollectItemBean.CollectListBean> data) {
        super(data);
        // Registers view types 2 and 1 to their layouts, and convert switches on the same numbers.
        addItemType(2, R.layout.news_essay_list_list_item_1);
        addItemType(1, R.layout.video_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectItemBean.CollectListBean item) {
        switch (helper.getItemViewType()) {
            case 2:
                // The read count is hidden with GONE, so it takes no space in article rows.
                TextView tv_essay_read_size = (TextView) helper.getView(R.id.tv_essay_read_size);
                tv_essay_read_size.setVisibility(View.GONE);
                TextView tv_essay_title = (TextView) helper.getView(R.id.tv_essay_title);
                tv_essay_title.setText(item.getTitle());
                FontSizeUtil.setTextSize(mContext, tv_essay_title);
                helper.setText(R.id.tv_essay_type, item.getType() == 1 ? "文章" : "视频");
                ImageView iv_essay_cover = (ImageView) helper.getView(R.id.iv_essay_cover);
                GlideHelper.getInstance().LoadDefaultImage(mContext, item.getLitpic(), iv_essay_cover);
                // The reward text uses the news price stored in PreferencesUtil rather than a
                // value from the item. Every article row therefore shows the same amount,
                // formatted by moneySwitch and followed by a resource suffix.
                helper.setText(R.id.tv_reward_size, MoneyUtils.moneySwitch(PreferencesUtil.getInstance().getNewsPrice()) + ResHelper.getInstance().getString(R.string.news_list_item_read_text));
                break;
            case 1:
                // Each visibility is set explicitly on every bind because holders are reused. The
                // reward text becomes GONE and the read count INVISIBLE. The overlay, play button,
                // duration, type label and bottom bar are shown.
                helper.setGone(R.id.tv_reward_size, false);
                helper.setVisible(R.id.view_shelter, true);
                helper.setVisible(R.id.iv_play_btn, true);
                helper.setVisible(R.id.tv_video_duration, true);
                helper.setTextColor(R.id.tv_essay_type, ResHelper.getInstance().getColor(R.color.color_666));
                helper.setVisible(R.id.tv_essay_type, true);
                helper.setVisible(R.id.rl_bottom, true);
                helper.setVisible(R.id.tv_essay_read_size, false);

                TextView tv_video_title = (TextView) helper.getView(R.id.tv_video_title);
                tv_video_title.setText(item.getTitle());
                FontSizeUtil.setTextSize(mContext, tv_video_title);
                helper.setText(R.id.tv_essay_type, item.getType() == 1 ? "文章" : "视频");
                ImageView imageView = (ImageView) helper.getView(R.id.iv_video_cover);
                GlideHelper.getInstance().LoadDefaultImage(mContext, item.getLitpic(), imageView);
                break;
            default:
                break;
        }
    }
}
