package com.sy.shanyue.app.apprentice.view;

import com.baseframe.event.MessageEvent;
import com.baseframe.mvp.factory.Presenter;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.apprentice.contract.ApprenticeMyFriendContract;
import com.sy.shanyue.app.apprentice.presenter.ApprenticeMyFriendPresenter;
import com.sy.shanyue.app.base.BaseParameter;
import com.sy.shanyue.app.web.view.BaseWebFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的徒弟界面
 */
@Presenter(ApprenticeMyFriendPresenter.class)
public class ApprenticeMyFriendFragment extends BaseWebFragment<ApprenticeMyFriendContract.IApprenticeMyFriendPresenter> implements ApprenticeMyFriendContract.IApprenticeMyFriendView {
    @Override
    public int getLayoutViewId() {
        return R.layout.apprentice_invite_my_friend_fragment;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initFunction() {
        wv_web_view.loadUrl(initWebUrl(BaseParameter.APPRENTICE_MY_FRIEND_H5_WEB_URL));
    }

    /**
     * Event 1001 loads the start address again, which drops any in-page navigation, unlike
     * reload() below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        switch (messageEvent.getEventType()){
            case 1001:
                wv_web_view.loadUrl(initWebUrl(BaseParameter.APPRENTICE_MY_FRIEND_H5_WEB_URL));
                break;
            default:
                break;
        }
    }

    /**
     * Reloads on every visibility change, whether the tab is shown or hidden, so the list is
     * fetched again each time the tab is revisited.
     */
    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        wv_web_view.reload();
    }
}
