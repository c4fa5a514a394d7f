/*
 * Checks the recommended-notes screen. Nineteen extra recommended notes, together with those
 * already in the store, fill a first page of 20, and a pull for page 2 adds one more. Taps on a
 * row's avatar and on its body start the author's page and the note's detail. The second test
 * stops the server first and expects the loading-failure text.
 */
package cn.com.calbedor.travel.module.recommend;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshListView;
import cn.com.calbedor.travel.module.usercenter.OthersCenterActivity;

@RunWith(RobolectricTestRunner.class)
public class RecommendActivityTest extends ReadingTestCase {

    @Test
    public void pagesRecommendedNotesAndOpensNotesAndAuthors() throws Exception {
        for (int i = 0; i < 19; i++) {
            // The seconds run from 59 down to 41, so each later note is older. 旧游记18 is the oldest
            // and lands last, at row 20.
            store("notes", String.format("{\"tId\": %d, \"uId\": 2, \"title\": \"旧游记%d\", \"imgUrl\": \"\", \"starting\": \"上海\","
                    + " \"createTime\": \"2016-01-01 00:00:%02d\", \"isWonderful\": 0, \"viewCount\": 0, \"isRecommend\": 1}", 100 + i, i, 59 - i));
        }
        RecommendActivity screen = Robolectric.setupActivity(RecommendActivity.class);
        PullToRefreshListView list = screen.findViewById(R.id.list_recommend);
        // count reads the list's own count, which includes the rows it has been told of after each
        // load.
        waitFor(() -> count(list) == 20);
        list.getOnRefreshListener().onRefresh(2);
        waitFor(() -> count(list) == 21);
        assertEquals("旧游记18", text(row(list, 20), R.id.title_tv));

        // the reader is logged out; the avatar opens the row's author
        row(list, 1).findViewById(R.id.photo_iv).performClick();
        // Row 1's author is user 1 although every added note belongs to user 2, so the top rows
        // are notes already in the store.
        assertEquals(1, started(screen, OthersCenterActivity.class).getIntExtra("uId", 0));
        row(list, 0).findViewById(R.id.root_layout).performClick();
        assertEquals(2, started(screen, TravelNoteDetailActivity.class).getIntExtra("tId", 0));
    }

    @Test
    public void failedRequestShowsTheLoadingFailure() throws Exception {
        // Stopping the server before the screen exists makes its very first request fail.
        server.stop();
        RecommendActivity screen = Robolectric.setupActivity(RecommendActivity.class);
        waitFor(() -> shows(screen.findViewById(R.id.list_recommend), "加载失败，请稍后重试"));
    }
}
