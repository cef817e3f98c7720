/*
 * Base class for the app's BaseQuickAdapter lists. Each constructor inflates an empty-state view
 * and sets AdapterListFootView as the load-more footer. The four-argument constructor uses a
 * rank-list empty view instead. Its invite button removes RankActivity from the task manager and
 * posts MessageEvent 1009 on the default EventBus.
 */
package com.sy.shanyue.app.base.adapter;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.baseframe.event.MessageEvent;
import com.baseframe.util.activity.ActivityTaskManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.base.MyApplication;
import com.sy.shanyue.app.my.view.RankActivity;
import com.sy.shanyue.app.widget.headerfooter.AdapterListFootView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    /**
     * Not read anywhere in this file.
     */
    public static final int MY_FRIEND_LIST_ADAPTER = 0x01;

    public BaseAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
        // Inflated from the application context with a null parent, so the layout's root layout_
        // attributes are not applied, and MyApplication.onCreate must already have run.
        View empty_view = LayoutInflater.from(MyApplication.getInstance().getApplicationContext()).inflate(R.layout.adapter_data_empty_layout, null);
        setEmptyView(empty_view);
        initFootView();
    }

    public BaseAdapter(@Nullable List<T> data) {
        super(data);
        View empty_view = LayoutInflater.from(MyApplication.getInstance().getApplicationContext()).inflate(R.layout.adapter_data_empty_layout, null);
        setEmptyView(empty_view);
        initFootView();
    }

    public BaseAdapter(int layoutResId) {
        super(layoutResId);
        View empty_view = LayoutInflater.from(MyApplication.getInstance().getApplicationContext()).inflate(R.layout.adapter_data_empty_layout, null);
        setEmptyView(empty_view);
        initFootView();
    }

    /**
     * The type value is never read; calling this overload with any value selects the rank-list
     * empty view.
     */
    public BaseAdapter(int layoutResId, @Nullable List<T> data, int type) {
        super(layoutResId, data);
        View emptyView = LayoutInflater.from(MyApplication.getInstance().getApplicationContext()).inflate(R.layout.rank_list_adapter_data_empty_layout, null);
        setEmptyView(emptyView);
        initFootView();
        // The rank empty layout must contain tv_jump_invite, or findViewById returns null and this
        // line throws.
        emptyView.findViewById(R.id.tv_jump_invite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityTaskManager.getInstance().removeActivity(RankActivity.class.getName());
                EventBus.getDefault().post(new MessageEvent(1009));
            }
        });
    }

    /*
    * 初始化列表底部
    * */
    private void initFootView() {
        setLoadMoreView(new AdapterListFootView());
    }
}
