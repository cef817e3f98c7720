/*
 * Callback for QQ SDK share results. Success and error each show a toast, error also logs the
 * SDK's message, and cancel only logs.
 */
package com.sy.shanyue.app.util.share.qq;

import com.baseframe.util.ToastUtil;
import com.baseframe.util.log.LogUtil;
import com.baseframe.util.res.ResHelper;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.base.MyApplication;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * QQ分享结果回调
 */
public class ShareQQListener implements IUiListener {

    public ShareQQListener() {
    }

    @Override
    public void onComplete(Object o) {
        // Uses the application context, so the toast does not depend on the sharing activity still
        // existing.
        ToastUtil.showText(MyApplication.getInstance(), ResHelper.getInstance().getString(R.string.share_success_tips_text));
    }

    @Override
    public void onError(UiError uiError) {
        LogUtil.e("QQ分享失败：" + uiError.errorMessage);
        ToastUtil.showText(MyApplication.getInstance(), ResHelper.getInstance().getString(R.string.share_error_tips_text));
    }

    @Override
    public void onCancel() {
        LogUtil.e("QQ分享取消");
    }
}
