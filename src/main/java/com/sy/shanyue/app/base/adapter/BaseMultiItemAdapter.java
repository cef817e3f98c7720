/*
 * Base class for multi-type lists. It adds the same empty view and load-more footer as
 * BaseAdapter, plus a display flag read from the config bean when the adapter is built.
 */
package com.sy.shanyue.app.base.adapter;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.base.MyApplication;
import com.sy.shanyue.app.my.bean.ConfigInfoBean;
import com.sy.shanyue.app.util.GetConfigDataUtil;
import com.sy.shanyue.app.widget.headerfooter.AdapterListFootView;

import java.util.List;

public abstract class BaseMultiItemAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends BaseMultiItemQuickAdapter<T, K> {

    /**
     * Stays true when reading the config throws, including when the bean or its lists2 part is
     * null; otherwise it becomes false only when is_show is 0.
     */
    public boolean isShowMeiZuMoneyUI=true;

    public BaseMultiItemAdapter(@Nullable List<T> data) {
        super(data);
        View empty_view = LayoutInflater.from(MyApplication.getInstance().getApplicationContext()).inflate(R.layout.adapter_data_empty_layout, null);
        setEmptyView(empty_view);
        initFootView();
        // The flag is read once in the constructor, so later config changes do not reach adapters
        // that already exist.
        try {
            ConfigInfoBean configInfoBean = GetConfigDataUtil.getInstance().getConfigBean();
            isShowMeiZuMoneyUI=configInfoBean.getLists2().getIs_show()!=0;
        }catch (Exception e){
        }
    }

    /*
    * 初始化列表底部
    * */
    private void initFootView() {
        setLoadMoreView(new AdapterListFootView());
    }
}
