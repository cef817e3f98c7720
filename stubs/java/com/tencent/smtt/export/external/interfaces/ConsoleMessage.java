/*
 * Stand-in for the Tencent X5 WebView SDK (com.tencent.smtt), which no registry here serves: a
 * page's console message, carried over from android.webkit's; written from the app's callers.
 */
package com.tencent.smtt.export.external.interfaces;

public interface ConsoleMessage {

    enum MessageLevel {
        TIP, LOG, WARNING, ERROR, DEBUG
    }

    MessageLevel messageLevel();

    String message();

    String sourceId();

    int lineNumber();
}
