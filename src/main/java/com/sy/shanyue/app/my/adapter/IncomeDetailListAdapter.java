/*
 * Binds one income or expense row: name, creation time formatted to the minute, amount, and an
 * optional status label. listType and showType are fixed at construction, so every row in one
 * adapter takes the same branch. Gold amounts show raw with an icon, and other amounts pass
 * through MoneyUtils.moneyToYuan.
 */
package com.sy.shanyue.app.my.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.baseframe.util.DateUtils;
import com.baseframe.util.MoneyUtils;
import com.baseframe.util.res.ResHelper;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.base.adapter.BaseAdapter;
import com.sy.shanyue.app.my.bean.IncomeDetailBean;
import com.sy.shanyue.app.my.view.MyIncomeActivity;

import java.util.List;

public class IncomeDetailListAdapter extends BaseAdapter<IncomeDetailBean.ListBean, BaseViewHolder> {
    private int listType, showType;

    public IncomeDetailListAdapter(int layoutResId, @Nullable List<IncomeDetailBean.ListBean> data, int listType, int showType) {
        super(layoutResId, data);
        this.listType = listType;
        this.showType = showType;
    }

    @Override
    protected void convert(BaseViewHolder helper, IncomeDetailBean.ListBean item) {
        helper.setText(R.id.tv_detail_name, item.getName());
        helper.setText(R.id.tv_detail_time, DateUtils.parseDateByLong(item.getCreate_time(), "yyyy-MM-dd HH:mm"));
        TextView textView = (TextView) helper.getView(R.id.tv_size);
        if (showType == MyIncomeActivity.MY_GOLD_SHOW_TYPE) {
            Drawable drawable = ResHelper.getInstance().getDrawable(R.drawable.my_my_income_gold_detail_list);
            // 设置图片的尺寸
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // setCompoundDrawables uses the bounds set just above, and without them the icon would
            // draw at zero size. The icon sits to the right of the amount.
            textView.setCompoundDrawables(null, null, drawable, null);
            // Only the income list gets a "+" prefix, so money 50 shows "+50" there and "50" in
            // other lists.
            if (listType == MyIncomeActivity.INCOME_DETAIL_TYPE) {
                textView.setText("+" + item.getMoney());
            } else {
                textView.setText(String.valueOf(item.getMoney()));
            }
        } else {
            if (listType == MyIncomeActivity.INCOME_DETAIL_TYPE) {
                textView.setText("+" + MoneyUtils.moneyToYuan(item.getMoney()));
            } else {
                textView.setText(MoneyUtils.moneyToYuan(item.getMoney()));
            }
        }
        // Visibility is set both ways because rows are reused. A null or empty status hides the
        // label with INVISIBLE, which keeps its space.
        if (!TextUtils.isEmpty(item.getStatus_name())) {
            helper.setVisible(R.id.tv_state_name, true);
            helper.setText(R.id.tv_state_name, item.getStatus_name());
        } else {
            helper.setVisible(R.id.tv_state_name, false);
        }
    }
}
