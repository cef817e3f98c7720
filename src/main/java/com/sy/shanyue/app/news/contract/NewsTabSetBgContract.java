/*
 * One-method interface that receives a TextView together with a RelativeLayout.
 */
package com.sy.shanyue.app.news.contract;

import android.widget.RelativeLayout;
import android.widget.TextView;

public interface NewsTabSetBgContract {
    public void setTextViewBg(TextView tv, RelativeLayout rl);
}
