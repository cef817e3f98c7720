/*
 * Opens the rank screen for the logged-in seeded user and checks the first two rows, bound from
 * the server's disciple list, by rank, user id, count and reward. It then taps the get-more-money
 * button with an EventLog registered only around that click. The screen must finish and event 1009
 * must be posted.
 */
package com.sy.shanyue.app.my;

import static com.sy.shanyue.app.AppTestSupport.idleUntil;
import static com.sy.shanyue.app.AppTestSupport.loginAs;
import static com.sy.shanyue.app.AppTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sy.shanyue.app.R;
import com.sy.shanyue.app.my.view.RankActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * The rank (bridge id 115 or the income banner): this week's disciples by reward, from
 * /Userinfo/getUserDiscipleRankList; "get more money" closes it and asks for the invite tab (1009).
 */
@RunWith(RobolectricTestRunner.class)
public class RankActivityTest {

    /**
     * Reads a TextView's text inside one list row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheWeeksDisciplesAndGoesToInvite() {
        server().reset();
        loginAs(StubServer.PHONE);
        RankActivity activity = Robolectric.buildActivity(RankActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_rank_list);
        idleUntil(() -> list.getChildCount() >= 2);

        View first = list.getChildAt(0);
        assertEquals("1", text(first, R.id.tv_rank_num));
        assertEquals("10003", text(first, R.id.tv_user_id));
        assertEquals("1", text(first, R.id.tv_num));
        // Rewards are shown with two decimals, 3.50 here and 2.00 in the next row.
        assertEquals("3.50", text(first, R.id.tv_all_money));
        assertEquals("10002", text(list.getChildAt(1), R.id.tv_user_id));
        assertEquals("2.00", text(list.getChildAt(1), R.id.tv_all_money));

        // Registered only around the click and stopped before the asserts, so only events caused
        // by this tap are recorded.
        EventLog events = new EventLog().start();
        activity.findViewById(R.id.tv_get_more_money).performClick();
        events.stop();
        assertTrue(activity.isFinishing());
        assertNotNull(events.last(1009));
    }
}
