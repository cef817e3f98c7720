/*
 * Shows the user's collected items as a paged list. The presenter is asked for a page, and its
 * success callback appends the items to one shared list. The first result creates the adapter and
 * later ones refresh it, and load-more is turned off at the last page. Scrolling to the end asks
 * for the next page, and a failed page rolls the counter back. Each later resume and event type
 * 1026 restart from page 1, and a tap opens the item in a web page.
 */
package com.sy.shanyue.app.my.view;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.view.View;

import com.baseframe.event.MessageEvent;
import com.baseframe.mvp.factory.Presenter;
import com.baseframe.util.ToastUtil;
import com.baseframe.util.res.ResHelper;
import com.baseframe.widget.VerticalRecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.base.BaseFragment;
import com.sy.shanyue.app.base.BaseParameter;
import com.sy.shanyue.app.my.adapter.MyCollectNewsListAdapter;
import com.sy.shanyue.app.my.bean.CollectItemBean;
import com.sy.shanyue.app.my.contract.MyCollectNewsFragmentContract;
import com.sy.shanyue.app.my.presenter.MyCollectNewsFragmentPresenter;
import com.sy.shanyue.app.web.view.DetailWebActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Presenter(value = MyCollectNewsFragmentPresenter.class)
public class MyCollectNewsListFragment extends BaseFragment<MyCollectNewsFragmentContract.IMyCollectNewsPresenter> implements MyCollectNewsFragmentContract.IMyCollectNewsView,BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener{

    private VerticalRecyclerView rv_recycler_list;
    /**
     * Holds every page loaded so far; responses are appended, and reloads clear it before asking
     * for page 1.
     */
    private List<CollectItemBean.CollectListBean> beanList =new ArrayList<>();
    private MyCollectNewsListAdapter adapter;
    /**
     * False until the first resume, so the first resume leaves loading to initFunction and only
     * later resumes reload.
     */
    private boolean isInit=false;

    @Override
    public int getLayoutViewId() {
        return R.layout.my_income_detail_list_fragment;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        rv_recycler_list=(VerticalRecyclerView)(rootView.findViewById(R.id.rv_recycler_list));
        rv_recycler_list.setItemAnimator(new DefaultItemAnimator());

    }

    @Override
    public void initFunction() {
        getPresenter().getListData(page);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setting adapter to null makes the next success build and attach a fresh adapter with its
        // listeners.
        if (isInit){
            beanList.clear();
            if (adapter!=null) adapter.notifyDataSetChanged();
            page=1;
            pageCount=0;
            adapter=null;
            getPresenter().getListData(page);
        }
        isInit=true;
    }

    @Override
    public void onLoadMoreRequested() {
        // Advances before asking; getListDataFaild steps it back if this page fails.
        page++;
        getPresenter().getListData(page);
    }

    @Override
    public void getNewsListDataSucess(CollectItemBean bean) {
        // pageCount comes from each response. For example, with total_page 3, pages 1 and 2 keep
        // load-more on, and it is switched off once page reaches 3.
        pageCount=bean.getTotal_page();
        beanList.addAll(bean.getLists());
        if (adapter==null){
            adapter=new MyCollectNewsListAdapter(beanList);
            adapter.setOnLoadMoreListener(this,rv_recycler_list);
            adapter.setOnItemClickListener(this);
            adapter.setOnItemChildClickListener(this);
            rv_recycler_list.setAdapter(adapter);
        }else {
            adapter.notifyDataSetChanged();
        }
        if (page>=pageCount){
            adapter.setEnableLoadMore(false);
        }
        adapter.loadMoreComplete();
        if (page==pageCount){
            adapter.setEnableLoadMore(false);
        }
    }

    @Override
    public void getListDataFaild(String message) {
        if (!TextUtils.isEmpty(message)){
            ToastUtil.showText(mContext, message);
        }
        // Only a failed load-more (page above 1 with a list already shown) rolls the page back so
        // the next request repeats it; a failed first page only shows the message.
        if (adapter!=null&&page>1){
            page--;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Items without a tid or litpic are refused with a tip instead of opening a page.
        if (TextUtils.isEmpty(beanList.get(position).getTid())||TextUtils.isEmpty(beanList.get(position).getLitpic())){
            ToastUtil.showText(mContext, ResHelper.getInstance().getString(R.string.news_init_error_tips_text));
            return;
        }
        String url="";
        // Type 1 opens the news detail page and any other type the video page; the tid is appended
        // as the id parameter, e.g. tid 42 adds &id=42.
        if (beanList.get(position).getType()==1){
            url=BaseParameter.NEWS_DETAIL_H5_WEB_URL;
        }else {
            url=BaseParameter.VIDEO_DETAIL_H5_WEB_URL;
        }
        StringBuilder builder=new StringBuilder(initWebUrl(url));
        builder.append("&id=");
        builder.append(beanList.get(position).getTid());
        Bundle bundle=new Bundle();
        bundle.putString("url",builder.toString());
        DetailWebActivity.openWebView(mContext,bundle);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Clears and reloads from page 1 but keeps the current adapter, so the reply is shown
        // through notifyDataSetChanged.
        if (event.getEventType()== 1026){
            beanList.clear();
            if (adapter!=null) adapter.notifyDataSetChanged();
            page=1;
            getPresenter().getListData(page);
        }
    }
}
