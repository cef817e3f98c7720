/*
 * Binds one leaderboard row: the rank as the adapter position plus one (position 0 shows 1), the
 * user id, the count and the total money.
 */
package com.sy.shanyue.app.my.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.base.adapter.BaseAdapter;
import com.sy.shanyue.app.my.bean.RankListBean;

import java.text.DecimalFormat;
import java.util.List;

public class RankListAdapter extends BaseAdapter<RankListBean.RankList,BaseViewHolder> {
    public RankListAdapter(int layoutResId, @Nullable List<RankListBean.RankList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RankListBean.RankList item) {
        helper.setText(R.id.tv_rank_num,String.valueOf(helper.getAdapterPosition()+1));
        helper.setText(R.id.tv_user_id,item.getUser_id());
        helper.setText(R.id.tv_num,item.getNum());
        // The pattern "#.00" always prints two decimals and can omit the integer zero. For
        // example, 1234.567 gives 1234.57 and 0.5 gives .50.
        DecimalFormat    df   = new DecimalFormat("#.00");
        helper.setText(R.id.tv_all_money,df.format(item.getMoney()));
    }
}
