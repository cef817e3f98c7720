package com.sy.shanyue.app.base;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

/**
 * Main-looper block detector: startMonitor, called as a message starts, arms a stack dump of the
 * main thread on a background thread; removeMonitor, called as the message ends, disarms it. A
 * message that runs longer than TIME_BLOCK has its stack logged.
 */
public class LogMonitor {
    private static final long TIME_BLOCK = 1000L;
    private static LogMonitor instance;
    private final Handler ioHandler;

    private final Runnable logRunnable = new Runnable() {
        @Override
        public void run() {
            StringBuilder sb = new StringBuilder();
            for (StackTraceElement element : Looper.getMainLooper().getThread().getStackTrace()) {
                sb.append(element.toString()).append("\n");
            }
            Log.e("LogMonitor", "主线程卡顿:\n" + sb.toString());
        }
    };

    private LogMonitor() {
        HandlerThread logThread = new HandlerThread("log");
        logThread.start();
        ioHandler = new Handler(logThread.getLooper());
    }

    public static synchronized LogMonitor getInstance() {
        if (instance == null) {
            instance = new LogMonitor();
        }
        return instance;
    }

    public void startMonitor() {
        ioHandler.postDelayed(logRunnable, TIME_BLOCK);
    }

    public void removeMonitor() {
        ioHandler.removeCallbacks(logRunnable);
    }
}
