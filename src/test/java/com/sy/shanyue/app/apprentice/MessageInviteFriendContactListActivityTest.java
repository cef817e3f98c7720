/*
 * Serves six contacts with Chinese, Latin and digit-led names and numbers written with spaces and
 * dashes, then drives MessageInviteFriendContactListActivity. The list must sort by pinyin initial
 * with the digit-led name last. The SideBar jumps the list to a letter, and the search box filters
 * by pinyin letters. A pick made while filtering survives clearing the search, and the invite
 * sends one SMS to the picked numbers with the separators removed and records one share.
 */
package com.sy.shanyue.app.apprentice;

import static com.sy.shanyue.app.AppTestSupport.idleUntil;
import static com.sy.shanyue.app.AppTestSupport.loginAs;
import static com.sy.shanyue.app.AppTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baseframe.enity.ContactsInfo;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.apprentice.view.MessageInviteFriendContactListActivity;
import com.sy.shanyue.app.widget.apprentice.contact.SideBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * SMS invite from the contact list (H5 id 118 opens it with shareUrl and desc).
 */
@RunWith(RobolectricTestRunner.class)
public class MessageInviteFriendContactListActivityTest {
    private static final String URL = "http://h5.example/html/invite.html?code=7";

    @Test
    public void contactsSortedByInitialJumpFilterAndGoInOneSms() {
        server().reset();
        loginAs(StubServer.PHONE);
        // The spaces and dashes in these numbers are there to show the SMS recipients come out as
        // bare digits.
        PhoneContacts.serve("张三", "139 0013 9001", "李四", "137-0000-0002", "Bob", "13700000003",
                "阿强", "13900139003", "王五", "13700000005", "6号", "13700000006");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageInviteFriendContactListActivity.class)
                .putExtra("shareUrl", URL).putExtra("desc", "一起来读");
        MessageInviteFriendContactListActivity page = Robolectric.buildActivity(MessageInviteFriendContactListActivity.class, intent).setup().get();
        ListView list = page.findViewById(R.id.lv_contact_list);
        // Initials A, B, L, W and Z give this order, and the name starting with a digit sorts
        // after every letter.
        assertEquals("阿强 Bob 李四 王五 张三 6号", names(list));

        SideBar bar = page.findViewById(R.id.sidrbar);
        // The touch lands at 3.5/6 of the bar's height, the middle of the fourth of six equal
        // bands, and with the letters the bar draws that point must fall on W.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 3.5f / 6, 0));
        assertEquals("W", ((TextView) page.findViewById(R.id.dialog)).getText().toString());
        // W jumps to 王五, at position 3 of the sorted list (阿强 0, Bob 1, 李四 2).
        assertEquals(3, list.getSelectedItemPosition());

        EditText search = page.findViewById(R.id.et_input_contact_name);
        // "zh" matches 张三 by its pinyin and no other name.
        search.setText("zh");
        assertEquals("张三", names(list));
        // Position 0 of the filtered list is 张三; after the search is cleared, position 3 is 王五
        // again, and a count of 2 shows the pick made while filtering was kept.
        list.performItemClick(null, 0, 0);
        search.setText("");
        list.performItemClick(null, 3, 3);
        assertEquals("2", ((TextView) page.findViewById(R.id.tv_selected_count)).getText().toString());

        page.findViewById(R.id.tv_message_invite).performClick();
        Intent sms = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // 张三 was picked first yet comes second, so the numbers do not follow click order; "139
        // 0013 9001" appears as 13900139001.
        assertEquals("smsto:13700000005;13900139001;", sms.getDataString());
        // Unlike the grid screen, this body carries shareUrl as given, with no uid appended.
        assertEquals("一起来读>>\n" + URL, sms.getStringExtra("sms_body"));
        idleUntil(() -> server().user(StubServer.PHONE).getAsJsonArray("invite_shares").size() == 1);
    }

    /**
     * Reads names from the adapter's items rather than views, so off-screen rows are included and
     * no layout pass is needed.
     */
    private static String names(ListView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.append(i == 0 ? "" : " ").append(((ContactsInfo) list.getAdapter().getItem(i)).getName());
        }
        return names.toString();
    }
}
