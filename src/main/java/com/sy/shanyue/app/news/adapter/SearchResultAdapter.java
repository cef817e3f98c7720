/*
 * Binds search results into a single-image or three-image row according to each item's registered
 * view type. Both branches set the title with the user's font size and fill in the category name
 * and the read count. They build the reward label from the price stored in preferences and load
 * covers with default image loading. After the switch, the bottom bar is hidden for every row when
 * the inherited display flag is off.
 */
package com.sy.shanyue.app.news.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.baseframe.util.MoneyUtils;
import com.baseframe.util.imageloader.GlideHelper;
import com.baseframe.util.res.ResHelper;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.base.BaseEssayBean;
import com.sy.shanyue.app.base.adapter.BaseMultiItemAdapter;
import com.sy.shanyue.app.news.bean.SearchResultBean;
import com.sy.shanyue.app.util.FontSizeUtil;
import com.sy.shanyue.app.util.PreferencesUtil;

import java.util.List;

public class SearchResultAdapter extends BaseMultiItemAdapter<SearchResultBean.ListBean, BaseViewHolder> {

    public SearchResultAdapter(@Nullable List<SearchResultBean.ListBean> data) {
        super(data);
        // Each type key registered here must match a case in convert; the two layouts share the
        // ids for title, category, read count and reward.
        addItemType(BaseEssayBean.ONESELF_IMAGE_TYPE, R.layout.news_essay_list_list_item_1);
        addItemType(BaseEssayBean.THREE_IMAGE_TYPE, R.layout.news_essay_list_list_item_2);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResultBean.ListBean item) {

        switch (helper.getItemViewType()) {
            case BaseEssayBean.ONESELF_IMAGE_TYPE: {
                TextView tv_essay_title = helper.getView(R.id.tv_essay_title);
                tv_essay_title.setText(item.getTitle());
                // The font size is reapplied on every bind because a recycled title view keeps
                // whatever size it had before.
                FontSizeUtil.setTextSize(mContext, tv_essay_title);
                helper.setText(R.id.tv_essay_type, item.getName());
                // visitnum is already a String in ListBean, so it is passed to setText as text.
                helper.setText(R.id.tv_essay_read_size, item.getVisitnum());
                // Every search row shows the same stored price, because ListBean carries no
                // per-item price field.
                helper.setText(R.id.tv_reward_size, MoneyUtils.moneySwitch(PreferencesUtil.getInstance().getNewsPrice()) + ResHelper.getInstance().getString(R.string.news_list_item_read_text));
                ImageView iv_essay_cover = helper.getView(R.id.iv_essay_cover);
                GlideHelper.getInstance().LoadDefaultImage(mContext, item.getLitpic1(), iv_essay_cover);
                break;
            }
            case BaseEssayBean.THREE_IMAGE_TYPE: {
                TextView tv_essay_title = helper.getView(R.id.tv_essay_title);
                tv_essay_title.setText(item.getTitle());
                FontSizeUtil.setTextSize(mContext, tv_essay_title);
                helper.setText(R.id.tv_essay_type, item.getName());
                helper.setText(R.id.tv_essay_read_size, item.getVisitnum());
                helper.setText(R.id.tv_reward_size, MoneyUtils.moneySwitch(PreferencesUtil.getInstance().getNewsPrice()) + ResHelper.getInstance().getString(R.string.news_list_item_read_text));
                // These ids must match those in the three-image layout. Each cover is loaded from
                // litpic1, litpic2 and litpic3 in order.
                ImageView iv_couver_1 = helper.getView(R.id.iv_couver_1);
                ImageView iv_couver_2 = helper.getView(R.id.iv_couver_2);
                ImageView iv_couver_3 = helper.getView(R.id.iv_couver_3);
                GlideHelper.getInstance().LoadDefaultImage(mContext, item.getLitpic1(), iv_couver_1);
                GlideHelper.getInstance().LoadDefaultImage(mContext, item.getLitpic2(), iv_couver_2);
                GlideHelper.getInstance().LoadDefaultImage(mContext, item.getLitpic3(), iv_couver_3);
                break;
            }

        }
        // This runs after either branch without a null check, so both registered layouts need an
        // ll_bottom_parent view.
        if (!isShowMeiZuMoneyUI) {/**隐藏阅读币UI布局**/
            helper.setGone(R.id.ll_bottom_parent, false);
        }

    }


}
