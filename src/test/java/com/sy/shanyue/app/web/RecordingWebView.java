package com.sy.shanyue.app.web;

import android.os.Looper;

import com.sy.shanyue.app.web.contract.HyBridBookCityInterface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric's WebView shadow, keeping every url the app loaded (pages and javascript: calls).
 * The X5 stand-in holds the system WebView as its only child.
 */
@Implements(android.webkit.WebView.class)
public class RecordingWebView extends ShadowWebView {
    public final List<String> loaded = new ArrayList<>();

    @Implementation
    @Override
    protected void loadUrl(String url) {
        loaded.add(url);
        super.loadUrl(url);
    }

    /** Like the system WebView, which throws when it is called from another thread than the UI thread. */
    @Implementation
    @Override
    protected void reload() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("A WebView method was called on thread '" + Thread.currentThread().getName() + "'");
        }
        super.reload();
    }

    public static RecordingWebView of(com.tencent.smtt.sdk.WebView x5) {
        return Shadow.extract(x5.getChildAt(0));
    }

    /** The object the app registered for its pages as "HyBridInterface". */
    public HyBridBookCityInterface bridge() {
        return (HyBridBookCityInterface) getJavascriptInterface("HyBridInterface");
    }
}
