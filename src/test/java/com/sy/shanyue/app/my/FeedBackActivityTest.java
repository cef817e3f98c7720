/*
 * Submits feedback text and a contact phone from a fresh feedback screen and checks what reaches
 * the server's feedback list. A valid pair is stored once, then the success toast and reward alert
 * appear, and the screen closes after three seconds of idle time. A short text or a seven-digit
 * phone is refused by toast with nothing stored.
 */
package com.sy.shanyue.app.my;

import static com.sy.shanyue.app.AppTestSupport.idleFor;
import static com.sy.shanyue.app.AppTestSupport.idleUntil;
import static com.sy.shanyue.app.AppTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.sy.shanyue.app.R;
import com.sy.shanyue.app.my.view.FeedBackActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Feedback goes to /Userinfo/addUserFeedbackInfo; too short a text or a bad phone stays here.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    private FeedBackActivity activity;

    @Before
    public void open() {
        server().reset();
        activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
    }

    private void submit(String content, String phone) {
        ((EditText) activity.findViewById(R.id.et_input_content)).setText(content);
        ((EditText) activity.findViewById(R.id.et_input_phone_num)).setText(phone);
        activity.findViewById(R.id.tv_summbit_content).performClick();
    }

    @Test
    public void feedbackIsKeptThenTheRewardAlertShowsAndTheScreenCloses() {
        submit("文章列表加载太慢，希望能改进一下", "13800138000");
        // Waits on the toast rather than a fixed time, since the submission returns
        // asynchronously.
        idleUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(1, server().feedback().size());
        assertEquals("13800138000", server().feedback().get(0).getAsJsonObject().get("phone").getAsString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_read_reward_alert).getVisibility());
        // idleFor(3000) advances three seconds; the alert is already visible before that, and the
        // screen has finished after it.
        idleFor(3000);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shortTextOrBadPhoneIsRefusedHere() {
        submit("太慢了", "13800138000");
        // Checked without idling, so the length rule is enforced on the click itself.
        assertEquals("反馈内容不能少于10个字", ShadowToast.getTextOfLatestToast());
        // A long enough text with a seven-digit phone isolates the phone check.
        submit("文章列表加载太慢，希望能改进一下", "1380013");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // Neither refused submission reached the server.
        assertEquals(0, server().feedback().size());
    }
}
