/*
 * Binds SearchHistoryBean rows into the given layout. convert sets the history text and registers
 * the delete icon for child clicks.
 */
package com.sy.shanyue.app.news.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.base.adapter.BaseAdapter;
import com.sy.shanyue.app.news.bean.SearchHistoryBean;

import java.util.List;

/**
 * Search history rows. The delete icon is a child click, handled by the activity.
 */
public class SearchHistoryAdapter extends BaseAdapter<SearchHistoryBean, BaseViewHolder> {

    /**
     * The layout must contain tv_history_content and iv_delete, since convert looks both up.
     */
    public SearchHistoryAdapter(int layoutResId, @Nullable List<SearchHistoryBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchHistoryBean item) {
        helper.setText(R.id.tv_history_content, item.getContent());
        // addOnClickListener sends taps on iv_delete to the adapter's child click listener instead
        // of the row click.
        helper.addOnClickListener(R.id.iv_delete);
    }
}
