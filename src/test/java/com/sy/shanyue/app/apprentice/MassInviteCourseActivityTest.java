/*
 * Drives MassInviteCourseActivity through its course in the order the screen needs. Opening the
 * course before the image is saved is refused with a toast. Saving writes the image and broadcasts
 * it. Reopening shows the text panel, where copying fills the clipboard and relabels the button.
 * The slides then play until the second image shows, and the last button starts WeChat's launcher
 * screen while the server records one invite share.
 */
package com.sy.shanyue.app.apprentice;

import static com.sy.shanyue.app.AppTestSupport.idleUntil;
import static com.sy.shanyue.app.AppTestSupport.loginAs;
import static com.sy.shanyue.app.AppTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sy.shanyue.app.R;
import com.sy.shanyue.app.apprentice.view.MassInviteCourseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import stubserver.StubServer;

/**
 * Mass-invite course (H5 id 108 opens it with shareUrl): save the image, copy a text, watch
 * the steps, then WeChat.
 */
@RunWith(RobolectricTestRunner.class)
public class MassInviteCourseActivityTest {

    @Test
    public void imageSavedTextCopiedStepsPlayedThenWeChatOpens() {
        // Resetting the server empties its share records, so the final check can expect exactly
        // one share from this run.
        server().reset();
        loginAs(StubServer.PHONE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MassInviteCourseActivity.class)
                .putExtra("shareUrl", "http://h5.example/html/reg.html?code=7");
        MassInviteCourseActivity page = Robolectric.buildActivity(MassInviteCourseActivity.class, intent).setup().get();
        // This click comes before any save, so it only shows the alert toast; it proves the course
        // stays closed until the image exists.
        page.findViewById(R.id.tv_open_coures).performClick();
        assertEquals(page.getString(R.string.apprentice_intive_mass_save_image_alert_text), ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.tv_save_image).performClick();
        assertEquals(page.getString(R.string.apprentice_invite_code_save_sucess_text), ShadowToast.getTextOfLatestToast());
        // The last broadcast is taken to be the media scan for the saved image, and its data URI
        // names the file on disk.
        List<Intent> scans = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // A non-empty file shows the image bytes were written, not just a path announced.
        assertTrue(new File(scans.get(scans.size() - 1).getData().getPath()).length() > 0);

        page.findViewById(R.id.tv_open_coures).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_include_2).getVisibility());
        // Copying the third text both fills the clipboard and replaces the button's label with the
        // copied label checked below.
        page.findViewById(R.id.tv_copy_text_3).performClick();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(page.getString(R.string.apprentice_mass_invite_content_3_text), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", ((TextView) page.findViewById(R.id.tv_copy_text_3)).getText().toString());

        page.findViewById(R.id.tv_copy_content_next).performClick();
        page.findViewById(R.id.tv_coures_play).performClick();
        ImageView slide = page.findViewById(R.id.iv_coures_image);
        // The slides advance on timers, so the test waits until the ImageView's drawable comes
        // from the second course image resource rather than checking at once.
        idleUntil(() -> slide.getDrawable() != null && shadowOf(slide.getDrawable()).getCreatedFromResId() == R.drawable.mass_invite_coures_image_2);
        page.findViewById(R.id.tv_now_mass).performClick();
        // The next started activity must be WeChat's launcher UI, which shows the app opens WeChat
        // directly.
        assertEquals("com.tencent.mm.ui.LauncherUI", shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // The share is recorded by a network call that may finish after WeChat is launched, so the
        // test polls the server until the count reaches one.
        idleUntil(() -> server().user(StubServer.PHONE).getAsJsonArray("invite_shares").size() == 1);
    }
}
