/*
 * Bridge object whose startNativeFunction page scripts can call with a single string argument.
 */
package com.sy.shanyue.app.web.contract;

import android.webkit.JavascriptInterface;

/**
 * desc:网页与app交互接口
 */

public class HyBridBookCityInterface {

    public HyBridBookCityInterface() {
    }

    @JavascriptInterface
    public void startNativeFunction(String params) {

    }
}
