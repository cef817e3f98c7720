/*
 * Tests the search screen. Before each test the server is reset and the search history database is
 * emptied, then SearchActivity is built and its input field kept. Hot-word taps, editor search
 * actions and scrolls drive the result list, and texts() reads the rows back by view id;
 * NewsFragmentTest also uses texts(). The two +h500dp tests use a shorter screen so that page two
 * loads only after a scroll.
 */
package com.sy.shanyue.app.news;

import static com.sy.shanyue.app.AppTestSupport.idleUntil;
import static com.sy.shanyue.app.AppTestSupport.server;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.baseframe.event.MessageEvent;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.db.UserSearchHistoryDBManager;
import com.sy.shanyue.app.news.view.SearchActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SearchActivityTest {
    private SearchActivity activity;
    private EditText input;

    @Before
    public void open() {
        server().reset();
        // The history database stays open across tests: start with none.
        UserSearchHistoryDBManager.getInstance(RuntimeEnvironment.getApplication()).deleteAllData();
        activity = Robolectric.setupActivity(SearchActivity.class);
        input = activity.findViewById(R.id.et_input);
    }

    /** The texts of the views with this id under root, in layout order. */
    static List<String> texts(View root, int id) {
        // Walks the tree depth first, adding root before its children, so the list follows layout
        // order. A view that is neither a TextView nor a ViewGroup adds nothing.
        List<String> out = new ArrayList<>();
        if (root.getId() == id && root instanceof TextView) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return out;
    }

    @Test
    public void hotWordSearchShowsMatchingTitlesAndSavesTheWord() {
        ViewGroup hotWords = activity.findViewById(R.id.fl_hot_word);
        // Six hot words come from the server, and the first one must be 春节.
        idleUntil(() -> hotWords.getChildCount() == 6);
        TextView word = (TextView) hotWords.getChildAt(0);
        assertEquals("春节", word.getText().toString());
        word.performClick();
        // Clicking a hot word puts it in the input and runs the search.
        assertEquals("春节", input.getText().toString());
        View results = activity.findViewById(R.id.rv_recycler_list);
        idleUntil(() -> !texts(results, R.id.tv_essay_title).isEmpty());
        assertEquals(List.of("春节返乡高峰来临，多地铁路加开夜间列车", "春节档电影预售火热，多部新片票房破亿"), texts(results, R.id.tv_essay_title));

        // Clearing the text returns to the history, which now holds the word.
        input.setText("");
        View history = activity.findViewById(R.id.rv_search_history_list);
        idleUntil(() -> !texts(history, R.id.tv_history_content).isEmpty());
        assertEquals(List.of("春节"), texts(history, R.id.tv_history_content));
    }

    @Test
    public void emptyWordIsRefused() {
        // Searching with an empty input must show the tip toast and keep the result layout hidden.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(activity.getString(R.string.news_search_input_tips_text), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_search_result_layout).getVisibility());
    }

    /** Searches for "，" (6 articles, 2 pages); on this shorter screen the second page waits for a scroll. */
    private RecyclerView searchTwoPages() {
        // The full-width comma matches six titles, and five of them arrive on the first page.
        input.setText("，");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = activity.findViewById(R.id.rv_recycler_list);
        // Exactly 5 titles means page one is shown and page two has not loaded yet.
        idleUntil(() -> texts(results, R.id.tv_essay_title).size() == 5);
        return results;
    }

    private static boolean scrolledToEndShows(RecyclerView results, String title) {
        // Scrolls to the last adapter row and checks whether the title is among the bound rows.
        // idleUntil calls this repeatedly until it is true.
        results.scrollToPosition(results.getAdapter().getItemCount() - 1);
        return texts(results, R.id.tv_essay_title).contains(title);
    }

    @Test
    @Config(qualifiers = "+h500dp")
    public void aFailedNextPageLoadsOnTheNextTry() {
        RecyclerView results = searchTwoPages();
        server().setDown("/Index/getSearchList", true);
        // Position 5 is the row after the five results. Scrolling to it requests page two while
        // the endpoint is down, and the failure shows a toast.
        results.scrollToPosition(5);
        idleUntil(() -> ShadowToast.shownToastCount() > 0);
        // The endpoint is back up before the failed row is tapped to retry.
        server().setDown("/Index/getSearchList", false);
        // The failed row waits for a tap to try again.
        results.findViewHolderForAdapterPosition(5).itemView.performClick();
        idleUntil(() -> scrolledToEndShows(results, "家用储能设备走俏，一度电能省多少钱"));
    }

    @Test
    @Config(qualifiers = "+h500dp")
    public void theNextPageStillLoadsAfterTheTextSizeChanges() {
        RecyclerView results = searchTwoPages();
        // TextSizeChangeActivity posts 1004 when the size is changed.
        EventBus.getDefault().post(new MessageEvent(1004));
        // After event 1004 has been posted directly, scrolling must still load page two.
        idleUntil(() -> scrolledToEndShows(results, "家用储能设备走俏，一度电能省多少钱"));
    }
}
