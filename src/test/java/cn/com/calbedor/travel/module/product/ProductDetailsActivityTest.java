/*
 * Tests the product detail screen: its header of facts and pictures, the related rows below it,
 * and the marks and likes it sends to the test server, read back through the counting helper. A 杭州
 * stamp published first appears among product 1's related rows, so its row can be liked. The
 * header's fact rows open their full text, and the picture count opens a grid whose items open the
 * large viewer. The second test expects the empty page for a product id the server lacks and for a
 * product list once the server is stopped.
 */
package cn.com.calbedor.travel.module.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshGridView;
import cn.com.calbedor.travel.module.editor.SendCommentActivity;
import cn.com.calbedor.travel.module.recommend.ShowBigPicActivity;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailsActivityTest extends PlacesTestCase {

    @Test
    public void showsTheProductItsNeighboursAndNotesAndMarksIt() throws Exception {
        String sId = publish("杭州", "西湖", "湖心亭看雪").get("sId").getAsString();
        waitFor(logIn("13800000001", "abc123")::isFinishing);
        // Extras are given as name, value pairs.
        ProductDetailsActivity screen = open(ProductDetailsActivity.class, "productId", "1", "title", "西湖");
        assertEquals("西湖", text(screen, R.id.txt_titlebar_title));
        ListView rows = list(screen, R.id.lst_product_details);
        // The header is read only after the published stamp's row shows, since both are filled
        // from server answers.
        waitFor(() -> find(rows, R.id.title_tv, "湖心亭看雪") > 0);
        View head = row(rows, 0);
        assertEquals("西湖", text(head, R.id.head_title));
        // Two pictures are counted, which the picture grid later confirms.
        assertEquals("2张", text(head, R.id.head_img_num));
        // seven facts, four shown until unfolded
        LinearLayout facts = (LinearLayout) head.findViewById(R.id.head_info_layout);
        assertEquals(4, facts.getChildCount());
        head.findViewById(R.id.head_more_click).performClick();
        assertEquals(7, facts.getChildCount());
        assertTrue(find(rows, R.id.item_product_details_local_name, "美食") > 0);
        assertTrue(find(rows, R.id.item_product_details_title_name, "相关游记") > 0);

        // want to go and been there are stored, and the marks counted for the product
        head.findViewById(R.id.head_want).performClick();
        head.findViewById(R.id.head_gone).performClick();
        assertEquals("已想去", text(head, R.id.head_want));
        // Both marks are stored for user 1 and objId 1, so the count reaches two, then drops back
        // to one when been-there is clicked again.
        waitFor(() -> count("wantOrWent", 1, "1") == 2);
        head.findViewById(R.id.head_gone).performClick();
        waitFor(() -> count("wantOrWent", 1, "1") == 1);
        ProductDetailsActivity again = open(ProductDetailsActivity.class, "productId", "1", "title", "西湖");
        ListView againRows = list(again, R.id.lst_product_details);
        // The header is a LinearLayout filled after the answer arrives, so a child count above
        // zero shows it is bound before its marks are read.
        waitFor(() -> againRows.getAdapter() != null && ((LinearLayout) row(againRows, 0)).getChildCount() > 0);
        assertTrue(row(againRows, 0).findViewById(R.id.head_want).isSelected());
        // Been-there was cleared, so its label is back to 去过, while want-to-go stays selected.
        assertEquals("去过", text(row(againRows, 0), R.id.head_gone));

        // a related note is liked from its row
        row(rows, find(rows, R.id.title_tv, "湖心亭看雪")).findViewById(R.id.normal_Iv).performClick();
        waitFor(() -> count("likes", 1, sId) == 1);

        // The comment button targets the product itself: objId is the productId and the object
        // type is 3, where a stamp uses 1.
        click(screen, R.id.btn_send_comment);
        Intent comment = started(screen, SendCommentActivity.class);
        assertEquals("1", comment.getStringExtra("objId"));
        assertEquals(3, comment.getIntExtra("objType", 0));

        // a fact opens its full text
        facts.getChildAt(1).performClick();
        IntroductionDatailAcyivity address = next(screen, IntroductionDatailAcyivity.class);
        assertEquals("地址", text(address, R.id.txt_title));
        // The detail screen loads its text after opening, so the full address is polled.
        waitFor(() -> "杭州市西湖区龙井路1号".equals(text(address, R.id.txt_introduction_detail)));

        // the pictures, each opening the viewer at its place
        head.findViewById(R.id.head_img_num_layout).performClick();
        AllPictureActivity pictures = next(screen, AllPictureActivity.class);
        assertEquals("西湖", text(pictures, R.id.txt_titlebar_title));
        android.widget.GridView grid = ((PullToRefreshGridView) pictures.findViewById(R.id.ptrgv_all_picture)).getRefreshableView();
        waitFor(() -> grid.getAdapter().getCount() == 2);
        // The grid's second item, at position 1, passes imageIndex "2", a string one above its
        // position, together with the full list of two images.
        row(grid, 1).performClick();
        Intent viewer = started(pictures, ShowBigPicActivity.class);
        assertEquals("2", viewer.getStringExtra("imageIndex"));
        assertEquals(2, viewer.getParcelableArrayListExtra("imageEntityList").size());
    }

    @Test
    public void aProductTheServerLacksShowsTheEmptyPage() throws Exception {
        // Product 99 is absent from the store, so its answer leaves the empty page showing.
        ProductDetailsActivity screen = open(ProductDetailsActivity.class, "productId", "99", "title", "无");
        waitFor(() -> screen.findViewById(R.id.rlt_empty_page).getVisibility() == View.VISIBLE);
        // Stopping the server afterwards makes the list's request fail outright, which also ends
        // on the empty page.
        server.stop();
        ProductsListActivity list = open(ProductsListActivity.class, "objType", 11, "objId", "330100", "sortType", 20);
        waitFor(() -> list.findViewById(R.id.rlt_empty_page).getVisibility() == View.VISIBLE);
    }
}
