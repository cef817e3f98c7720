/*
 * Calls the bridge object that WebActivity registers on its page directly from Java, passing the
 * JSON a page would send, and checks what the activity does. The outcomes covered are starting the
 * income screen, copying a link, reloading, and ignoring input that cannot be read. openPage()
 * logs in and opens the my page before each test, so bridge belongs to a fresh activity every
 * time.
 */
package com.sy.shanyue.app.web;

import static com.sy.shanyue.app.AppTestSupport.loginAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.sy.shanyue.app.R;
import com.sy.shanyue.app.base.BaseParameter;
import com.sy.shanyue.app.my.bean.UserDetailBean;
import com.sy.shanyue.app.my.view.MyIncomeActivity;
import com.sy.shanyue.app.web.contract.HyBridBookCityInterface;
import com.sy.shanyue.app.web.view.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The H5 bridge of a web page: the page calls HyBridInterface.startNativeFunction(json).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class BridgeTest {
    private WebActivity page;
    private HyBridBookCityInterface bridge;

    @Before
    public void openPage() {
        loginAs("13800138000");
        page = WebActivityTest.open(BaseParameter.MY_H5_WEB_URL);
        // Taken from the shadow of the inner WebView, where the activity registered it under
        // HyBridInterface.
        bridge = RecordingWebView.of(page.wv_web_view).bridge();
    }

    @Test
    public void incomeOpensWithTheUserFromThePage() {
        // The user_id sent inside userDetailBean must arrive unchanged in the value extra of the
        // started activity.
        bridge.startNativeFunction("{\"id\":114,\"userDetailBean\":{\"userinfo\":{\"user_id\":\"10001\"}}}");
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(MyIncomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("show_type", 0));
        assertEquals("10001", ((UserDetailBean) next.getSerializableExtra("value")).getUserinfo().getUser_id());
    }

    @Test
    public void copyLinkPutsTitleAndLinkWithTheUidOnTheClipboard() {
        bridge.startNativeFunction("{\"id\":119,\"copyLinkBean\":{\"title\":\"来闪阅\",\"copyUrl\":\"http://h5.app.example/html/invite.html?a=1\"}}");
        ClipboardManager cm = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        // The uid comes from the logged-in user, not from the JSON. Because copyUrl already has a
        // query, uid is joined with &, and the title is followed by >> and a newline before the
        // link.
        assertEquals("来闪阅>>\nhttp://h5.app.example/html/invite.html?a=1&uid=10001", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(page.getString(R.string.apprentice_mass_invite_copy_sucess_text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReloadAskedOnThePagesBridgeThreadReloadsThePage() throws InterruptedException {
        // The call is made from a worker thread because RecordingWebView.reload throws off the
        // main looper. A count of 1 therefore shows the activity posted the reload to the main
        // thread, and idleMainLooper runs that post.
        Thread bridgeThread = new Thread(() -> bridge.startNativeFunction("{\"id\":130}"));
        bridgeThread.start();
        bridgeThread.join();
        ShadowLooper.idleMainLooper();
        assertEquals(1, RecordingWebView.of(page.wv_web_view).getReloadInvocations());
    }

    @Test
    public void jsonThatCannotBeReadIsNotActedOn() {
        // An empty string gives the bind-phone error toast, while malformed JSON such as {id: must
        // start no activity.
        bridge.startNativeFunction("");
        assertEquals(page.getString(R.string.bind_phone_error_tips_text), ShadowToast.getTextOfLatestToast());
        bridge.startNativeFunction("{id:");
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
