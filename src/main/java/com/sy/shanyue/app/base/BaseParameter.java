/*
 * Holds the fixed strings the app shares: the API root, a web root, and the addresses of in-app H5
 * pages built from it. It also holds the ids, redirect address and scope used to set up the ad,
 * sharing and push SDKs. Every member is a public static final String, so the class has no state
 * and is only read.
 */
package com.sy.shanyue.app.base;

public class BaseParameter {

    /**
     * These values are compile-time constants, so classes that read them copy the value in and
     * must be recompiled after a change here.
     */
    public static final String BASE_URL = "http://api.app.example/";

    /**
     * Each H5 page address below is this root plus a "/html/..." page path, so changing this one
     * value moves all of them.
     */
    public static final String WEB_BASE_URL = "http://h5.app.example";

    public static final String MY_H5_WEB_URL = BaseParameter.WEB_BASE_URL + "/html/my.html";

    public static final String APPRENTICE_INVITE_FRIEND_H5_WEB_URL = BaseParameter.WEB_BASE_URL + "/html/apprentice.html";

    public static final String APPRENTICE_MY_FRIEND_H5_WEB_URL = BaseParameter.WEB_BASE_URL + "/html/myFriend.html";

    public static final String WITHDRAWAL_H5_WEB_URL = BaseParameter.WEB_BASE_URL + "/html/withdraw.html";

    public static final String PUBLIC_ACCOUNT_H5_WEB_URL = BaseParameter.WEB_BASE_URL + "/html/concern.html";

    /**
     * This page path matches OPEN_HEIGHT_PRICE_NEWS_URL, so both names resolve to the same
     * address.
     */
    public static final String NEWS_LIST_HEIGHT_PRICE_WEB_URL = BaseParameter.WEB_BASE_URL + "/html/textList.html";

    public static final String NEWS_DETAIL_H5_WEB_URL = BaseParameter.WEB_BASE_URL + "/html/readMore.html";

    public static final String HEIGHT_PRICE_NEWS_H5_WEB_URL = BaseParameter.WEB_BASE_URL + "/html/readMoreGao.html";

    public static final String VIDEO_DETAIL_H5_WEB_URL = BaseParameter.WEB_BASE_URL + "/html/videoMore.html";

    public static final String PRIVATE_AGREEMENT_URL = BaseParameter.WEB_BASE_URL + "/html/privi.html";

    public static final String CONTRIBUTION_DETAIL_URL = BaseParameter.WEB_BASE_URL+"/html/contribute.html";

    public static final String SERVICE_URL = BaseParameter.WEB_BASE_URL+"/html/feedback.html";

    public static final String HELPER_OR_FEEDBACK_URL = BaseParameter.WEB_BASE_URL+"/html/help.html";

    public static final String USER_UPLOAD_NEWS_URL = BaseParameter.WEB_BASE_URL+"/html/upText.html";

    public static final String USER_UPLOAD_LIST_NEWS_URL = BaseParameter.WEB_BASE_URL+"/html/upList.html";

    public static final String BUSINESS_URL = BaseParameter.WEB_BASE_URL+"/html/business.html";

    public static final String OPEN_HEIGHT_PRICE_NEWS_URL = BaseParameter.WEB_BASE_URL+"/html/textList.html";

    /**
     * The GDT ids here and the pos ids below are only held as strings; this file does not pass
     * them to any SDK.
     */
    public static final String GDT_APP_ID = "YOUR_GDT_APP_ID";

    public static final String JFQ_APP_ID = "YOUR_JFQ_APP_ID";
    public static final String JFQ_APP_KEY = "YOUR_JFQ_APP_KEY";

    //广点通开屏广告pos_id
    public static final String GDT_KAI_PING="YOUR_GDT_SPLASH_POS_ID";

    //广点通信息流广告pos_id
    public static final String GDT_XIN_XI_LIU = "YOUR_GDT_FEED_POS_ID";
    public static final String GDT_VIDEO_XIN_XI_LIU ="YOUR_GDT_VIDEO_FEED_POS_ID" ;

    public static final String GDT_EXIT_DIALOG="YOUR_GDT_EXIT_DIALOG_POS_ID";

    /**
     * MyApplication passes the WeChat and QQ ids here to their SDKs when the app starts.
     */
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    public static final String WEI_BO_APP_ID = "YOUR_WEI_BO_APP_ID";

    /**
     * The Weibo app id, this redirect address and the scope below together make up the AuthInfo
     * that MyApplication installs.
     */
    public static final String WEI_BO_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";

    /**
     * The scope is a single comma-separated list with no spaces, joined by constant concatenation.
     */
    public static final String WEI_BO_SCOPE =
            "email,direct_messages_read,direct_messages_write,"
                    + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                    + "follow_app_official_microblog," + "invitation_write";

    public static final String WEI_BO_URL = "https://weibo.com/u/0000000000";
    public static final String WEI_BO_ACCOUNT = "0000000000";
}
