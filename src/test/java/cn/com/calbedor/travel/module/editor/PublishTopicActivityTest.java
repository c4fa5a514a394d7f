/*
 * Exercises topic publishing, starting from a circle's detail screen or opening the publish screen
 * directly, and checks the topic the test server stores. The main test opens circle 101, waits for
 * its two topics and starts PublishTopicActivity from the publish button. It fills the title and
 * content, answers the photo and tag pickers by hand, and waits for the place looked up from the
 * picture's coordinates. After submitting, it checks the stored fields and that the circle list
 * grows to three with the new topic first. The other tests cover a sensitive word, which shows a
 * dialog naming it and stores nothing, and a destination set and then cleared, which leaves
 * destination and city out of the stored topic.
 */
package cn.com.calbedor.travel.module.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.ServerTestCase;
import cn.com.calbedor.travel.commonview.adapter.CircleAdapter;
import cn.com.calbedor.travel.model.bean.ImageEntity;
import cn.com.calbedor.travel.model.bean.TagEntity;
import cn.com.calbedor.travel.module.circle.CircleDetailActivity;

@RunWith(RobolectricTestRunner.class)
public class PublishTopicActivityTest extends ServerTestCase {

    @Test
    public void publishesATopicWithPicturesPlaceAndTagsIntoTheCircle() throws Exception {
        waitFor(logIn("13800000002", "abc123")::isFinishing);
        CircleDetailActivity circle = Robolectric.buildActivity(CircleDetailActivity.class,
                new Intent().putExtra("circleId", "101").putExtra("circleName", "自驾")).setup().get();
        // The circle list loads asynchronously. Its count of 2 is the baseline that later grows to
        // 3 once the new topic appears.
        waitFor(() -> list(circle, R.id.ptr_newest_list).getAdapter().getCount() == 2);
        circle.findViewById(R.id.tv_topic_publish).performClick();
        // Kept so that the publish screen's result code can be delivered back to the circle
        // screen.
        Intent started = shadowOf(circle).peekNextStartedActivity();
        PublishTopicActivity publish = next(circle, PublishTopicActivity.class);
        assertEquals("发布帖子", ((TextView) publish.findViewById(R.id.txt_titlebar_title)).getText().toString());
        type(publish, R.id.publish_topic_edt_title, "环湖骑行");
        type(publish, R.id.publish_topic_edt_content, "沿湖一圈四十公里。");

        // the picker hands back the uploaded picture, taken at the lake
        ImageEntity picture = new ImageEntity();
        // The width is a numeric string and the height is empty. The imgList assertion expects
        // width 640 and height 0, so the empty height ends up stored as 0.
        picture.setImgUrl("http://127.0.0.1:8486/upload/1.jpg");
        picture.setWidth("640");
        picture.setHeight("");
        // These coordinates drive the lookup that fills the destination label, and they are stored
        // joined as "longitude,latitude" in lllocation.
        picture.setLongitude("120.15");
        picture.setLatitude("30.24");
        ArrayList<ImageEntity> pictures = new ArrayList<>();
        pictures.add(picture);
        GridView grid = publish.findViewById(R.id.publish_topic_grd_images);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.rlt_add_photo).performClick();
        shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivity(), 65394,
                new Intent().putParcelableArrayListExtra("imageEntityListCheck", pictures));
        TextView place = publish.findViewById(R.id.txt_trip_destination);
        // The place is resolved asynchronously from the picture's coordinates, so the label is
        // polled before anything else is submitted.
        waitFor(() -> "浙江杭州西湖区西湖".equals(place.getText().toString()));
        ArrayList<TagEntity> tags = new ArrayList<>();
        tags.add(new TagEntity("骑行", "7"));
        click(publish, R.id.publish_topic_tag);
        // The tag reply uses a different result code from the photo reply, and the screen tells
        // the two replies apart by that code.
        shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivity(), 65286,
                new Intent().putParcelableArrayListExtra("tagSelect", tags));

        click(publish, R.id.txt_page_bottom);
        waitFor(publish::isFinishing);
        JsonObject topic = server.store.find("topics", "title", "环湖骑行");
        // The stored user id is 2, the account logged in at the start, and source is the circle id
        // passed to the circle screen.
        assertEquals("2", topic.get("uId").getAsString());
        assertEquals("101", topic.get("source").getAsString());
        assertEquals("浙江杭州西湖区西湖", topic.get("destination").getAsString());
        assertEquals("120.15,30.24", topic.get("lllocation").getAsString());
        // Compared as exact JSON text, so the picture must carry only imgUrl, width and height in
        // that order, with no coordinates.
        assertEquals("[{\"imgUrl\":\"http://127.0.0.1:8486/upload/1.jpg\",\"width\":640,\"height\":0}]",
                topic.get("imgList").toString());
        assertEquals("骑行", topic.getAsJsonArray("tagList").get(0).getAsJsonObject().get("text").getAsString());

        // Only the result code reaches the circle screen, with no data, so the circle must reload
        // its list itself to show the new topic.
        shadowOf(circle).receiveResult(started, shadowOf(publish).getResultCode(), null);
        waitFor(() -> list(circle, R.id.ptr_newest_list).getAdapter().getCount() == 3);
        // The new topic sits at item 0, so the refreshed list puts the newest topic first.
        assertEquals("环湖骑行", ((CircleAdapter) list(circle, R.id.ptr_newest_list).getAdapter()).getItem(0).getTitle());
    }

    @Test
    public void aSensitiveWordIsShownAndNothingIsPublished() throws Exception {
        waitFor(logIn("13800000002", "abc123")::isFinishing);
        PublishTopicActivity publish = Robolectric.buildActivity(PublishTopicActivity.class,
                new Intent().putExtra("topic_type", 1).putExtra("source", "101")).setup().get();
        type(publish, R.id.publish_topic_edt_content, "这里能赌博吗");
        click(publish, R.id.txt_page_bottom);
        // The sensitive-word dialog is a PopupWindow, and polling the application's latest popup
        // waits for the server's check to answer.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        assertTrue(((TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.dialog_title)).getText().toString().contains("<赌博>"));
        assertFalse(publish.isFinishing());
        // The store still holds only its initial three topics, so the refused post added nothing.
        assertEquals(3, server.store.list("topics").size());
    }

    @Test
    public void aHiddenDestinationIsNotSent() throws Exception {
        waitFor(logIn("13800000002", "abc123")::isFinishing);
        PublishTopicActivity publish = Robolectric.buildActivity(PublishTopicActivity.class,
                new Intent().putExtra("topic_type", 1).putExtra("source", "101")).setup().get();
        type(publish, R.id.publish_topic_edt_title, "环湖骑行");
        click(publish, R.id.publish_topic_destination);
        // The first pick sets both a destination and a city.
        shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("destination", "西湖").putExtra("destination_city", "杭州"));
        click(publish, R.id.publish_topic_destination);
        // The second pick returns an empty destination and no city. The stored topic then has
        // neither key, so the empty pick cleared both earlier values.
        shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("destination", ""));
        click(publish, R.id.txt_page_bottom);
        waitFor(publish::isFinishing);
        JsonObject topic = server.store.find("topics", "title", "环湖骑行");
        assertFalse(topic.has("destination"));
        assertFalse(topic.has("city"));
    }
}
