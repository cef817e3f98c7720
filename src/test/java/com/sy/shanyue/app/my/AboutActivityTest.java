/*
 * Opens the about screen once and walks its rows in order, reading each started intent off the
 * shadow activity. The Weibo row is tapped twice. With no Weibo package installed it opens
 * WebActivity with the profile URL. After a package named com.sina.weibo is installed through the
 * shadow package manager, it opens the Weibo profile activity with a uid extra.
 */
package com.sy.shanyue.app.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.sy.shanyue.app.R;
import com.sy.shanyue.app.base.BaseParameter;
import com.sy.shanyue.app.my.view.AboutActivity;
import com.sy.shanyue.app.util.PreferencesUtil;
import com.sy.shanyue.app.web.view.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * About: the version, Weibo (app or web page), the service QQ group and the business page.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsTheVersionAndOpensWeiboAndBusiness() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("V1.0", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());

        activity.findViewById(R.id.ll_open_weibo).performClick();
        // getNextStartedActivity removes the intent from the queue, so each later click is checked
        // against only its own intent.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://weibo.com/u/1000000000", web.getStringExtra("url"));

        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        shadowOf(activity.getPackageManager()).installPackage(weibo);
        activity.findViewById(R.id.ll_open_weibo).performClick();
        Intent app = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.sina.weibo.page.ProfileInfoActivity", app.getComponent().getClassName());
        assertEquals("1000000000", app.getStringExtra("uid"));

        // The key is saved just before the tap, and the check expects it at the very end of the
        // data URI after the encoded k= parameter.
        PreferencesUtil.getInstance().saveQqGroupKey("sy_group_key_0001");
        activity.findViewById(R.id.ll_service).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("k%3Dsy_group_key_0001"));

        activity.findViewById(R.id.ll_business).performClick();
        assertEquals(BaseParameter.BUSINESS_URL,
                shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }
}
