/*
 * Shows the high-price news list as a web page in the WebView supplied by BaseWebFragment.
 * initFunction loads the page address built by initWebUrl, and each resume passes the saved font
 * scale into the page through a JavaScript call.
 */
package com.sy.shanyue.app.news.view;

import com.baseframe.event.MessageEvent;
import com.baseframe.mvp.factory.Presenter;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.base.BaseParameter;
import com.sy.shanyue.app.news.contract.NewsListheightPriceContract;
import com.sy.shanyue.app.news.presenter.NewsListHeightPricePresenter;
import com.sy.shanyue.app.util.PreferencesUtil;
import com.sy.shanyue.app.web.view.BaseWebFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Des 新闻中心高价列表
 */
@Presenter(NewsListHeightPricePresenter.class)
public class NewsListHeightPriceFragment extends BaseWebFragment<NewsListheightPriceContract.INewsListheightPricePresenter>
        implements NewsListheightPriceContract.INewsListheightPriceView {


    @Override
    public int getLayoutViewId() {
        return R.layout.news_list_height_price_fragment ;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initFunction() {

        // The base address passes through initWebUrl before it is loaded.
        wv_web_view.loadUrl(initWebUrl(BaseParameter.NEWS_LIST_HEIGHT_PRICE_WEB_URL));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (wv_web_view != null){
            // Calls the page's getFontSize function with the stored scale as a quoted string
            // argument; the null check skips resumes that happen before the WebView exists.
            wv_web_view.loadUrl("javascript:getFontSize('" + PreferencesUtil.getInstance().getFontScale() + "')");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Events 1001, 1002 and all other types are received here but trigger no action.
        switch (event.getEventType()) {
            case 1001:
                break;
            case 1002:
                break;
            default:
                break;
        }
    }
}
