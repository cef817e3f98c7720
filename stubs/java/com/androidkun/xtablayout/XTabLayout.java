/*
 * Stand-in for XTabLayout (com.androidkun.xtablayout), which no registry here serves: the tab
 * strip over a ViewPager, here the design library's TabLayout, whose setupWithViewPager and
 * setTabMode (0 scrollable, 1 fixed) the callers use.
 */
package com.androidkun.xtablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

public class XTabLayout extends TabLayout {

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
