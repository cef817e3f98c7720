/*
 * Defines the callback through which a share attempt reports success, or an error with a message.
 */
package com.sy.shanyue.app.util.share.weixin;

/**
 * 分享相关的回调
 */
public class ShareUtils {

    /**
     * 分享发起的结果
     */
    public interface GetResultListener {
        void onSuccess(Object o);

        void onError(String msg);
    }
}
