/*
 * Supplies tab-name cells to a grid, inflating a cell only when no view is offered for reuse. The
 * cell at position 0 gets a highlight background and white text and is passed to the callback. The
 * callback field is then cleared, so the highlight and the callback run on the first bind of
 * position 0 only.
 */
package com.sy.shanyue.app.news.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sy.shanyue.app.R;
import com.sy.shanyue.app.news.contract.NewsTabSetBgContract;

import java.util.ArrayList;
import java.util.List;

public class NewsTabGridAdapter extends BaseAdapter {
    private List<String> tabNameList = new ArrayList<>();
    private Context mContext;
    private NewsTabSetBgContract newsTabSetBgContract;

    public NewsTabGridAdapter(Context mContext, List<String> tabNameList, NewsTabSetBgContract newsTabSetBgContract) {
        this.tabNameList = tabNameList;
        this.mContext = mContext;
        this.newsTabSetBgContract = newsTabSetBgContract;
    }

    @Override
    public int getCount() {
        // A null list yields zero cells instead of throwing.
        return tabNameList == null ? 0 : tabNameList.size();
    }

    @Override
    public Object getItem(int position) {
        // Every position returns null here, so tab names can only be read from the list given to
        // the constructor.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.layout_news_tab_item, null);
        }
        TextView tv_tab_name = (TextView) convertView.findViewById(R.id.tv_tab_name);
        RelativeLayout rl = (RelativeLayout) convertView.findViewById(R.id.rl);
        tv_tab_name.setText(tabNameList.get(position));
        if (position == 0 && newsTabSetBgContract != null) {
            rl.setBackgroundResource(R.drawable.news_tab_bg);
            tv_tab_name.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
            newsTabSetBgContract.setTextViewBg(tv_tab_name, rl);
            // After it is cleared, later binds of position 0 skip this block, so the callback gets
            // exactly one view pair.
            newsTabSetBgContract = null;
        }
        return convertView;
    }
}
