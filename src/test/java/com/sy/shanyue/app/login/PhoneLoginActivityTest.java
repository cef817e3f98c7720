/*
 * Drives phone-and-password login against the shared stub server. Each test opens the login
 * screen, follows its phone-login button to the phone screen, fills both fields and taps submit.
 * On success the token and uid must land in PreferencesUtil, both screens must finish and the
 * success toast must show. On refusal the server's message is toasted, the token stays empty and
 * the phone screen stays open.
 */
package com.sy.shanyue.app.login;

import static com.sy.shanyue.app.AppTestSupport.idleUntil;
import static com.sy.shanyue.app.AppTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.sy.shanyue.app.R;
import com.sy.shanyue.app.login.view.LoginActivity;
import com.sy.shanyue.app.login.view.PhoneLoginActivity;
import com.sy.shanyue.app.util.PreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PhoneLoginActivityTest {
    private LoginActivity login;
    private PhoneLoginActivity phoneLogin;

    @Before
    public void openFromLoginScreen() {
        server().reset();
        // Grants the three permissions on the application before any activity starts, so the login
        // screen finds them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.tv_phone_login).performClick();
        // The phone screen is built from the exact intent the login screen started, so it gets
        // whatever extras that click put there.
        Intent intent = shadowOf(login).getNextStartedActivity();
        phoneLogin = Robolectric.buildActivity(PhoneLoginActivity.class, intent).setup().get();
    }

    private void submit(String phone, String password) {
        ((TextView) phoneLogin.findViewById(R.id.et_phone_num_input)).setText(phone);
        ((TextView) phoneLogin.findViewById(R.id.et_password_input)).setText(password);
        phoneLogin.findViewById(R.id.tv_success).performClick();
    }

    @Test
    public void loginStoresTokenAndClosesBothScreens() {
        submit(StubServer.PHONE, StubServer.PASSWORD);
        // The login reply is asynchronous; idleUntil runs the loopers until the phone screen
        // finishes, and only then are the token and uid read.
        idleUntil(() -> phoneLogin.isFinishing());
        assertTrue(server().knows(PreferencesUtil.getInstance().getToken()));
        assertEquals(server().uid(StubServer.PHONE), PreferencesUtil.getInstance().getUid());
        // A successful phone login also closes the first login screen, not only the phone screen.
        assertTrue(login.isFinishing());
        assertEquals(phoneLogin.getString(R.string.phone_login_sucess_tips_text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongPasswordIsRefused() {
        submit(StubServer.PHONE, "wrong-password");
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // An empty token means the refused login saved nothing to preferences.
        assertEquals("", PreferencesUtil.getInstance().getToken());
        assertFalse(phoneLogin.isFinishing());
    }
}
