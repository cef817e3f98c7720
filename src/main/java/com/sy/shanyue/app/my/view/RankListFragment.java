/*
 * Loads and shows one ranking list. initFunction reads the "type" argument set by RankActivity and
 * asks the presenter for that list. The presenter answers through getRankListSucess or
 * getRankListFaild. On success the rows are appended to the list field and a new adapter is
 * attached to the recycler view; on failure the message is shown as a toast.
 */
package com.sy.shanyue.app.my.view;

import com.baseframe.mvp.factory.Presenter;
import com.baseframe.util.ToastUtil;
import com.baseframe.widget.VerticalRecyclerView;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.base.BaseFragment;
import com.sy.shanyue.app.my.adapter.RankListAdapter;
import com.sy.shanyue.app.my.bean.RankListBean;
import com.sy.shanyue.app.my.contract.RankListContract;
import com.sy.shanyue.app.my.presenter.RankListPresenter;

import java.util.ArrayList;
import java.util.List;

@Presenter(RankListPresenter.class)
public class RankListFragment extends BaseFragment<RankListContract.IRankListlPresenter> implements RankListContract.IRankListlView{

    private VerticalRecyclerView rv_rank_list;
    public static final int WEEK_RANK = 1;//周榜
    public static final int MONTH_RANK = 2;//月榜
    private int type;
    private List<RankListBean.RankList> list = new ArrayList<>();
    private RankListAdapter rankListAdapter;

    @Override
    public int getLayoutViewId() {
        return R.layout.my_rank_list_fragment;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        rv_rank_list = rootView.findViewById(R.id.rv_rank_list);

    }

    @Override
    public void initFunction() {
        // Runs only while the fragment is attached to its activity. getInt returns 0 if the bundle
        // has no "type" key, which matches neither WEEK_RANK nor MONTH_RANK.
        if (isAdded()) {
            type = getArguments().getInt("type");
            getPresenter().getRankList(type);
        }
    }

    @Override
    public void getRankListSucess(RankListBean bean) {
        list.addAll(bean.getLists());
        rankListAdapter = new RankListAdapter(R.layout.my_rank_list_item,list);
        rv_rank_list.setAdapter(rankListAdapter);
    }

    @Override
    public void getRankListFaild(String message) {
        ToastUtil.showText(mContext, message);
    }
}
