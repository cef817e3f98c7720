/*
 * Stand-in for the Tencent X5 WebView SDK (com.tencent.smtt), which no registry here serves: told
 * of a com.tencent.smtt.sdk.WebView's progress and console, from the callbacks of the
 * android.webkit.WebView inside it; written from the app's callers.
 */
package com.tencent.smtt.sdk;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;

public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    /**
     * true when the message was handled; this default leaves it to the WebView (false).
     */
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return false;
    }
}
