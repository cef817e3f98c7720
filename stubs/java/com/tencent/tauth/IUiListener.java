/*
 * Stand-in for the QQ SDK (com.tencent.tauth, com.tencent.connect), which no registry here
 * serves. It acts as an installed QQ app whose user goes through with the share: the share is
 * written to the log and ends in IUiListener.onComplete. Written from the app's callers
 * (MyApplication, util.share.qq.ShareQQUtil and ShareQQListener).
 */
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
