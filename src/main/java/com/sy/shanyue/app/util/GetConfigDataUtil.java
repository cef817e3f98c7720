/*
 * Lazily parses the configuration JSON stored through PreferencesUtil into a ConfigInfoBean and
 * caches it in a singleton. getConfigBean returns null while nothing is stored and tries again on
 * each call. clearBean drops the cache so the next call reads storage again, for example after new
 * JSON has been saved.
 */
package com.sy.shanyue.app.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.sy.shanyue.app.my.bean.ConfigInfoBean;

/**
 * 获取配置文件数据
 */
public class GetConfigDataUtil {

    private static GetConfigDataUtil instance = null;

    public static synchronized GetConfigDataUtil getInstance() {
        if (instance == null) {
            instance = new GetConfigDataUtil();
        }
        return instance;
    }

    private ConfigInfoBean configBean;

    public void clearBean() {
        configBean = null;
    }

    public ConfigInfoBean getConfigBean() {
        if (configBean == null) {
            String json = PreferencesUtil.getInstance().getConfigInfoDetail();
            if (!TextUtils.isEmpty(json)) {
                Gson gson = new Gson();
                configBean = gson.fromJson(json, ConfigInfoBean.class);
            }
        }
        return configBean;
    }

}
