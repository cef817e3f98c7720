/*
 * Debounces clicks: check returns true, meaning the click should be ignored, when it comes within
 * 1000 ms of the last accepted click. Only accepted clicks reset the time, so after one at 0 ms a
 * click at 800 ms is blocked and one at 1001 ms passes.
 */
package com.sy.shanyue.app.util;

import java.util.Calendar;

/**
 * 两次点击过快 操作工具类
 */
public class OneClickUtil {
    private long lastClickTime = 0;
    public static final int MIN_CLICK_DELAY_TIME = 1000;

    public boolean check() {
        boolean flag = false;
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            flag = false;
            lastClickTime = currentTime;
        } else {
            flag = true;
        }
        return flag;
    }
}
