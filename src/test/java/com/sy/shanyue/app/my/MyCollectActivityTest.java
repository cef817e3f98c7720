/*
 * Exercises the collections list against the stub server's seeded user, whose collections start at
 * four articles. Each test logs in, builds the screen through an ActivityController so it can be
 * paused and resumed, and waits on the RecyclerView adapter's item count. The tests cover opening
 * a row's detail page, a reload on resume that picks up a collection added on the server, and a
 * tap during that reload starting nothing. They also cover a load-more page that fails while its
 * endpoint is down and loads when tapped after the endpoint is restored.
 */
package com.sy.shanyue.app.my;

import static com.sy.shanyue.app.AppTestSupport.idleUntil;
import static com.sy.shanyue.app.AppTestSupport.loginAs;
import static com.sy.shanyue.app.AppTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sy.shanyue.app.R;
import com.sy.shanyue.app.base.BaseParameter;
import com.sy.shanyue.app.my.view.MyCollectActivity;
import com.sy.shanyue.app.web.view.DetailWebActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/**
 * My collections (bridge id 116): the user's collected articles from /Userinfo/getUserCollectLists;
 * a tap opens the detail page.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCollectActivityTest {

    @Test
    public void listsTheCollectionsAndOpensOne() {
        server().reset();
        loginAs(StubServer.PHONE);
        ActivityController<MyCollectActivity> controller = Robolectric.buildActivity(MyCollectActivity.class).setup();
        MyCollectActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.rv_recycler_list);
        // Four is the seeded user's collection count, so the wait ends once the first load is
        // bound.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);

        TextView title = list.getChildAt(0).findViewById(R.id.tv_essay_title);
        assertEquals("春节返乡高峰来临，多地铁路加开夜间列车", title.getText().toString());

        list.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailWebActivity.class.getName(), detail.getComponent().getClassName());
        String url = detail.getStringExtra("url");
        // Passing url as the message prints the actual URL on failure; it must be the detail base
        // plus a query and end with the first collection's id 101.
        assertTrue(url, url.startsWith(BaseParameter.NEWS_DETAIL_H5_WEB_URL + "?") && url.endsWith("&id=101"));

        // Back on the screen, the list is loaded again.
        JsonObject collect = new JsonObject();
        collect.addProperty("tid", "102");
        collect.addProperty("type", 1);
        server().user(StubServer.PHONE).getAsJsonArray("collections").add(collect);
        // Pausing and resuming reloads the list, and the count of 5 shows the added collection
        // arrived.
        controller.pause().resume();
        idleUntil(() -> list.getAdapter().getItemCount() == 5);
    }

    @Test
    public void aTapWhileTheListLoadsAgainOpensNothing() {
        server().reset();
        loginAs(StubServer.PHONE);
        ActivityController<MyCollectActivity> controller = Robolectric.buildActivity(MyCollectActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.rv_recycler_list);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);

        // Resume starts a reload, and the tap right after it, before any idling, lands while that
        // reload is in flight and opens no detail page.
        controller.pause().resume();
        list.getChildAt(0).performClick();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        // Once the reload settles the list is back to the same four items.
        idleUntil(() -> list.getAdapter().getItemCount() == 4);
    }

    @Test
    public void aFailedLoadMoreIsShownAndTappingItLoadsThatPage() {
        server().reset();
        loginAs(StubServer.PHONE);
        // Two extra collections make six in all, more than the first load shows, so scrolling
        // reaches a load-more row at position 5.
        for (String tid : new String[]{"102", "103"}) {
            JsonObject collect = new JsonObject();
            collect.addProperty("tid", tid);
            collect.addProperty("type", 1);
            server().user(StubServer.PHONE).getAsJsonArray("collections").add(collect);
        }
        RecyclerView list = Robolectric.buildActivity(MyCollectActivity.class).setup().get().findViewById(R.id.rv_recycler_list);
        // Waits for the first rows before taking the endpoint down, so only the next-page request
        // fails.
        idleUntil(() -> list.getAdapter() != null && list.getChildCount() >= 2);
        server().setDown("/Userinfo/getUserCollectLists", true);
        // Scrolling to position 5 brings the load-more row into view, which requests the next page
        // from the downed endpoint and shows the failure view.
        list.scrollToPosition(5);
        idleUntil(() -> list.findViewHolderForAdapterPosition(5) != null && list.findViewHolderForAdapterPosition(5)
                .itemView.findViewById(R.id.fl_load_more_fail).getVisibility() == View.VISIBLE);

        server().setDown("/Userinfo/getUserCollectLists", false);
        // With the endpoint back, tapping the failed row retries that same page.
        list.findViewHolderForAdapterPosition(5).itemView.performClick();
        // Six items means the retried page added the remaining articles; position 5 then holds a
        // real article row.
        idleUntil(() -> list.getAdapter().getItemCount() == 6);
        idleUntil(() -> list.findViewHolderForAdapterPosition(5) != null);
        TextView title = list.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.tv_essay_title);
        assertEquals("城市夜经济升温，老街区焕发新活力", title.getText().toString());
    }
}
