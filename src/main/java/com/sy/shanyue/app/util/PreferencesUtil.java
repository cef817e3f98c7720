/*
 * Gives the app named accessors over the shared PreferencesUtils key-value store. It covers the
 * login token and uid, first-launch and share flags, search history, font scale, timestamps,
 * prices, the page number, and cached JSON for the configuration and high-price lists. The single
 * instance is created lazily by the nested holder class. init forwards a context to
 * PreferencesUtils, the store that every accessor reads and writes. The key strings are what gets
 * persisted, so renaming one makes earlier saved values unreachable through the new key.
 */
package com.sy.shanyue.app.util;

import android.content.Context;
import android.text.TextUtils;

import com.baseframe.util.PreferencesUtils;
import com.baseframe.util.res.ResHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sy.shanyue.app.R;

import java.util.ArrayList;
import java.util.List;

public class PreferencesUtil {

    private PreferencesUtil() {
    }

    private Context mContext;
    public static final String IS_FIRST_LAUNCH = "is_first_launch";


    /**
     * Loading this holder class creates the instance on the first getInstance call, and the JVM
     * does that only once, even across threads.
     */
    private static class HOLDER {
        static PreferencesUtil INS = new PreferencesUtil();
    }

    public static PreferencesUtil getInstance() {
        return PreferencesUtil.HOLDER.INS;
    }

    public void init(Context context) {
        mContext = context;
        PreferencesUtils.getInstance().init(context);
    }

    public boolean isFirstLaunch() {
        // Defaults to true, so an install that never called setLaunchState counts as a first
        // launch.
        return PreferencesUtils.getInstance().getBoolean(IS_FIRST_LAUNCH, true);
    }

    public void setLaunchState(boolean b) {
        PreferencesUtils.getInstance().putBoolean(IS_FIRST_LAUNCH, b);
    }

    public void setToken(String token) {
        PreferencesUtils.getInstance().putString("token", token);
    }

    public String getToken() {
        return PreferencesUtils.getInstance().getString("token", "");
    }

    public String getUid() {
        return PreferencesUtils.getInstance().getString("uid", "");
    }

    public void setUid(String uid) {
        PreferencesUtils.getInstance().putString("uid", uid);
    }

    public boolean isLogin() {
        // Login is judged only by a non-empty stored token. The uid is not consulted, and a stored
        // empty token reads as logged out.
        return !TextUtils.isEmpty(getToken());
    }

    public List<String> getHistorySearchList() {
        Gson gson = new Gson();
        String json = PreferencesUtils.getInstance().getString("history", "");
        // Gson yields null for the empty default and for the empty string written by
        // deleteAllHistorySearchList; that null becomes an empty, modifiable list below.
        List<String> list = gson.fromJson(json, new TypeToken<List<String>>() {
        }.getType());
        if (list == null)
            return new ArrayList<>();
        return list;
    }

    public void setGetCodeTime(long time) {
        PreferencesUtils.getInstance().putLong("getCodeTime", time);
    }

    public long getGetCodeTime() {
        return PreferencesUtils.getInstance().getLong("getCodeTime", 0);
    }

    public void saveHistorySearchContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            Gson gson = new Gson();
            List<String> list = getHistorySearchList();
            // Removing before appending keeps each term once, with the newest last: saving b to
            // [a, b, c] gives [a, c, b]. Empty or null content is ignored, and the list has no
            // size limit.
            list.remove(content);
            list.add(content);
            PreferencesUtils.getInstance().putString("history", gson.toJson(list));
        }
    }

    public void setFontScale(float size) {
        // Stored as text through String.valueOf, e.g. 1.15f becomes "1.15", which getFontScale
        // parses back; a missing value reads as 1.0.
        PreferencesUtils.getInstance().putString("font_size", String.valueOf(size));
    }

    public float getFontScale() {
        String size = PreferencesUtils.getInstance().getString("font_size", "1");
        return Float.parseFloat(size);
    }

    public void deleteAllHistorySearchList() {
        PreferencesUtils.getInstance().putString("history", "");
    }

    public void setNetworkImageState(String string) {
        PreferencesUtils.getInstance().putString("imageState", string);
    }

    public String getNetworkImageState() {
        // When unset, the value defaults to the my_setting_image_state_senio_text string resource.
        return PreferencesUtils.getInstance().getString("imageState", ResHelper.getInstance().getString(R.string.my_setting_image_state_senio_text));
    }

    public String getConfigInfoDetail() {
        // An empty result means no configuration is cached, and GetConfigDataUtil then returns
        // null.
        return PreferencesUtils.getInstance().getString("configInfo", "");
    }

    public void setConfigInfoDetail(String configInfo) {
        PreferencesUtils.getInstance().putString("configInfo", configInfo);
    }

    public void setInviteFriendShareRecord() {
        PreferencesUtils.getInstance().putBoolean("isFirst", false);
    }


    public void setShareDetailRecord() {
        PreferencesUtils.getInstance().putBoolean("isFirstShareDetail", false);
    }

    public void setTodayLaunchRecord(long timeStamp) {
        PreferencesUtils.getInstance().putLong("today_launch_time_stamp", timeStamp);
    }

    public long getTodayLaunchRecord() {
        return PreferencesUtils.getInstance().getLong("today_launch_time_stamp", 0);
    }

    public long getLastFeedBackTime() {
        return PreferencesUtils.getInstance().getLong("feedback_time", 0);
    }

    public void setFeedBackTime(long timeStamp) {
        PreferencesUtils.getInstance().putLong("feedback_time", timeStamp);
    }

    /**
     * 保存当前加载到第几页
     */
    public void saveNewsListPageNumber(int pageNumber) {
        PreferencesUtils.getInstance().putInt("now_show_nwes_list_page_num", pageNumber);
    }

    public int getNewsLIstPageNumber() {
        return PreferencesUtils.getInstance().getInt("now_show_nwes_list_page_num", 0);
    }


    public void saveNewsPrice(int price) {
        // Negative prices are stored as 0, e.g. -5 becomes 0. getNewsPrice also returns 0 when
        // nothing has been saved.
        if (price < 0) {
            price = 0;
        }
        PreferencesUtils.getInstance().putInt("news_price", price);
    }

    public int getNewsPrice() {
        return PreferencesUtils.getInstance().getInt("news_price", 0);
    }


    public void saveVideoPrice(int price) {
        // Same clamp as saveNewsPrice: negatives are stored as 0.
        if (price < 0) {
            price = 0;
        }
        PreferencesUtils.getInstance().putInt("video_price", price);
    }

    public int getVideoPrice() {
        return PreferencesUtils.getInstance().getInt("video_price", 0);
    }

    public void saveQqGroupKey(String key) {
        PreferencesUtils.getInstance().putString("qq_group_key", key);
    }


    public String getQqGroupKey() {
        return PreferencesUtils.getInstance().getString("qq_group_key", "");
    }


    public void saveHeightPriceListJson(String json) {
        PreferencesUtils.getInstance().putString("height_price_list", json);
    }

    public String getHeightPriceListJson() {
        // AddHeightPriceUtil treats the empty default as having no promoted entries and returns
        // its lists untouched.
        return PreferencesUtils.getInstance().getString("height_price_list", "");
    }

}
