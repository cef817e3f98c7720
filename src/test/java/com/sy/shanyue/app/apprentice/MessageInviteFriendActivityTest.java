/*
 * Serves twelve contacts through PhoneContacts and checks that MessageInviteFriendActivity shows
 * them six at a time in name order. The replace button steps to the next six and wraps to the
 * start after the last page. Batch invite opens one SMS to the six shown, with a body built from
 * desc and shareUrl plus the user's uid. The "check all" button leads to
 * MessageInviteFriendContactListActivity.
 */
package com.sy.shanyue.app.apprentice;

import static com.sy.shanyue.app.AppTestSupport.idleFor;
import static com.sy.shanyue.app.AppTestSupport.idleUntil;
import static com.sy.shanyue.app.AppTestSupport.loginAs;
import static com.sy.shanyue.app.AppTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sy.shanyue.app.R;
import com.sy.shanyue.app.apprentice.view.MessageInviteFriendActivity;
import com.sy.shanyue.app.apprentice.view.MessageInviteFriendContactListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * Six invite candidates at a time from the phone's contacts; the stand-in says which of them are
 * friends (users).
 */
@RunWith(RobolectricTestRunner.class)
public class MessageInviteFriendActivityTest {

    @Test
    public void sixContactsThenTheNextSixAndABatchSms() {
        server().reset();
        loginAs(StubServer.PHONE);
        // Names and numbers alternate, as PhoneContacts.serve expects, and are given in reverse
        // name order, so a sorted grid shows the activity does the sorting.
        PhoneContacts.serve("Lee", "13700000012", "Kim", "13900139003", "Jon", "13700000010", "Ivy", "13700000009",
                "Hal", "13700000008", "Gus", "13900139002", "Fay", "13700000006", "Eve", "13700000005",
                "Dan", "13700000004", "Cat", "13700000003", "Ben", "13700000002", "Ann", "13900139001");
        // With READ_CONTACTS already granted, the activity reads the contacts without waiting on a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageInviteFriendActivity.class)
                .putExtra("shareUrl", "http://h5.example/html/invite.html?code=7").putExtra("desc", "一起来读");
        MessageInviteFriendActivity page = Robolectric.buildActivity(MessageInviteFriendActivity.class, intent).setup().get();
        RecyclerView grid = page.findViewById(R.id.rv_contact_grid);
        TextView top = page.findViewById(R.id.tv_top_text);
        // Contacts load asynchronously, and the top text turning visible is the sign that loading
        // has finished.
        idleUntil(() -> top.getVisibility() == View.VISIBLE);
        assertEquals(page.getString(R.string.message_invite_friend_top_2_text), top.getText().toString());
        // The first page is the first six of the twelve names in sorted order.
        assertEquals("Ann Ben Cat Dan Eve Fay", names(grid));

        page.findViewById(R.id.tv_replace).performClick();
        // Replace moves on to the next six, Gus to Lee.
        assertEquals("Gus Hal Ivy Jon Kim Lee", names(grid));
        page.findViewById(R.id.tv_batch_invite).performClick();
        Intent sms = shadowOf(page).getNextStartedActivity();
        // Recipients are the six numbers of the page now shown, in grid order: Gus 13900139002
        // first and Lee 13700000012 last, each followed by a semicolon, the last one included.
        assertEquals("smsto:13900139002;13700000008;13700000009;13700000010;13900139003;13700000012;", sms.getDataString());
        // The body is desc, then ">>" and a newline, then shareUrl with "&uid=10001" appended; "&"
        // is used because the URL already has a query, and 10001 is the logged-in user's uid.
        assertEquals("一起来读>>\nhttp://h5.example/html/invite.html?code=7&uid=10001", sms.getStringExtra("sms_body"));

        // After the last contact it starts again from the first.
        page.findViewById(R.id.tv_replace).performClick();
        // Twelve contacts make exactly two pages, so a third replace returns to Ann through Fay.
        assertEquals("Ann Ben Cat Dan Eve Fay", names(grid));

        page.findViewById(R.id.tv_check_all_friend).performClick();
        assertEquals(MessageInviteFriendContactListActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** The names on the grid's cells, as drawn. */
    private static String names(RecyclerView grid) {
        // Waiting 100 ms lets the RecyclerView lay out again after its data changes; only attached
        // child views are read, so the result is what is drawn, not the adapter's contents.
        idleFor(100);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView name = grid.getChildAt(i).findViewById(R.id.tv_contact_name);
            // A space goes before every name but the first, so the result has no leading or
            // trailing space.
            names.append(names.length() == 0 ? "" : " ").append(name.getText());
        }
        return names.toString();
    }
}
