/*
 * Inserts promoted high-price entries into one page of a news or video list. The entries come from
 * JSON stored through PreferencesUtil, which is parsed once and cached in the singleton; setNull
 * drops the cache so the next call parses again. The position field survives across calls, so
 * successive pages receive different entries from the promoted list.
 */
package com.sy.shanyue.app.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.sy.shanyue.app.base.BaseEssayBean;
import com.sy.shanyue.app.base.bean.NewsListBean;
import com.sy.shanyue.app.base.bean.NewsOrVideoListBaseBean;
import com.sy.shanyue.app.news.bean.HighPriceListBean;

import java.util.List;

/**
 * 给新闻或者视频列表添加高价新闻视频
 */
public class AddHeightPriceUtil {

    private static AddHeightPriceUtil instance = null;
    private HighPriceListBean highPriceListBean;
    private int position;

    public static synchronized AddHeightPriceUtil getInstance() {
        if (instance == null) {
            instance = new AddHeightPriceUtil();
        }
        return instance;
    }

    public void setNull() {
        highPriceListBean = null;
    }


    public NewsOrVideoListBaseBean<NewsListBean.ListBean> AddHeight(NewsOrVideoListBaseBean<NewsListBean.ListBean> listBean) {
        // With no cached list and no stored JSON, the page is returned unchanged.
        if (highPriceListBean == null) {
            if (TextUtils.isEmpty(PreferencesUtil.getInstance().getHeightPriceListJson())) {
                return listBean;
            } else {
                Gson gson = new Gson();
                highPriceListBean = gson.fromJson(PreferencesUtil.getInstance().getHeightPriceListJson(), HighPriceListBean.class);
            }
        }

        List<HighPriceListBean.HighPriceBean> list = highPriceListBean.getLists();

        // Entries are inserted at indexes 0 and 2. After the first insert shifts the list, one
        // original item sits between the two, and at most two are added per call. An empty list
        // gets the second entry right after the first.
        int index = 0;
        // Worked case for five promoted entries: the first call inserts entries 0 and 1 and leaves
        // position at 2. The next call inserts 2 and 3 and leaves 4. Because 4 + 1 reaches the
        // size, the third call starts again from 0.
        if (position + 1 >= list.size()) {
            position = 0;
        }

        for (int i = position; i < list.size(); i++) {
            position = i;

            // Each promoted entry is copied into a new list item that is flagged with
            // setIsHeightPrice(1), given a fixed name label and given the single-image item type.
            NewsListBean.ListBean highPriceItem = new NewsListBean.ListBean();
            highPriceItem.setId(list.get(i).getId());
            highPriceItem.setLitpic1(list.get(i).getLitpic1());
            highPriceItem.setTitle(list.get(i).getTitle());
            highPriceItem.setVisitnum(list.get(i).getVisitnum());
            highPriceItem.setShareprice(list.get(i).getShareprice());
            highPriceItem.setIsHeightPrice(1);
            highPriceItem.setName("高价");
            highPriceItem.setItemType(BaseEssayBean.ONESELF_IMAGE_TYPE);

            listBean.getLists().add(Math.min(index, listBean.getLists().size()), highPriceItem);
            index += 2;

            if (index == 4) {
                break;
            } else if (list.size() > 3 && i + 1 == list.size()) {
                i = 0;
            }
        }
        // position ends one past the last entry used, which is where the next call resumes.
        position++;
        return listBean;
    }

}
