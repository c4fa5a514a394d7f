package cn.com.calbedor.travel.module.editor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.calbedor.travel.R;

@RunWith(RobolectricTestRunner.class)
public class SelectDestinationActivityTest extends EditorTestCase {

    @Test
    public void picksASearchedDestinationOrHidesIt() throws Exception {
        StampActivity stamp = newStamp();
        slowClick(stamp, R.id.rlt_destination);
        Intent selectIntent = shadowOf(stamp).getNextStartedActivity();
        SelectDestinationActivity select = Robolectric.buildActivity(SelectDestinationActivity.class, selectIntent).setup().get();
        click(select, R.id.txt_search);
        Intent searchIntent = shadowOf(select).getNextStartedActivity();
        SearchDestinationActivity search = Robolectric.buildActivity(SearchDestinationActivity.class, searchIntent).setup().get();
        type(search, R.id.edt_search, "火星");
        click(search, R.id.btn_search);
        waitFor(() -> text(search, R.id.txt_empty).equals("没有找到相关地点"));
        type(search, R.id.edt_search, "西湖");
        click(search, R.id.btn_search);
        ListView places = search.findViewById(R.id.lst_destination);
        waitFor(() -> places.getChildCount() == 1);
        places.performItemClick(null, 0, 0);
        shadowOf(select).receiveResult(searchIntent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        shadowOf(stamp).receiveResult(selectIntent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("西湖", text(stamp, R.id.txt_trip_destination));

        slowClick(stamp, R.id.rlt_destination);
        selectIntent = shadowOf(stamp).getNextStartedActivity();
        select = Robolectric.buildActivity(SelectDestinationActivity.class, selectIntent).setup().get();
        assertEquals("西湖", text(select, R.id.txt_default_destination));
        click(select, R.id.txt_hide);
        shadowOf(stamp).receiveResult(selectIntent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("不显示目的地", text(stamp, R.id.txt_trip_destination));
    }
}
