/*
 * Stand-in for the Tencent X5 WebView SDK (com.tencent.smtt), which no registry here serves: the
 * error a WebViewClient is told of, carried over from android.webkit's; the callers only pass it
 * on, so it has no members.
 */
package com.tencent.smtt.export.external.interfaces;

public abstract class WebResourceError {
}
