/*
 * Exercises the search home screen: its hot city and theme tags, the mixed result list for a
 * keyword, the search history kept in the database, and what each result row opens. All results
 * sit in one ListView whose adapter items are of different classes. rowTypes joins the items'
 * simple class names, so one string checks the order of title, item, more and empty rows. search
 * types a keyword and presses the button, texts reads a tag row's labels, and keywords reads the
 * history straight from TravelDBHelper.
 */
package cn.com.calbedor.travel.module.searchfilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.ServerTestCase;
import cn.com.calbedor.travel.model.db.SearchHistory;
import cn.com.calbedor.travel.model.db.Theme;
import cn.com.calbedor.travel.model.db.TravelDBHelper;
import cn.com.calbedor.travel.module.Login.LoginWithVerifiCodeActivity;
import cn.com.calbedor.travel.module.product.CityDetailActivity;
import cn.com.calbedor.travel.module.product.ProvinceActivity;
import cn.com.calbedor.travel.module.recommend.StampDetailActivity;
import cn.com.calbedor.travel.module.recommend.TravelNoteDetailActivity;
import cn.com.calbedor.travel.module.recommend.TravelNoteListActivity;

@RunWith(RobolectricTestRunner.class)
public class SearchHomeActivityTest extends ServerTestCase {

    @Test
    public void findsDestinationsStampsAndNotesAndKeepsTheHistory() throws Exception {
        // Four stamps and four notes are added for the city. The results below show three of each,
        // followed by a more row.
        for (int i = 1; i <= 4; i++) {
            StampListActivityTest.addStamp(server, 100 + i, "丽江", "古镇");
            JsonObject note = new JsonObject();
            note.addProperty("tId", 100 + i);
            note.addProperty("title", "丽江游记" + i);
            // createTime rises with i, so note 104 is the newest and is shown first, at row 8.
            note.addProperty("createTime", "2030-01-0" + i + " 10:00:00");
            server.store.list("notes").add(note);
        }
        SearchHomeActivity screen = Robolectric.setupActivity(SearchHomeActivity.class);
        LinearLayout hotThemes = screen.findViewById(R.id.ll_hot_theme_tags);
        // The hot tags load from the server. Waiting for the theme tags also lets the city tags be
        // read.
        waitFor(() -> hotThemes.getChildCount() > 0);
        assertTrue(texts(screen.findViewById(R.id.ll_hot_city_tags)).contains("丽江"));
        // The theme tag is found by its label rather than a fixed position, and it must start its
        // screen with theme code 2002.
        hotThemes.getChildAt(texts(hotThemes).indexOf("古镇")).performClick();
        Theme theme = shadowOf(screen).getNextStartedActivity().getParcelableExtra("themeId");
        assertEquals("2002", theme.getThemeCode());

        search(screen, "丽江");
        ListView list = list(screen, R.id.ptr_result_list);
        // Twelve rows: a title row for each of the three parts, one destination, three stamps and
        // three notes, plus a more row for stamps and one for notes.
        waitFor(() -> list.getCount() == 12);
        assertEquals("DestinationTitleEntity DestinationtListBean StampTitleEntity StepListBean StepListBean StepListBean"
                + " StampMoreEntity TravelNoteTitleEntity TravelListBean TravelListBean TravelListBean TravelNoteMoreEntity", rowTypes(list));
        row(list, 1).findViewById(R.id.item_layout).performClick();
        assertEquals("丽江", started(screen, CityDetailActivity.class).getStringExtra("key_city_name"));
        row(list, 6).findViewById(R.id.rl_more).performClick();
        assertEquals("丽江", started(screen, StampListActivity.class).getStringExtra("keyword"));
        row(list, 11).findViewById(R.id.rl_more).performClick();
        assertEquals("丽江", started(screen, TravelNoteListActivity.class).getBundleExtra("bundle").getString("keyword"));
        row(list, 8).findViewById(R.id.item_layout).performClick();
        assertEquals(104, started(screen, TravelNoteDetailActivity.class).getIntExtra("tId", 0));
        row(list, 3).findViewById(R.id.root_layout).performClick();
        // The first stamp row opens stamp 104, the newest.
        assertEquals("104", started(screen, StampDetailActivity.class).getStringExtra("sId"));
        row(list, 3).findViewById(R.id.collection_Iv).performClick();
        // Collecting while logged out starts the login screen.
        started(screen, LoginWithVerifiCodeActivity.class);

        // The short sleeps keep the history entries apart in time, so the newer search is listed
        // first.
        Thread.sleep(5);
        search(screen, "大理");
        // A new screen is built to read the history as it was saved.
        SearchHomeActivity again = Robolectric.setupActivity(SearchHomeActivity.class);
        LinearLayout history = again.findViewById(R.id.ll_search_history_tags);
        assertEquals("[大理, 丽江]", texts(history).toString());
        Thread.sleep(5);
        // Tapping 丽江 in the history searches it again and moves it to the front.
        history.getChildAt(1).performClick();
        assertEquals("丽江", keywords().get(0));
        click(again, R.id.tv_history_clear);
        // Clearing is awaited, and afterwards the whole history block is hidden.
        waitFor(() -> keywords().isEmpty());
        assertEquals(View.GONE, again.findViewById(R.id.ll_search_history).getVisibility());
    }

    @Test
    public void aKeywordThatMatchesNothingSaysSoInEachPart() throws Exception {
        SearchHomeActivity screen = Robolectric.setupActivity(SearchHomeActivity.class);
        search(screen, "无此地方");
        ListView list = list(screen, R.id.ptr_result_list);
        // Six rows: each of the three parts has a title row and an empty row.
        waitFor(() -> list.getCount() == 6);
        assertEquals("DestinationTitleEntity DestinationEmptyEntity StampTitleEntity StampEmptyEntity"
                + " TravelNoteTitleEntity TravelNoteEmptyEntity", rowTypes(list));
        View empty = row(list, 3);
        assertEquals("无此地方", ((TextView) empty.findViewById(R.id.tv_empty_tip)).getText().toString());
        // Row 3 is the stamps' empty row, which repeats the keyword and names its part.
        assertEquals("相关的点印", ((TextView) empty.findViewById(R.id.tv_type)).getText().toString());
    }

    @Test
    public void aProvinceFoundOpensItsPage() throws Exception {
        SearchHomeActivity screen = Robolectric.setupActivity(SearchHomeActivity.class);
        search(screen, "浙江");
        ListView list = list(screen, R.id.ptr_result_list);
        waitFor(() -> list.getCount() > 1);
        // Row 1 is the first destination. For a province it opens ProvinceActivity, whose title is
        // awaited.
        row(list, 1).findViewById(R.id.item_layout).performClick();
        ProvinceActivity province = next(screen, ProvinceActivity.class);
        waitFor(() -> "浙江".equals(text(province, R.id.txt_titlebar_title)));
    }

    private static void search(SearchHomeActivity screen, String keyword) {
        type(screen, R.id.edt_search, keyword);
        click(screen, R.id.btn_search);
    }

    private static String rowTypes(ListView list) {
        StringBuilder types = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            // The first name gets no leading space, and single spaces separate the rest.
            types.append(i == 0 ? "" : " ").append(list.getAdapter().getItem(i).getClass().getSimpleName());
        }
        return types.toString();
    }

    static List<String> texts(LinearLayout tags) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < tags.getChildCount(); i++) {
            texts.add(((TextView) tags.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    private static List<String> keywords() {
        List<String> keywords = new ArrayList<>();
        // The history is read through TravelDBHelper.instance, so the checks see what the screen
        // saved rather than what it shows.
        for (SearchHistory history : TravelDBHelper.instance.loadAllSearchHistory()) {
            keywords.add(history.getKeyword());
        }
        return keywords;
    }
}
