/*
 * Stand-in for the QQ SDK (com.tencent.tauth, com.tencent.connect), which no registry here
 * serves; no QQ app is on this device, so a share ends in IUiListener.onError. Written from the
 * app's callers (MyApplication, util.share.qq.ShareQQUtil and ShareQQListener).
 */
package com.tencent.tauth;

public class UiError {

    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
