package com.sy.shanyue.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sy.shanyue.app.AppTestSupport;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.login.view.LoginActivity;
import com.sy.shanyue.app.login.view.PhoneLoginActivity;
import com.sy.shanyue.app.my.view.dialog.ShowImageDialog;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private List<BaseReq> sent;

    private void assertAuthRequestSent() {
        SendAuth.Req req = (SendAuth.Req) sent.get(0);
        assertEquals("snsapi_userinfo", req.scope);
        assertEquals("wechat_sdk_demo_test", req.state);
    }

    @Test
    public void phoneEntryOpensPhoneLogin() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        activity.findViewById(R.id.tv_phone_login).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhoneLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wechatEntrySendsAuthRequest() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        // The stand-in WeChat SDK (no WeChat app here) sends nothing: the screen says so.
        activity.findViewById(R.id.tv_wechat_login).performClick();
        assertEquals(activity.getString(R.string.login_wechat_no_install_tips_text), ShadowToast.getTextOfLatestToast());

        sent = AppTestSupport.recordWeChatRequests();
        activity.findViewById(R.id.tv_wechat_login).performClick();
        assertAuthRequestSent();
    }

    @Test
    public void loggedOutPopupSendsAuthRequest() {
        sent = AppTestSupport.recordWeChatRequests();
        ShowImageDialog dialog = new ShowImageDialog(Robolectric.setupActivity(LoginActivity.class));
        dialog.show();
        dialog.findViewById(R.id.iv_login).performClick();
        assertAuthRequestSent();
        assertFalse(dialog.isShowing());
    }
}
