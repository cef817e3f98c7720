/*
 * Opens the income screen the way the "my" page does, with a show_type and the MyTestUser bean,
 * and checks both money and gold modes against the server's seeded records. The balance comes from
 * the bean and is read at once, while the total and the records come from the server and are
 * waited for. Other tests cover a failed load-more retried by tap, a reload on EventBus event
 * 1012, and the banner, tips and show-income links. The last test checks withdraw routing by the
 * user's wechat_bound flag.
 */
package com.sy.shanyue.app.my;

import static com.sy.shanyue.app.AppTestSupport.idleUntil;
import static com.sy.shanyue.app.AppTestSupport.loginAs;
import static com.sy.shanyue.app.AppTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.baseframe.event.MessageEvent;
import com.google.gson.JsonObject;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.apprentice.view.dialog.TipsDialog;
import com.sy.shanyue.app.base.BaseParameter;
import com.sy.shanyue.app.my.view.MyIncomeActivity;
import com.sy.shanyue.app.my.view.RankActivity;
import com.sy.shanyue.app.news.view.dialog.ShowIncomeShareDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * My money (bridge id 114) and gold (113): the balance, the records with the total figure, the
 * links, and withdraw's two pages.
 */
@RunWith(RobolectricTestRunner.class)
public class MyIncomeActivityTest {

    private MyIncomeActivity activity;

    @Before
    public void open() {
        server().reset();
        loginAs(StubServer.PHONE);
        // Every test starts in money mode; the gold tests relaunch with show_type 2.
        activity = launch(1);
    }

    /** As the "my" page opens it: show_type 1 for money (bridge id 114), 2 for gold (113). */
    private static MyIncomeActivity launch(int showType) {
        Bundle bundle = new Bundle();
        bundle.putInt("show_type", showType);
        // The bean under value supplies the balance shown at the top.
        bundle.putSerializable("value", MyTestUser.bean());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyIncomeActivity.class).putExtras(bundle);
        return Robolectric.buildActivity(MyIncomeActivity.class, intent).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheBalanceAndTheIncomeRecords() {
        // Read without waiting: the bean's user_money of 1250 fen is shown as 1250 / 100 = 12.50
        // with the yuan suffix.
        assertEquals("12.50元", text(R.id.tv_balance));
        // The total comes from the server, so it is waited for.
        idleUntil(() -> text(R.id.tv_all_income).equals("4.00元"));

        RecyclerView list = activity.findViewById(R.id.rv_recycler_list);
        idleUntil(() -> list.getChildCount() >= 2);
        // The first bound row must be the seeded automatic gold exchange record, worth +1.00元.
        assertEquals("金币自动兑换", ((TextView) list.getChildAt(0).findViewById(R.id.tv_detail_name)).getText().toString());
        assertEquals("+1.00元", ((TextView) list.getChildAt(0).findViewById(R.id.tv_size)).getText().toString());
    }

    @Test
    public void goldShowsItsRecordsAndTheExchangeTips() {
        activity = launch(2);
        // Gold is shown as the bean's 695 unchanged with the coin suffix, with no division as for
        // money.
        assertEquals("695金币", text(R.id.tv_balance));
        idleUntil(() -> text(R.id.tv_all_income).equals("715金币"));
        RecyclerView list = activity.findViewById(R.id.rv_recycler_list);
        idleUntil(() -> list.getChildCount() >= 2);
        assertEquals("阅读文章奖励", ((TextView) list.getChildAt(0).findViewById(R.id.tv_detail_name)).getText().toString());
        assertEquals("+10", ((TextView) list.getChildAt(0).findViewById(R.id.tv_size)).getText().toString());

        activity.findViewById(R.id.tv_exchange_tips).performClick();
        // The tips dialog opens on the click itself, without idling.
        assertTrue(ShadowDialog.getLatestDialog() instanceof TipsDialog);
    }

    @Test
    public void aFailedLoadMoreIsShownAndTappingItLoadsThatPage() {
        activity = launch(2);
        RecyclerView list = activity.findViewById(R.id.rv_recycler_list);
        idleUntil(() -> list.getChildCount() >= 2);
        // Taken down only after the first rows are bound, so only the next-page request fails.
        server().setDown("/Userinfo/getUserGoldLists", true);
        list.scrollToPosition(5);
        idleUntil(() -> list.findViewHolderForAdapterPosition(5) != null && list.findViewHolderForAdapterPosition(5)
                .itemView.findViewById(R.id.fl_load_more_fail).getVisibility() == View.VISIBLE);

        server().setDown("/Userinfo/getUserGoldLists", false);
        list.findViewHolderForAdapterPosition(5).itemView.performClick();
        // Waits for the retried page to finish before looking at position 5 again.
        idleUntil(() -> list.getAdapter().getItemCount() == 7);
        idleUntil(() -> list.findViewHolderForAdapterPosition(5) != null);
        // After the retry, position 5 holds a real gold record instead of the failed load-more
        // row.
        TextView name = list.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.tv_detail_name);
        assertEquals("每日签到", name.getText().toString());
    }

    @Test
    public void event1012LoadsTheRecordsAfresh() {
        RecyclerView list = activity.findViewById(R.id.rv_recycler_list);
        // Three is the number of seeded money records in the first load.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        JsonObject record = new JsonObject();
        record.addProperty("name", "收徒奖励");
        record.addProperty("money", 200);
        record.addProperty("type", 1);
        // create_time is in seconds, hence the division of the millisecond clock by 1000.
        record.addProperty("create_time", System.currentTimeMillis() / 1000);
        server().user(StubServer.PHONE).getAsJsonArray("money_records").add(record);

        // Posting 1012 on the default bus makes the screen fetch its records again.
        EventBus.getDefault().post(new MessageEvent(1012));
        idleUntil(() -> list.getAdapter().getItemCount() >= 4);
        // Exactly four, not 3 + 4 = 7, so the reload replaces the list instead of appending to it.
        assertEquals(4, list.getAdapter().getItemCount());
    }

    @Test
    public void bannerTopNewsAndShowIncomeOpenTheirScreens() {
        // Waits for the first server reply before tapping the links.
        idleUntil(() -> !text(R.id.tv_all_income).isEmpty());
        activity.findViewById(R.id.iv_top_banner).performClick();
        assertEquals(RankActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.tv_tips).performClick();
        // The tips link is the news detail base followed by cid=1&id=101.
        assertEquals(BaseParameter.NEWS_DETAIL_H5_WEB_URL + "?cid=1&id=101",
                shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        activity.findViewById(R.id.tv_show_my_income).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShowIncomeShareDialog);
    }

    @Test
    public void withdrawOpensTheWithdrawPageOrTheFollowPage() {
        // Withdraw waits on a server reply before starting anything, so the test idles on
        // peekNextStartedActivity, which leaves the intent queued for getNextStartedActivity.
        activity.findViewById(R.id.tv_withdrawal).performClick();
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(BaseParameter.WITHDRAWAL_H5_WEB_URL,
                shadowOf(activity).getNextStartedActivity().getStringExtra("url"));

        // With wechat_bound set to 0 on the server, the same tap leads to the public account page
        // instead.
        server().user(StubServer.PHONE).addProperty("wechat_bound", 0);
        activity.findViewById(R.id.tv_withdrawal).performClick();
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(BaseParameter.PUBLIC_ACCOUNT_H5_WEB_URL,
                shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }
}
