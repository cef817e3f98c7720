/*
 * Sends report requests for shares, own-ad clicks and income display events, and builds share
 * links tagged with a share location and type. Each report method takes an observable from
 * HttpHelper's service and hands it to HttpUtil.toSubscribe with a ProgressSubscriber. It also
 * passes the DESTROY event and the calling activity's lifecycle subject. Every report method casts
 * its Context to BaseMvpActivity, so callers must pass such an activity. A confirmed share report
 * stores a flag through PreferencesUtil; the ad-click and income reports only log the outcome or
 * ignore it.
 */
package com.sy.shanyue.app.util.share;

import android.content.Context;
import android.text.TextUtils;

import com.baseframe.enity.HttpResult;
import com.baseframe.mvp.impl.BaseMvpActivity;
import com.baseframe.network.ActivityLifeCycleEvent;
import com.baseframe.network.HttpUtil;
import com.baseframe.network.ProgressSubscriber;
import com.baseframe.util.log.LogUtil;
import com.sy.shanyue.app.my.bean.UserDetailBean;
import com.sy.shanyue.app.network.HttpHelper;
import com.sy.shanyue.app.util.PreferencesUtil;

import rx.Observable;

public class ReportUtil {

    /**
     * Starts a new query with "?", or joins with "&" when shareUrl already carries one. Example:
     * "s", 2, 5 gives "s?one_type=2&second_type=5"; "s?a=1" gives "s?a=1&one_type=2&second_type=5".
     */
    public static String addShareUrlShareType(String shareUrl, int shareLocation, int shareType) {
        return shareUrl + (shareUrl != null && shareUrl.contains("?") ? "&" : "?") + "one_type=" + shareLocation + "&second_type=" + shareType;
    }

    /**
     * 分享上报
     */
    public static void shareReport(Context mContext) {
        Observable<HttpResult<Object>> observable = HttpHelper.getInstance().getService().addShareRecord();
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<UserDetailBean>(mContext,false) {
            protected void _onError(int code, String message) {
                // A 200 code arriving through the error callback still counts as a recorded share,
                // so the invite-share flag is set on this path as well as in _onNext.
                if (code == 200) {
                    LogUtil.e("上报用户分享记录功能成功" + code + message);
                    PreferencesUtil.getInstance().setInviteFriendShareRecord();
                } else {
                    LogUtil.e("上报用户分享记录功能失败" + code + message);

                }
            }

            protected void _onNext(UserDetailBean bean) {
                LogUtil.e("上报用户分享记录功能成功");
                PreferencesUtil.getInstance().setInviteFriendShareRecord();
            }
        }, "cacheKey", ActivityLifeCycleEvent.DESTROY, ((BaseMvpActivity) mContext).getLifecycleSubject(), false, false);
    }

    /**
     * 分享资讯或视频上报
     */
    public static void newsOrVideoShareReport(Context mContext, String id, long share_time, int type) {
        // id must be non-null because equals is called on it, and the id "111" sends no request at
        // all.
        if (!id.equals("111")) {
            // share_time and type are forwarded unchanged; ShareToWeChatManager passes
            // getExternal() as the time and 1 or 2 as the type.
            Observable<HttpResult<Object>> observable = HttpHelper.getInstance().getService().addUserShareRecord(id, share_time, type);
            HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<Object>(mContext,false) {
                protected void _onError(int code, String message) {
                    // As in shareReport, a 200 code through the error path is treated as success,
                    // but here the share-detail flag is stored instead of the invite flag.
                    if (code == 200) {
                        LogUtil.e("上报用户分享记录功能成功" + code + message);
                        PreferencesUtil.getInstance().setShareDetailRecord();
                    } else {
                        LogUtil.e("上报用户分享记录功能失败" + code + message);
                    }
                }

                protected void _onNext(Object bean) {
                    LogUtil.e("上报用户分享记录功能成功");
                    PreferencesUtil.getInstance().setShareDetailRecord();
                }
            }, "cacheKey", ActivityLifeCycleEvent.DESTROY, ((BaseMvpActivity) mContext).getLifecycleSubject(), false, false);
        }
    }

    /**
     * 用户点击自有广告上报
     */

    public static void AdClickReport(Context mContext, String aid) {
        // Returns without any request when the ad id is empty or no uid is stored; the uid is read
        // again below for the request itself.
        if (TextUtils.isEmpty(aid)){
            return;
        }
        if(TextUtils.isEmpty(PreferencesUtil.getInstance().getUid())){
            return;
        }
        Observable<HttpResult<Object>> observable = HttpHelper.getInstance().getService().reportAdClick(aid,PreferencesUtil.getInstance().getUid());
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<Object>(mContext,false) {
            protected void _onError(int code, String message) {
                if (code == 200) {
                    LogUtil.e("上报用户点击自有广告成功" + code + message);
                } else {
                    LogUtil.e("上报用户点击自有广告失败" + code + message);
                }
            }

            protected void _onNext(Object bean) {
                LogUtil.e("上报用户点击自有广告成功");
            }
        }, "cacheKey", ActivityLifeCycleEvent.DESTROY, ((BaseMvpActivity) mContext).getLifecycleSubject(), false, false);

    }
    /**
     * 上报收益展示或唤醒
     */
    public static void reportShowIncomeOrRouse(Context mContext, int type, String student_uid) {
        // Any exception from building or subscribing is caught and printed, including a
        // ClassCastException when mContext is not a BaseMvpActivity, so this report never throws
        // to its caller.
        try {
            Observable<HttpResult<Object>> observable = HttpHelper.getInstance().getService().reportShowIncomeOrRouse(type, student_uid);
            HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<Object>(mContext,false) {
                // Both callbacks are empty, so the outcome is neither logged nor stored.
                protected void _onError(int code, String message) {
                }

                protected void _onNext(Object bean) {
                }
            }, "cacheKey", ActivityLifeCycleEvent.DESTROY, ((BaseMvpActivity) mContext).getLifecycleSubject(), false, false);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
