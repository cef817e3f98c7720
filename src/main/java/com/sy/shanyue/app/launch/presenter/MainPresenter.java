/*
 * Connects the main screen to MainModel and keeps a daily launch record. initModel must run before
 * getVersionDetail, because it creates the model with the view cast to Context and this presenter
 * as the callback. The model's results return through the two callback methods, which forward them
 * to the view only while one is attached. initLaunchState compares a stored timestamp with the
 * current time to decide which launch events to report.
 */
package com.sy.shanyue.app.launch.presenter;

import android.content.Context;

import com.baseframe.mvp.impl.BaseMvpPresenter;
import com.baseframe.util.DateUtils;
import com.sy.shanyue.app.launch.contract.MainContract;
import com.sy.shanyue.app.launch.model.MainModel;
import com.sy.shanyue.app.my.bean.ConfigInfoBean;
import com.sy.shanyue.app.util.PreferencesUtil;
import com.sy.shanyue.app.util.youmeng.EventStatisticalReportUtil;

public class MainPresenter extends BaseMvpPresenter<MainContract.IMainView> implements MainContract.IMainPresenter, MainContract.IMainCallback {

    private MainModel model;

    @Override
    public void initModel() {
        model = new MainModel((Context) getView(), this);
    }

    @Override
    public void getVersionDetail() {
        model.getVersionDetail();
    }

    @Override
    public void initLaunchState() {
        // Example: the record was stored at 23:50 yesterday and it is now 08:00, so the days
        // differ, the record becomes now and a first-launch event is sent; a second launch at
        // 09:00 is the same day and sends only the count.
        long time = PreferencesUtil.getInstance().getTodayLaunchRecord();
        if (!DateUtils.isSameDayOfMillis(time, System.currentTimeMillis())) {
            PreferencesUtil.getInstance().setTodayLaunchRecord(System.currentTimeMillis());
            EventStatisticalReportUtil.getInstance().todayFirstLaunchEventReport();     //今日首次启动事件上报
        }
        EventStatisticalReportUtil.getInstance().todayLaunchCountEventReport();     //今日启动次数上报
    }


    @Override
    public void getVersionDetailSucess(ConfigInfoBean.ConfigInfo bean) {
        if (getView() != null) {
            getView().getVersionDetailSucess(bean);
        }
    }

    @Override
    public void getVersionDetailFaild(String message) {
        if (getView() != null) {
            getView().getVersionDetailFaild(message);
        }
    }
}
