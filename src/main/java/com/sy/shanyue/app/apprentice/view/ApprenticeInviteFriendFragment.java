package com.sy.shanyue.app.apprentice.view;

import com.baseframe.event.MessageEvent;
import com.baseframe.mvp.factory.Presenter;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.apprentice.contract.ApprenticeInviteFriendContract;
import com.sy.shanyue.app.apprentice.presenter.ApprenticeInviteFriendPresenter;
import com.sy.shanyue.app.base.BaseParameter;
import com.sy.shanyue.app.web.view.BaseWebFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Web page for inviting friends. wv_web_view and initWebUrl come from BaseWebFragment.
 */
@Presenter(ApprenticeInviteFriendPresenter.class)
public class ApprenticeInviteFriendFragment extends BaseWebFragment<ApprenticeInviteFriendContract.IApprenticeInviteFriendPresenter> implements ApprenticeInviteFriendContract.IApprenticeInviteFriendView {
    @Override
    public int getLayoutViewId() {
        return R.layout.apprentice_invite_friend_fragment;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initFunction() {
        // The address always goes through initWebUrl before loading. The event handler below
        // reloads the same address.
        wv_web_view.loadUrl(initWebUrl(BaseParameter.APPRENTICE_INVITE_FRIEND_H5_WEB_URL));
    }

    /**
     * Only event type 1001 reloads the page from its start address. Every other type leaves it
     * untouched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        switch (messageEvent.getEventType()){
            case 1001:
                wv_web_view.loadUrl(initWebUrl(BaseParameter.APPRENTICE_INVITE_FRIEND_H5_WEB_URL));
                break;
            default:
                break;
        }
    }
}
