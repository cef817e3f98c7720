/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which no registry here serves; no Weibo
 * app is on this device, so a share ends in WbShareCallback.onWbShareFail. Written from the app's
 * callers.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {

    /**
     * The image of the post; no Weibo app is here to take it.
     */
    public void setImageObject(Bitmap bitmap) {
    }
}
