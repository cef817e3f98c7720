/*
 * Serves as a SmartRefreshLayout pull-down header made of one inflated layout with a single line
 * of text. The wording follows the layout's refresh state, and the background and text colour come
 * from the layout's primary colours.
 */
package com.sy.shanyue.app.widget.headerfooter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.sy.shanyue.app.R;

/**
 * Pull-down header of every SmartRefreshLayout, installed by MyApplication. It shows one line of
 * text for the refresh state, on the layout's primary colours.
 */
public class ListHeader extends LinearLayout implements RefreshHeader {

    private TextView tv_header_text;

    /**
     * Only a code constructor exists, so the header must be built in code, not from XML; the
     * layout is inflated into this LinearLayout itself.
     */
    public ListHeader(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.list_header_layout, this);
        tv_header_text = (TextView) findViewById(R.id.tv_header_text);
    }

    @NonNull
    @Override
    public View getView() {
        // The header is its own view, so the refresh layout places this LinearLayout directly.
        return this;
    }

    /**
     * Length checks let callers pass zero, one or two colours without an index error.
     */
    @Override
    public void setPrimaryColors(int... colors) {
        // The first colour is the background, the second the text.
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            tv_header_text.setTextColor(colors[1]);
        }
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState) {
            case ReleaseToRefresh:
                tv_header_text.setText(R.string.list_header_release_text);
                break;
            case Refreshing:
                tv_header_text.setText(R.string.list_header_refreshing_text);
                break;
            case RefreshFinish:
                tv_header_text.setText(R.string.list_header_finish_text);
                break;
            // Every state not named above, idle and pulling included, falls back to the pull text,
            // which also resets the line after a finish.
            default:
                tv_header_text.setText(R.string.list_header_pull_text);
                break;
        }
    }
}
