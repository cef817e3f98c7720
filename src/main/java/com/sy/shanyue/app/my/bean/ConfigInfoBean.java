/*
 * Groups three configuration payloads in one BaseBean: lists1 holds a MainActivityInfo, lists2 a
 * ConfigInfo and lists3 a list of AppShareInfo entries. The field names say nothing about what
 * each holds, so only the typed getters tell them apart. MainActivityInfo and ConfigInfo are
 * non-static inner classes, so each of their instances is bound to an enclosing ConfigInfoBean.
 * AppShareInfo is a static nested class and can be created on its own. Every member is a plain
 * field with a getter and setter and no checks, so an unset field reads as null for references and
 * 0 for ints.
 */
package com.sy.shanyue.app.my.bean;

import com.baseframe.enity.BaseBean;

import java.util.List;

public class ConfigInfoBean extends BaseBean {
    private MainActivityInfo lists1;
    private ConfigInfo lists2;
    /**
     * Stays null until setLists3 is called, so callers that iterate it need their own null check.
     */
    private List<AppShareInfo> lists3;

    public List<AppShareInfo> getLists3() {
        return lists3;
    }

    public void setLists3(List<AppShareInfo> lists3) {
        this.lists3 = lists3;
    }

    public ConfigInfo getLists2() {
        return lists2;
    }

    public void setLists2(ConfigInfo lists2) {
        this.lists2 = lists2;
    }

    public MainActivityInfo getLists1() {
        return lists1;
    }

    public void setLists1(MainActivityInfo lists1) {
        this.lists1 = lists1;
    }

    /**
     * Inner, not static, so a new instance needs an enclosing ConfigInfoBean, as in outer.new
     * MainActivityInfo().
     */
    public class MainActivityInfo {
        /**
         * isopen and ggisopen are plain ints rather than booleans, and the class applies no
         * mapping or range check to them.
         */
        private int isopen;//是否开启
        private String h5_url;// 广告H5地址
        private String h5_litpic; // 广告H5图片
        private int ggisopen;//是否开启
        private String dis_litpic;//广告图片

        public int getIsopen() {
            return isopen;
        }

        public void setIsopen(int isopen) {
            this.isopen = isopen;
        }

        public String getH5_url() {
            return h5_url;
        }

        public void setH5_url(String h5_url) {
            this.h5_url = h5_url;
        }

        public String getH5_litpic() {
            return h5_litpic;
        }

        public void setH5_litpic(String h5_litpic) {
            this.h5_litpic = h5_litpic;
        }

        public int getGgisopen() {
            return ggisopen;
        }

        public void setGgisopen(int ggisopen) {
            this.ggisopen = ggisopen;
        }

        public String getDis_litpic() {
            return dis_litpic;
        }

        public void setDis_litpic(String dis_litpic) {
            this.dis_litpic = dis_litpic;
        }
    }

    /**
     * Also an inner class bound to an enclosing ConfigInfoBean; each getter returns its field
     * unchanged, with no defaults.
     */
    public class ConfigInfo {
        private String activity_url;//活动规则地址
        /**
         * All four android_ fields are Strings, including android_isdownload, so any version
         * comparison or flag test is left to callers working on text.
         */
        private String android_app_version;
        private String android_download_msg;
        private String android_download_url;
        private String android_isdownload;
        /**
         * is_show is an int, unlike the String android_isdownload, so the two flags need different
         * handling.
         */
        private int is_show;
        private int channels;//app 渠道
        private String share_type;//分享样式
        private String bottom_url;//底部浮层跳转地址
        private String bottom_litpic;//底部浮层图片
        /**
         * Both prices are held as whole ints, and the class records no unit for them.
         */
        private int article_price;//文章价格
        private int video_price;//视频价格
        private String qq_group_key;// qq 一键加群key

        public String getQq_group_key() {
            return qq_group_key;
        }

        public void setQq_group_key(String qq_group_key) {
            this.qq_group_key = qq_group_key;
        }

        public int getVideo_price() {
            return video_price;
        }

        public void setVideo_price(int video_price) {
            this.video_price = video_price;
        }

        public int getArticle_price() {
            return article_price;
        }

        public void setArticle_price(int article_price) {
            this.article_price = article_price;
        }

        public String getBottom_litpic() {
            return bottom_litpic;
        }

        public void setBottom_litpic(String bottom_litpic) {
            this.bottom_litpic = bottom_litpic;
        }

        public String getBottom_url() {
            return bottom_url;
        }

        public void setBottom_url(String bottom_url) {
            this.bottom_url = bottom_url;
        }

        public String getShare_type() {
            return share_type;
        }

        public void setShare_type(String share_type) {
            this.share_type = share_type;
        }

        public int getChannels() {
            return channels;
        }

        public void setChannels(int channels) {
            this.channels = channels;
        }

        public int getIs_show() {
            return is_show;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        public String getAndroid_app_version() {
            return android_app_version;
        }

        public void setAndroid_app_version(String android_app_version) {
            this.android_app_version = android_app_version;
        }

        public String getAndroid_download_msg() {
            return android_download_msg;
        }

        public void setAndroid_download_msg(String android_download_msg) {
            this.android_download_msg = android_download_msg;
        }

        public String getAndroid_download_url() {
            return android_download_url;
        }

        public void setAndroid_download_url(String android_download_url) {
            this.android_download_url = android_download_url;
        }

        public String getAndroid_isdownload() {
            return android_isdownload;
        }

        public void setAndroid_isdownload(String android_isdownload) {
            this.android_isdownload = android_isdownload;
        }

        public String getActivity_url() {
            return activity_url;
        }

        public void setActivity_url(String activity_url) {
            this.activity_url = activity_url;
        }
    }

    /**
     * Static nested class, so list elements can be built without a ConfigInfoBean instance; each
     * one pairs a share_key with a share_package.
     */
    public static class AppShareInfo {
        private String share_key;

        /**
         * No link between key and package is enforced, and either may be null on its own.
         */
        private String share_package;

        public String getShare_key() {
            return share_key;
        }

        public void setShare_key(String share_key) {
            this.share_key = share_key;
        }

        public String getShare_package() {
            return share_package;
        }

        public void setShare_package(String share_package) {
            this.share_package = share_package;
        }
    }
}
