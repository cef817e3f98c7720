/*
 * Shows either a cash or a gold balance, chosen by the show_type extra, with two paged detail tabs
 * below it. The balance comes from the user bean in the launch extras. Today's and total figures
 * and the top news link arrive later as event 1008, posted by the income-detail tab. Buttons lead
 * to help, the ranking screen, the exchange tip, an income share dialog and a news detail page.
 * The withdraw button first asks the presenter whether a withdrawal account is bound, then opens
 * one of two web pages depending on the answer.
 */
package com.sy.shanyue.app.my.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.baseframe.event.MessageEvent;
import com.baseframe.mvp.factory.Presenter;
import com.baseframe.util.MoneyUtils;
import com.baseframe.util.ToastUtil;
import com.baseframe.util.activity.ActivityUtils;
import com.baseframe.util.res.ResHelper;
import com.baseframe.widget.MyViewPager;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.apprentice.view.dialog.TipsDialog;
import com.sy.shanyue.app.base.BaseActivity;
import com.sy.shanyue.app.base.BaseParameter;
import com.sy.shanyue.app.my.adapter.MyFragmentAdapter;
import com.sy.shanyue.app.my.bean.CheckBindWithdrawAccountBean;
import com.sy.shanyue.app.my.bean.IncomeDetailBean;
import com.sy.shanyue.app.my.bean.UserDetailBean;
import com.sy.shanyue.app.my.contract.MyIncomeContract;
import com.sy.shanyue.app.my.presenter.MyIncomePresenter;
import com.sy.shanyue.app.news.view.dialog.ShowIncomeShareDialog;
import com.sy.shanyue.app.util.share.ReportUtil;
import com.sy.shanyue.app.util.youmeng.EventStatisticalReportUtil;
import com.sy.shanyue.app.web.view.DetailWebActivity;
import com.sy.shanyue.app.web.view.WebActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：我的收益
 */
@Presenter(value = MyIncomePresenter.class)
public class MyIncomeActivity extends BaseActivity<MyIncomeContract.IMyIncomePresenter> implements MyIncomeContract.IMyIncomeView, View.OnClickListener {

    /**
     * Values of the show_type extra; anything other than 1 is handled as the gold screen in most
     * branches.
     */
    public static final int MY_MONEY_SHOW_TYPE = 1;//显示钱的界面
    public static final int MY_GOLD_SHOW_TYPE = 2;//显示金豆的界面
    /**
     * Argument keys read back by MyIncomeDetailListFragment under the same literal names.
     */
    public static final String SHOW_LIST_NAME = "list_type";
    public static final String SHOW_TYPE_NAME = "show_type";
    /**
     * list_type values: the income tab is 1 and the withdrawn or spending tab is 2; only the
     * income tab posts header figures.
     */
    public static final int INCOME_DETAIL_TYPE =1;//收益明細
    public static final int EXPEND_DETAIL_TYPE = 2;//支出明細或已提現

    private ImageView iv_feedback;
    private TextView tv_today_size;
    private TextView tv_balance;
    private TextView tv_withdrawal;
    private TextView tv_tips;
    private TextView tv_all_income;
    private XTabLayout tb_table_layout;
    private MyViewPager vp_view_pager;
    private TextView tv_show_my_income;
    private ImageView iv_top_banner;
    private TextView tv_exchange_tips;
    /**
     * Set once in initData; the labels, units and second tab title below depend on it.
     */
    private int showType;
    private UserDetailBean userDetailBean;
    /**
     * Null until the first event 1008 arrives; tapping the tips link before then only reports the
     * click.
     */
    private IncomeDetailBean.JumpInfoBean jumpInfoBean;

    @Override
    public int getContentViewId() {
        return R.layout.my_my_income_activity;
    }

    @Override
    public void initData() {
        // The launcher must supply show_type and a serialized UserDetailBean under value;
        // initFunction reads the account from it directly.
        showType = getIntent().getExtras().getInt(SHOW_TYPE_NAME);
        userDetailBean = (UserDetailBean) getIntent().getExtras().getSerializable("value");
    }

    @Override
    public void initView() {
        tv_today_size = (TextView) findViewById(R.id.tv_today_size);
        tv_balance = (TextView) findViewById(R.id.tv_balance);
        tv_tips = (TextView) findViewById(R.id.tv_tips);
        iv_feedback = (ImageView) findViewById(R.id.iv_feedback);
        tv_tips = (TextView) findViewById(R.id.tv_tips);
        tv_all_income = (TextView) findViewById(R.id.tv_all_income);
        tv_withdrawal = (TextView) findViewById(R.id.tv_withdrawal);
        tv_show_my_income = (TextView) findViewById(R.id.tv_show_my_income);//晒收益
        tv_exchange_tips = (TextView) findViewById(R.id.tv_exchange_tips);
        tb_table_layout = (XTabLayout) findViewById(R.id.tb_table_layout);
        vp_view_pager = (MyViewPager) findViewById(R.id.vp_view_pager);
        iv_top_banner = (ImageView) findViewById(R.id.iv_top_banner);
        iv_feedback.setOnClickListener(this);
        tv_withdrawal.setOnClickListener(this);
        tv_show_my_income.setOnClickListener(this);
        tv_tips.setOnClickListener(this);
        iv_top_banner.setOnClickListener(this);
        tv_tips.setOnClickListener(this);
        tv_exchange_tips.setOnClickListener(this);
    }

    @Override
    public void initFunction() {
        if (showType == MY_MONEY_SHOW_TYPE) {//钱的界面
            setTitle(ResHelper.getInstance().getString(R.string.my_my_income_title_text));
            tv_withdrawal.setText(ResHelper.getInstance().getString(R.string.my_withdrawal));
            tv_tips.setVisibility(View.VISIBLE);
            tv_exchange_tips.setVisibility(View.GONE);
            // user_money is a numeric string parsed to an int for moneyToYuanText, and the result
            // gets the yuan suffix.
            tv_balance.setText(MoneyUtils.moneyToYuanText(Integer.parseInt(userDetailBean.getUseraccount().getUser_money())) + "元");
        } else {//金豆的界面
            setTitle(ResHelper.getInstance().getString(R.string.my_my_gold_text));
            tv_withdrawal.setText(ResHelper.getInstance().getString(R.string.income_exchange));
            // In gold mode the withdraw button is hidden and the exchange tip link takes its
            // place.
            tv_withdrawal.setVisibility(View.GONE);
            tv_exchange_tips.setVisibility(View.VISIBLE);
            tv_tips.setVisibility(View.GONE);
            tv_balance.setText(userDetailBean.getUseraccount().getGold() + "金币");
        }
        // A limit of 2 covers both tabs, so each detail fragment stays created while the other is
        // shown.
        vp_view_pager.setOffscreenPageLimit(2);
        MyFragmentAdapter adapter = new MyFragmentAdapter(getSupportFragmentManager());
        setFragment(adapter);
        vp_view_pager.setAdapter(adapter);
        tb_table_layout.setupWithViewPager(vp_view_pager);
    }

    private void setFragment(MyFragmentAdapter adapter) {
        // Both tabs are the same fragment class, told apart by list_type 1 or 2, and both share
        // this screen's show_type.
        MyIncomeDetailListFragment incomeListFragment = new MyIncomeDetailListFragment();
        Bundle incomeArgs = new Bundle();
        incomeArgs.putInt(SHOW_LIST_NAME, INCOME_DETAIL_TYPE);
        incomeArgs.putInt(SHOW_TYPE_NAME, showType);
        incomeListFragment.setArguments(incomeArgs);
        adapter.addFragment(incomeListFragment, ResHelper.getInstance().getString(R.string.my_my_income_detail_text));

        MyIncomeDetailListFragment expendListFragment = new MyIncomeDetailListFragment();
        Bundle expendArgs = new Bundle();
        expendArgs.putInt(SHOW_LIST_NAME, EXPEND_DETAIL_TYPE);
        expendArgs.putInt(SHOW_TYPE_NAME, showType);
        expendListFragment.setArguments(expendArgs);
        // The second tab is titled as withdrawals on the cash screen and as spending on the gold
        // screen.
        if (showType == MY_MONEY_SHOW_TYPE) {
            adapter.addFragment(expendListFragment, ResHelper.getInstance().getString(R.string.my_my_income_withdrawal_detail_text));
        } else {
            adapter.addFragment(expendListFragment, ResHelper.getInstance().getString(R.string.my_my_income_spending_detail_text));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_feedback://帮助与反馈
                Bundle feedbackBundle = new Bundle();
                feedbackBundle.putString("url", BaseParameter.HELPER_OR_FEEDBACK_URL);
                WebActivity.openWebView(this, feedbackBundle);
                break;
            case R.id.tv_withdrawal:
                // On the cash screen the presenter checks the withdrawal binding and answers
                // through checkBindWithdrawalAccountSucess or checkBindWithdrawalAccountFaild;
                // otherwise the exchange tip dialog is shown.
                if (showType == MY_MONEY_SHOW_TYPE) {//检查提现账号绑定
                    getPresenter().checkBindWithdrawalAccount();
                }else {
                    TipsDialog tipsDialog=new TipsDialog(MyIncomeActivity.this,TipsDialog.EXCHANGE_TIPS_TYPE);
                    tipsDialog.show();
                }
                break;
            case R.id.iv_top_banner:
                ActivityUtils.launchActivity(MyIncomeActivity.this, RankActivity.class);
                break;
            case R.id.tv_exchange_tips:
                TipsDialog tipsDialog=new TipsDialog(MyIncomeActivity.this,TipsDialog.EXCHANGE_TIPS_TYPE);
                tipsDialog.show();
                break;
            case R.id.tv_show_my_income://晒收益
                // Without share data in the user bean the tap does nothing.
                if (userDetailBean!=null&&userDetailBean.getUserShareDataBean()!=null){
                    String url;
                    // The share type passed to addShareUrlShareType is 6 on the cash screen and 7
                    // on the gold screen, each with 1 as the last argument.
                    if (showType==MY_MONEY_SHOW_TYPE){
                        url=ReportUtil.addShareUrlShareType(userDetailBean.getUserShareDataBean().getDirect_url(),6,1);
                    }else {
                        url=ReportUtil.addShareUrlShareType(userDetailBean.getUserShareDataBean().getDirect_url(),7,1);
                    }
                    ShowIncomeShareDialog dialog=new ShowIncomeShareDialog(MyIncomeActivity.this, url,
                            userDetailBean.getUserShareDataBean().getBask_money_litpic(),
                            userDetailBean.getUserShareDataBean().getLitpic(),
                            userDetailBean.getUserShareDataBean().getCount_money());
                    dialog.show();
                }
                break;
            case R.id.tv_tips:
                // The click is reported even when no jump target is known yet.
                if (showType == MY_MONEY_SHOW_TYPE) {
                    EventStatisticalReportUtil.getInstance().myMoneyTopNewsClickEventReport();
                } else if (showType == MY_GOLD_SHOW_TYPE) {
                    EventStatisticalReportUtil.getInstance().myGoldTopNewsClickEventReport();
                }
                // Both cid and id are needed; e.g. cid 5 and id 9 give the news detail URL
                // followed by ?cid=5&id=9.
                if (jumpInfoBean==null||TextUtils.isEmpty(jumpInfoBean.getCid())||TextUtils.isEmpty(jumpInfoBean.getId())){
                    return;
                }
                StringBuilder builder = new StringBuilder(BaseParameter.NEWS_DETAIL_H5_WEB_URL);
                builder.append("?");
                builder.append("cid=");
                builder.append(jumpInfoBean.getCid());
                builder.append("&id=");
                builder.append(jumpInfoBean.getId());
                Bundle newBundle = new Bundle();
                newBundle.putString("url", builder.toString());
                DetailWebActivity.openWebView(MyIncomeActivity.this, newBundle);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // today and all arrive already formatted by the income tab (yuan text or a plain count),
        // so only the unit is added here; jumpInfo may be null.
        if (event.getEventType() == 1008) {//刷新赚钱头部数值
            String today = event.getBundle().getString("today");
            String all = event.getBundle().getString("all");
            jumpInfoBean= (IncomeDetailBean.JumpInfoBean) event.getBundle().getSerializable("jumpInfo");
            if (showType == MY_MONEY_SHOW_TYPE) {
                tv_today_size.setText(today + "元");
                tv_all_income.setText(all + "元");
            } else {
                tv_today_size.setText(today + "金币");
                tv_all_income.setText(all + "金币");
            }
        }
    }

    @Override
    public void checkBindWithdrawalAccountSucess(CheckBindWithdrawAccountBean bean) {
        // istrue 2 opens the public account page; any other value opens the withdrawal page.
        if (bean.getIstrue() == 2) {
            Bundle bundle = new Bundle();
            bundle.putString("url", BaseParameter.PUBLIC_ACCOUNT_H5_WEB_URL);
            WebActivity.openWebView(this,bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("url", BaseParameter.WITHDRAWAL_H5_WEB_URL);
            WebActivity.openWebView(this,bundle);
        }
    }

    @Override
    public void checkBindWithdrawalAccountFaild(String message) {
        ToastUtil.showText(this, message);
    }
}
