/*
 * Stand-in for the Tencent X5 WebView SDK (com.tencent.smtt), which no registry here serves: the
 * request a WebViewClient is asked about, carried over from android.webkit's; written from the
 * app's callers.
 */
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public interface WebResourceRequest {

    Uri getUrl();
}
