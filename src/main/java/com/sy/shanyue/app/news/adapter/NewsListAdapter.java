/*
 * Binds news-feed items to recycled rows and registers only the single-image layout, so the switch
 * in convert handles just that type. Each bind first puts the bottom bar and the category colour
 * back to their defaults. It then writes the reward label, either from the price stored in
 * preferences or from the item's own share price. For high-price items it colours the title prefix
 * and the category red, and it hides the bottom bar when the inherited display flag is off.
 */
package com.sy.shanyue.app.news.adapter;

import android.support.annotation.Nullable;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.baseframe.util.MoneyUtils;
import com.baseframe.util.imageloader.GlideHelper;
import com.baseframe.util.res.ResHelper;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.base.BaseEssayBean;
import com.sy.shanyue.app.base.adapter.BaseMultiItemAdapter;
import com.sy.shanyue.app.base.bean.InformationFlowBaseBean;
import com.sy.shanyue.app.util.PreferencesUtil;

import java.util.List;

public class NewsListAdapter extends BaseMultiItemAdapter<InformationFlowBaseBean, BaseViewHolder> {


    public NewsListAdapter(@Nullable List<InformationFlowBaseBean> data) {
        super(data);
        // Only this view type has a layout mapped, which matches the single case handled in
        // convert.
        addItemType(BaseEssayBean.ONESELF_IMAGE_TYPE, R.layout.news_essay_list_list_item_1);
    }

    @Override
    protected void convert(BaseViewHolder helper, InformationFlowBaseBean item) {
        // Rows are recycled, so the bottom bar is made visible first. The check below then hides
        // it again where needed.
        if (helper.getView(R.id.ll_bottom_parent) != null)
            helper.setGone(R.id.ll_bottom_parent, true);
        // Reset to grey on every bind because high-price rows turn this label red below, and a
        // recycled view would otherwise keep that red.
        if (helper.getView(R.id.tv_essay_type) != null) {
            // The view lookups are checked for null so that a layout without these ids can still
            // bind.
            helper.setTextColor(R.id.tv_essay_type, ResHelper.getInstance().getColor(R.color.color_a5a5a5));
        }
        if (helper.getView(R.id.tv_reward_size) != null) {
            // A flag of 0 shows the common price from preferences in orange. Any other value uses
            // the item's own share price in red, while the title and category below change only
            // when the flag is exactly 1.
            if (item.getIsHeightPrice() == 0) {
                helper.setText(R.id.tv_reward_size, MoneyUtils.moneySwitch(PreferencesUtil.getInstance().getNewsPrice()) + ResHelper.getInstance().getString(R.string.news_list_item_read_text));
                helper.setTextColor(R.id.tv_reward_size, mContext.getResources().getColor(R.color.color_fe8f00));
            } else {
                helper.setText(R.id.tv_reward_size, MoneyUtils.moneySwitch(item.getShareprice()) + ResHelper.getInstance().getString(R.string.news_list_item_read_text));
                helper.setTextColor(R.id.tv_reward_size, mContext.getResources().getColor(R.color.color_c7241f));
            }
        }

        // This must run after the unconditional show at the top of convert; in the other order the
        // bar would always end up visible.
        if (!isShowMeiZuMoneyUI && helper.getView(R.id.ll_bottom_parent) != null) {/**隐藏阅读币UI布局**/
            helper.setGone(R.id.ll_bottom_parent, false);
        }
        switch (helper.getItemViewType()) {
            case BaseEssayBean.ONESELF_IMAGE_TYPE: {
                TextView tv_title = helper.getView(R.id.tv_essay_title);
                if (item.getIsHeightPrice() == 1) {
                    // The prefix is wrapped in a font tag so that only it turns red. The title is
                    // appended to the same markup string, so it also passes through the HTML
                    // parser.
                    tv_title.setText(Html.fromHtml("<font color=#c7241f>[高价]</font>" + item.getTitle()));
                } else {
                    tv_title.setText(item.getTitle());
                }
                TextView tv_essay_type = helper.getView(R.id.tv_essay_type);
                tv_essay_type.setText(item.getName());
                if (item.getIsHeightPrice() == 1) {
                    // For high-price rows this overrides the grey set at the start of convert.
                    tv_essay_type.setTextColor(tv_essay_type.getResources().getColor(R.color.color_c7241f));
                }
                helper.setText(R.id.tv_essay_read_size, String.valueOf(item.getVisitnum()));
                ImageView iv_essay_cover = helper.getView(R.id.iv_essay_cover);
                // Covers here load with rounded corners, whereas the search list uses default
                // loading.
                GlideHelper.getInstance().LoadRoundedImage(mContext, item.getLitpic1(), iv_essay_cover);
                break;
            }

        }


    }


}
