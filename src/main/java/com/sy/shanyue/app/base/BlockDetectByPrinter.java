/*
 * Detects main-thread stalls by making a Printer the main Looper's message logger. The Looper
 * prints one line before and one after each message it dispatches, and these lines start and stop
 * LogMonitor's monitoring. Setting it replaces any logger already set on the main Looper.
 */
package com.sy.shanyue.app.base;

import android.os.Looper;
import android.util.Printer;

public class BlockDetectByPrinter {

    public static void start() {
        Looper.getMainLooper().setMessageLogging(new Printer() {
            private static final String
                    START = ">>>>> Dispatching";
            private static final String END = "<<<<< Finished";

            @Override
            public void println(String x) {
                if (x.startsWith(START)) {
                    LogMonitor.getInstance().startMonitor();
                }
                if (x.startsWith(END)) {
                    LogMonitor.getInstance().removeMonitor();
                }
            }
        });
    }
}
