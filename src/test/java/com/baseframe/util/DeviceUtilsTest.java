package com.baseframe.util;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The request interceptor adds these values to every request and FormBody.Builder.add throws on
 * null, so without READ_PHONE_STATE (asked for only later, in MainActivity) none may be null.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceUtilsTest {

    @Test
    public void requestValuesAreNeverNullWithoutPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        assertNotNull(DeviceUtils.getImei(app));
        assertNotNull(DeviceUtils.getDeviceBrand());
        assertNotNull(DeviceUtils.getSystemModel());
        assertNotNull(DeviceUtils.getSystemVersion());
        assertEquals("official", DeviceUtils.getChannelName(app, "UMENG_CHANNEL"));
        assertEquals("", DeviceUtils.getChannelName(app, "NO_SUCH_META_KEY"));
    }
}
