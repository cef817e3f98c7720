package com.sy.shanyue.app.widget.headerfooter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.sy.shanyue.app.R;

/**
 * Pull-down header of every SmartRefreshLayout, installed by MyApplication. It shows one line of
 * text for the refresh state.
 */
public class ListHeader extends LinearLayout implements RefreshHeader {

    private TextView tv_header_text;

    public ListHeader(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.list_header_layout, this);
        tv_header_text = (TextView) findViewById(R.id.tv_header_text);
    }

    public View getView() {
        return this;
    }
}
