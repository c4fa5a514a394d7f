/*
 * Follows the column screen's second row to the past-stars grid as user 1. There it follows and
 * unfollows the first author, checking the follow list stored on the server. It then opens that
 * author's note and the feedback screen, and the back button finishes the grid.
 */
package cn.com.calbedor.travel.module.column;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.ServerTestCase;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshGridView;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshListView;
import cn.com.calbedor.travel.module.editor.FeedBackActivity;
import cn.com.calbedor.travel.module.recommend.TravelNoteDetailActivity;

@RunWith(RobolectricTestRunner.class)
public class ColumnMainActivityTest extends ServerTestCase {

    @Test
    public void theRedHouseLeadsToPastStarsToFollowAndRead() throws Exception {
        waitFor(logIn("13800000001", "abc123")::isFinishing);
        ColumnMainActivity column = Robolectric.setupActivity(ColumnMainActivity.class);
        // getRefreshableView gives the plain ListView inside the pull-to-refresh wrapper; the
        // column has two rows.
        ListView rows = ((PullToRefreshListView) column.findViewById(R.id.lst_column_main)).getRefreshableView();
        assertEquals(2, rows.getAdapter().getCount());
        // The title of row 1 opens PastStarActivity.
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.item_column_recommend_title).performClick();
        PastStarActivity stars = next(column, PastStarActivity.class);

        GridView cards = ((PullToRefreshGridView) stars.findViewById(R.id.ptr_gv)).getRefreshableView();
        // the authors of the recommended notes, newest note first
        waitFor(() -> cards.getAdapter().getCount() == 2);
        // A card is built straight from the adapter. Later checks build it again, because a new
        // view shows the adapter's current state.
        View card = cards.getAdapter().getView(0, null, cards);
        TextView follow = card.findViewById(R.id.tv_card_follow);
        assertEquals("阿行", ((TextView) card.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("关注", follow.getText().toString());
        // Following stores author 2 in user 1's follow list.
        follow.performClick();
        waitFor(() -> "已关注".equals(((TextView) cards.getAdapter().getView(0, null, cards)
                .findViewById(R.id.tv_card_follow)).getText().toString()));
        assertEquals("[2]", server.store.find("users", "uId", "1").get("follows").toString());
        // Clicking "followed" on a freshly built card asks for confirmation; dialog_btnb confirms
        // the unfollow and empties the list.
        cards.getAdapter().getView(0, null, cards).findViewById(R.id.tv_card_follow).performClick();
        dialogButton(R.id.dialog_btnb);
        waitFor(() -> "关注".equals(((TextView) cards.getAdapter().getView(0, null, cards)
                .findViewById(R.id.tv_card_follow)).getText().toString()));
        assertEquals("[]", server.store.find("users", "uId", "1").get("follows").toString());

        // The card built first still opens the author's note, with tId 2.
        card.findViewById(R.id.iv_card_bg).performClick();
        Intent note = shadowOf(stars).getNextStartedActivity();
        assertEquals(TravelNoteDetailActivity.class.getName(), note.getComponent().getClassName());
        assertEquals(2, note.getIntExtra("tId", 0));
        // The right title button opens feedback, and the back button finishes the screen.
        click(stars, R.id.txt_titlebar_right_btn);
        assertEquals(FeedBackActivity.class.getName(), shadowOf(stars).getNextStartedActivity().getComponent().getClassName());
        click(stars, R.id.img_titlebar_back_btn);
        assertTrue(stars.isFinishing());
    }
}
