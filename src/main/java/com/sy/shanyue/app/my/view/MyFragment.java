/*
 * Hosts the personal page in a web view and keeps the stored token on that page current. It loads
 * the page once, then pushes the token to it through a script call when the fragment becomes
 * visible, resumes while visible, or receives certain events. All those paths go through
 * refreshUserData, so its two-second throttle applies to each of them.
 */
package com.sy.shanyue.app.my.view;

import com.baseframe.event.MessageEvent;
import com.baseframe.mvp.factory.Presenter;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.base.BaseParameter;
import com.sy.shanyue.app.my.contract.MyContract;
import com.sy.shanyue.app.my.presenter.MyPresenter;
import com.sy.shanyue.app.util.PreferencesUtil;
import com.sy.shanyue.app.web.view.BaseWebFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Presenter(value = MyPresenter.class)
public class MyFragment extends BaseWebFragment<MyContract.IMyPresenter> implements MyContract.IMyView {

    /**
     * Time of the last push in milliseconds; starting at 0 lets the first push through.
     */
    private long refreshTime=0L;
    /**
     * Tracks visibility so onResume pushes only while this fragment is the one shown.
     */
    private boolean isShow=false;

    @Override
    public int getLayoutViewId() {
        return R.layout.my_fragment;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onFragmentVisibleChange(boolean isVisibleToUser) {
        super.onFragmentVisibleChange(isVisibleToUser);
        if (isVisibleToUser){
            isShow=true;
            // The web view may not exist yet when visibility first changes.
            if (wv_web_view!=null){
                refreshUserData();
            }
        }else {
            isShow=false;
        }
    }

    // Pushes the current token to the page, at most once every two seconds
    private void refreshUserData(){
        if (System.currentTimeMillis()-refreshTime>2000){
            wv_web_view.loadUrl("javascript:showNew('" + PreferencesUtil.getInstance().getToken() + "')");
            refreshTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isShow&&wv_web_view!=null){
            refreshUserData();
        }
    }

    @Override
    public void initFunction() {
        wv_web_view.loadUrl(initWebUrl(BaseParameter.MY_H5_WEB_URL));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Events arriving before the web view exists are dropped.
        if (wv_web_view==null){
            return;
        }
        // Types 1001 and 1002 are ignored; 1003, 1006, 1007, 1012 and 1013 each push the token,
        // and any other type does nothing.
        if (event.getEventType()== 1001){
            return;
        }else if (event.getEventType()== 1002){

            return;
        } else if(event.getEventType()== 1003){
            refreshUserData();
        }else if(event.getEventType()== 1006){
            refreshUserData();
        }else if(event.getEventType()== 1007){
            refreshUserData();
        }else if(event.getEventType()== 1012){
            refreshUserData();
        }else if(event.getEventType()== 1013){
            refreshUserData();
        }
    }
}
