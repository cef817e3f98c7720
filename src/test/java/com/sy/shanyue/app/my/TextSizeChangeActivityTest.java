/*
 * Drives the font-size flow end to end. Settings is built with a user bundle and its font-size row
 * is clicked, and the intent it started is used to build TextSizeChangeActivity. Picking the large
 * size must scale the preview title, and completing must store the scale and change the label in
 * the Settings activity that is still open.
 */
package com.sy.shanyue.app.my;

import static com.sy.shanyue.app.AppTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.sy.shanyue.app.R;
import com.sy.shanyue.app.my.view.SettingActivity;
import com.sy.shanyue.app.my.view.TextSizeChangeActivity;
import com.sy.shanyue.app.util.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The font size screen, reached from Settings: the preview takes the picked size, "完成" keeps it
 * and Settings shows its label (event 1004).
 */
@RunWith(RobolectricTestRunner.class)
public class TextSizeChangeActivityTest {

    @Test
    public void pickedSizeIsPreviewedStoredAndShownInSettings() {
        server().reset();
        Bundle bundle = new Bundle();
        bundle.putSerializable("userBean", MyTestUser.bean());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class).putExtras(bundle)).setup().get();
        TextView label = settings.findViewById(R.id.tv_text_size);
        // The same TextView is read again after completion, so the new label has to reach this
        // Settings instance without it being rebuilt.
        assertEquals("中", label.getText().toString());
        settings.findViewById(R.id.rl_text_size_change).performClick();
        // getNextStartedActivity takes the intent that Settings asked to start, so any extras
        // Settings put on it reach the new activity.
        Intent next = shadowOf(settings).getNextStartedActivity();
        TextSizeChangeActivity activity = Robolectric.buildActivity(TextSizeChangeActivity.class, next).setup().get();

        activity.findViewById(R.id.tv_size_big).performClick();
        float base = activity.getResources().getDimensionPixelOffset(R.dimen.sp17);
        // The expected size is the sp17 dimension times 1.3. For example, if sp17 resolves to 17
        // px, the title must measure 22.1 px, within 0.01 px.
        assertEquals(base * 1.3F, ((TextView) activity.findViewById(R.id.tv_demo_title)).getTextSize(), 0.01F);
        activity.findViewById(R.id.tv_complete).performClick();

        // The stored scale must be exactly 1.3F, with zero tolerance, which is the same float the
        // preview used.
        assertEquals(1.3F, PreferencesUtil.getInstance().getFontScale(), 0F);
        assertEquals("大", label.getText().toString());
        assertTrue(activity.isFinishing());
    }
}
