/*
 * Covers both uses of the code-checked phone screen against the stub server, with an EventLog
 * recording EventBus events per test. The reset flow starts from the phone login's forget-password
 * link and asks for a code. It then checks that the resend countdown survives the screen being
 * destroyed and rebuilt. A wrong code is rejected before the sent one is accepted and the new
 * password stored. The bind flow starts logged in with the BIND_PHONE extra and moves the user's
 * uid to a new number, announced in event 1006.
 */
package com.sy.shanyue.app.my;

import static com.sy.shanyue.app.AppTestSupport.idleUntil;
import static com.sy.shanyue.app.AppTestSupport.loginAs;
import static com.sy.shanyue.app.AppTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.sy.shanyue.app.R;
import com.sy.shanyue.app.login.view.PhoneLoginActivity;
import com.sy.shanyue.app.my.view.BindPhoneActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {
    private final EventLog log = new EventLog();

    @Before
    public void setUp() {
        server().reset();
        log.start();
    }

    @After
    public void tearDown() {
        log.stop();
    }

    private static void type(BindPhoneActivity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    @Test
    public void resetPasswordWithTheSentCode() {
        PhoneLoginActivity phoneLogin = Robolectric.setupActivity(PhoneLoginActivity.class);
        phoneLogin.findViewById(R.id.tv_forget_password).performClick();
        Intent intent = shadowOf(phoneLogin).getNextStartedActivity();
        ActivityController<BindPhoneActivity> first = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup();
        type(first.get(), R.id.et_phone_num_input, StubServer.PHONE);
        first.get().findViewById(R.id.tv_get_code).performClick();
        // Waits both for the server to record a code and for the screen's toast, so the code
        // request has fully returned before the code is read.
        idleUntil(() -> server().lastCode(StubServer.PHONE, 1) != null && ShadowToast.getTextOfLatestToast() != null);
        String code = server().lastCode(StubServer.PHONE, 1);

        // Leaving and coming back keeps the 60 s lock on the code button.
        first.pause().stop().destroy();
        BindPhoneActivity again = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
        // Idles the main looper so the countdown's first tick has written the button text.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((TextView) again.findViewById(R.id.tv_get_code)).getText().toString().endsWith("秒后重发"));

        type(again, R.id.et_phone_num_input, StubServer.PHONE);
        type(again, R.id.et_phone_password_input, "654321");
        // Types a code that cannot match the sent one: if the sent code is 000000 it types 111111,
        // otherwise 000000.
        type(again, R.id.et_code_input, code.equals("000000") ? "111111" : "000000");
        again.findViewById(R.id.tv_success).performClick();
        // The screen stays open after the refusal, so the same instance is reused for the correct
        // code.
        idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(again, R.id.et_code_input, code);
        again.findViewById(R.id.tv_success).performClick();
        idleUntil(again::isFinishing);
        assertEquals(again.getString(R.string.reset_password_sucess_tips_text), ShadowToast.getTextOfLatestToast());
        // The server now holds 654321 as the password for the seeded phone.
        assertEquals("654321", server().user(StubServer.PHONE).get("password").getAsString());
    }

    @Test
    public void bindPhoneWithTheSentCode() {
        loginAs(StubServer.PHONE);
        String uid = server().uid(StubServer.PHONE);
        String phone = "13600136000";
        // The value extra selects bind mode; the reset test instead gets its mode from the
        // forget-password intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class).putExtra("value", BindPhoneActivity.BIND_PHONE);
        BindPhoneActivity activity = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
        type(activity, R.id.et_phone_num_input, phone);
        activity.findViewById(R.id.tv_get_code).performClick();
        // Waits until the server has recorded a code for the new number before reading it below.
        idleUntil(() -> server().lastCode(phone, 2) != null);

        type(activity, R.id.et_phone_password_input, "abc123");
        type(activity, R.id.et_code_input, server().lastCode(phone, 2));
        activity.findViewById(R.id.tv_success).performClick();
        idleUntil(activity::isFinishing);
        // The new number maps to the original uid, so the phone was bound to the logged-in account
        // rather than creating another.
        assertEquals(uid, server().uid(phone));
        // Event 1006 carries the newly bound number in its phone extra.
        assertEquals(phone, log.last(1006).getBundle().getString("phone"));
    }
}
