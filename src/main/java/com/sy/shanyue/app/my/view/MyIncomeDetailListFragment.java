/*
 * Shows one paged list of income or expense entries, picked by the list_type and show_type
 * arguments set by MyIncomeActivity. Each page from the presenter is appended to one list. The
 * first result builds the adapter and later ones refresh it, and at the last page load-more is
 * turned off and a footer added. The income list also posts today's and total figures with a jump
 * link as event 1008 for the activity header. Event 1012 restarts the list from page 1.
 */
package com.sy.shanyue.app.my.view;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.baseframe.event.MessageEvent;
import com.baseframe.mvp.factory.Presenter;
import com.baseframe.util.MoneyUtils;
import com.baseframe.widget.VerticalRecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.base.BaseFragment;
import com.sy.shanyue.app.my.adapter.IncomeDetailListAdapter;
import com.sy.shanyue.app.my.bean.IncomeDetailBean;
import com.sy.shanyue.app.my.contract.MyIncomeDetailListContract;
import com.sy.shanyue.app.my.presenter.MyIncomeDetailListPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：我的收益
 */
@Presenter(value = MyIncomeDetailListPresenter.class)
public class MyIncomeDetailListFragment extends BaseFragment<MyIncomeDetailListContract.IIncomeListlPresenter> implements MyIncomeDetailListContract.IIncomeListlView,BaseQuickAdapter.RequestLoadMoreListener{

    private VerticalRecyclerView rv_recycler_list;
    private int showType;
    private int listType;
    private IncomeDetailListAdapter incomeDetailListAdapter;
    /**
     * All pages loaded so far, appended in order; cleared only on reload or when a first load
     * fails.
     */
    private List<IncomeDetailBean.ListBean> list=new ArrayList<>();

    @Override
    public int getLayoutViewId() {
        return R.layout.my_income_detail_list_fragment;
    }

    @Override
    public void initData() {
        // Keys match SHOW_TYPE_NAME and SHOW_LIST_NAME in MyIncomeActivity.
        showType=getArguments().getInt("show_type");
        listType=getArguments().getInt("list_type");
    }

    @Override
    public void initView() {
        rv_recycler_list =(VerticalRecyclerView)(rootView.findViewById(R.id.rv_recycler_list));
    }

    @Override
    public void initFunction() {
        getPresenter().getDetailList(showType,listType,page);
    }
    @Override
    public void getDetailListSucess(IncomeDetailBean bean) {
        pageCount=bean.getTotal_page();
        if (incomeDetailListAdapter!=null){
            incomeDetailListAdapter.loadMoreComplete();
            list.addAll(bean.getLists());
            incomeDetailListAdapter.notifyDataSetChanged();
        }else {
            list.addAll(bean.getLists());
            incomeDetailListAdapter = new IncomeDetailListAdapter(R.layout.my_income_detail_list_item,list,listType,showType);
            rv_recycler_list.setAdapter(incomeDetailListAdapter);
            incomeDetailListAdapter.setOnLoadMoreListener(this,rv_recycler_list);
        }

        // A single page, or reaching the last one, disables load-more and adds the end footer;
        // e.g. total_page 3 keeps load-more on for pages 1 and 2 and ends at page 3.
        if (pageCount<2){//只有一页
            incomeDetailListAdapter.setEnableLoadMore(false);
            incomeDetailListAdapter.addFooterView(LayoutInflater.from(mContext).inflate(R.layout.layout_income_list_foot_item,null));
            incomeDetailListAdapter.notifyDataSetChanged();
        }else if (pageCount==page){
            incomeDetailListAdapter.setEnableLoadMore(false);
            incomeDetailListAdapter.addFooterView(LayoutInflater.from(mContext).inflate(R.layout.layout_income_list_foot_item,null));
            incomeDetailListAdapter.notifyDataSetChanged();
        }else {
            incomeDetailListAdapter.setEnableLoadMore(true);
        }
        // Only the income tab posts the header figures; cash amounts go through moneyToYuanText,
        // while gold amounts are sent as plain numbers.
        if (listType==MyIncomeActivity.INCOME_DETAIL_TYPE){
            Bundle bundle=new Bundle();
            if (showType==MyIncomeActivity.MY_MONEY_SHOW_TYPE){
                bundle.putString("today", MoneyUtils.moneyToYuanText(bean.getToday_size()));
                bundle.putString("all",MoneyUtils.moneyToYuanText(bean.getTotal_size()));
                bundle.putSerializable("jumpInfo",bean.getJumpinfo());
            }else {
                bundle.putString("today", String.valueOf(bean.getToday_size()));
                bundle.putString("all",String.valueOf(bean.getTotal_size()));
                bundle.putSerializable("jumpInfo",bean.getJumpinfo());
            }
            // Posted after every successful page, load-more pages included, so the header is
            // refreshed each time.
            EventBus.getDefault().post(new MessageEvent(1008, bundle));
        }
    }

    @Override
    public void getDetailListFaild(String message) {
        try {
            // Reached with an adapter only, so on a failed load-more: the next one asks for this page again.
            incomeDetailListAdapter.loadMoreFail();
            page--;
            if (incomeDetailListAdapter==null){
                list.clear();
                incomeDetailListAdapter = new IncomeDetailListAdapter(R.layout.my_income_detail_list_item,list,listType,showType);
                rv_recycler_list.setAdapter(incomeDetailListAdapter);
            }
        }catch (Exception e){
            if (incomeDetailListAdapter!=null){
                incomeDetailListAdapter.loadMoreComplete();
            }
            if (incomeDetailListAdapter==null){
                list.clear();
                incomeDetailListAdapter = new IncomeDetailListAdapter(R.layout.my_income_detail_list_item,list,listType,showType);
                rv_recycler_list.setAdapter(incomeDetailListAdapter);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // A tab not shown yet has no views; it loads when it is first shown.
        if (event.getEventType()== 1012&&rv_recycler_list!=null){//刷新赚钱明细数据
            list.clear();
            if (incomeDetailListAdapter!=null) incomeDetailListAdapter.notifyDataSetChanged();
            page=1;
            // Dropping the adapter makes the next success build a new one without the old footer.
            incomeDetailListAdapter=null;
            getPresenter().getDetailList(showType,listType,page);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Advances first so the request asks for the next page; e.g. after page 2 this asks for
        // page 3.
        page++;
        getPresenter().getDetailList(showType,listType,page);
    }
}
