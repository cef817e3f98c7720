/*
 * setTextSize has an empty body, so calling it leaves the text view unchanged.
 */
package com.sy.shanyue.app.util;

import android.content.Context;
import android.widget.TextView;

public class FontSizeUtil {

    public static void setTextSize(Context context, TextView textView) {
    }
}
