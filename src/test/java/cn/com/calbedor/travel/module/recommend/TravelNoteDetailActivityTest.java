/*
 * Covers the note detail screen, whose list starts with a header row and continues with the note's
 * steps and its comments. The first test adds five stamps to note 1, then checks paging, the menu,
 * the big-picture viewer, the stamp detail with its sId_list and the all-ways route screen. The
 * second stores a comment on note 2 and checks that it is listed and counted. It also checks that
 * a logged-out like opens the login screen, and that a logged-in reader's like and collect reach
 * the store, with collect undone by a second tap.
 */
package cn.com.calbedor.travel.module.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshListView;
import cn.com.calbedor.travel.module.Login.LoginWithVerifiCodeActivity;

@RunWith(RobolectricTestRunner.class)
public class TravelNoteDetailActivityTest extends ReadingTestCase {

    private static TravelNoteDetailActivity open(int tId) {
        return Robolectric.buildActivity(TravelNoteDetailActivity.class, new Intent().putExtra("tId", tId)).setup().get();
    }

    @Test
    public void readsTheNoteStepByStepPageAfterPage() throws Exception {
        // only the steps: the seeded comment on note 1 would add its rows
        server.store.list("comments").remove(0);
        // Stamps 13 to 17 travel on days 3 to 7, after the stamps note 1 already has, so they are
        // ordered after those.
        for (int day = 3; day <= 7; day++) {
            store("stamps", String.format("{\"sId\": %d, \"tId\": 1, \"uId\": 1, \"title\": \"第%d站\", \"content\": \"\","
                    + " \"travelTime\": \"2017-05-0%d 09:00\", \"destination\": \"密云\", \"city\": \"北京\", \"imgList\": [],"
                    + " \"tagList\": [], \"isWonderful\": 0, \"viewCount\": 0}", 10 + day, day, day));
        }
        TravelNoteDetailActivity screen = open(1);
        PullToRefreshListView steps = screen.findViewById(R.id.lst_step_note);
        // Six rows on the first page: row 0 is the header carrying txt_all_ways, followed by
        // steps. Page 2 adds two more rows.
        waitFor(() -> count(steps) == 6);
        assertTrue(text(row(steps, 1), R.id.title_tv).endsWith("出发去古北水镇"));
        steps.getOnRefreshListener().onRefresh(2);
        waitFor(() -> count(steps) == 8);
        // 第6站 at row 6 shows that page 2 carries on the step order.
        assertEquals("第6站", text(row(steps, 6), R.id.title_tv));
        // The menu has seven entries, as many as the sId_list checked below.
        assertEquals(7, ((ListView) screen.findViewById(R.id.lst_menu)).getAdapter().getCount());

        // image_a is the first picture of step row 1. The viewer is told index "1" and shows 1/2
        // with that picture's note.
        row(steps, 1).findViewById(R.id.image_a).performClick();
        Intent pictures = started(screen, ShowBigPicActivity.class);
        assertEquals("1", pictures.getStringExtra("imageIndex"));
        ShowBigPicActivity big = Robolectric.buildActivity(ShowBigPicActivity.class, pictures).setup().get();
        assertEquals("1/2", text(big.getWindow().getDecorView(), R.id.txt_title));
        assertEquals("水镇入口", text(big.getWindow().getDecorView(), R.id.txt_show_note));

        row(steps, 2).findViewById(R.id.root_layout).performClick();
        Intent stamp = started(screen, StampDetailActivity.class);
        assertEquals("2", stamp.getStringExtra("sId"));
        // sId_list carries all seven stamps of the note in order: the two already stored, then 13
        // to 17.
        assertEquals(Arrays.asList("1", "2", "13", "14", "15", "16", "17"), stamp.getStringArrayListExtra("sId_list"));

        row(steps, 0).findViewById(R.id.txt_all_ways).performClick();
        Intent ways = started(screen, AllWayActivity.class);
        assertEquals(1, ways.getIntExtra("tId", 0));
        AllWayActivity route = Robolectric.buildActivity(AllWayActivity.class, ways).setup().get();
        ListView days = route.findViewById(R.id.lst_all_way);
        // The adapter is only set once the route has loaded, so it is checked for null first.
        waitFor(() -> days.getAdapter() != null && days.getAdapter().getCount() == 7);
        ((ViewGroup) days.getAdapter().getView(1, null, days)).getChildAt(1).performClick();
        assertEquals("2", started(route, StampDetailActivity.class).getStringExtra("sId"));
    }

    @Test
    public void likesCollectsAndShowsCommentsOfTheNote() throws Exception {
        // objType 0 with objId "2" ties the comment to note 2.
        store("comments", "{\"cid\": 1, \"objType\": 0, \"objId\": \"2\", \"uId\": 1, \"content\": \"真美\", \"action\": 0,"
                + " \"imgList\": [], \"commentTime\": \"2017-06-13 10:00\", \"floor\": 1}");
        TravelNoteDetailActivity screen = open(2);
        PullToRefreshListView steps = screen.findViewById(R.id.lst_step_note);
        // Note 2 shows five rows, and its comment sits last, at row 4.
        waitFor(() -> count(steps) == 5);
        assertEquals("真美", text(row(steps, 4), R.id.text_content_tv));
        assertEquals("1", text(screen.getWindow().getDecorView(), R.id.text_red_num));
        screen.findViewById(R.id.text_comment).performClick();
        Intent comments = started(screen, CommentActivity.class);
        assertEquals("2", comments.getStringExtra("objId"));
        assertEquals(0, comments.getIntExtra("objType", -1));
        screen.findViewById(R.id.img_like).performClick();
        // A like while logged out starts the login screen.
        started(screen, LoginWithVerifiCodeActivity.class);

        waitFor(logIn("13800000001", "abc123")::isFinishing);
        TravelNoteDetailActivity reader = open(2);
        View like = reader.findViewById(R.id.img_like);
        View collect = reader.findViewById(R.id.img_collection);
        PullToRefreshListView readerSteps = reader.findViewById(R.id.lst_step_note);
        // The rows are awaited before tapping, so the note has loaded first.
        waitFor(() -> count(readerSteps) == 5);
        like.performClick();
        waitFor(like::isSelected);
        assertEquals(1, server.store.list("likes").size());
        collect.performClick();
        waitFor(collect::isSelected);
        assertEquals("2", server.store.list("favorites").get(0).getAsJsonObject().get("objId").getAsString());
        // A second tap on collect removes the favorite from the store again.
        collect.performClick();
        waitFor(() -> !collect.isSelected());
        assertEquals(0, server.store.list("favorites").size());
    }
}
