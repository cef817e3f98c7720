package com.sy.shanyue.app.widget.headerfooter;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.sy.shanyue.app.R;

/**
 * Load-more footer of every list adapter: loading, failed (tap to retry) and no-more states.
 */
public class AdapterListFootView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.adapter_list_foot_view;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.ll_load_more_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.fl_load_more_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.fl_load_more_end;
    }
}
