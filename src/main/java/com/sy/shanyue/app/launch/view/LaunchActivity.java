/*
 * Opens MainActivity and finishes itself at once, so it does not stay on the back stack.
 */
package com.sy.shanyue.app.launch.view;

import android.app.Activity;
import android.os.Bundle;

import com.baseframe.util.activity.ActivityUtils;

public class LaunchActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.launchActivity(this, MainActivity.class);
        finish();
    }

}
