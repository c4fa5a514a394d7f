/*
 * Opens one topic's detail screen as user 1 against the test server. It checks the page URL loaded
 * into the web view, the comment count and list, the source circle line and the stored view count.
 * It then likes the topic and toggles the collection on and off, checking the server store after
 * each step. Last, it checks the intents the comment box and the source row start.
 */
package cn.com.calbedor.travel.module.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.ServerTestCase;
import cn.com.calbedor.travel.module.editor.SendCommentActivity;
import cn.com.calbedor.travel.utils.constant.UrlConstants;

@RunWith(RobolectricTestRunner.class)
public class TopicDetailActivityTest extends ServerTestCase {

    @Test
    public void showsTheTopicLikesCollectsAndLeadsToCommentAndSource() throws Exception {
        // One comment is seeded on topic 1002 (objType 4, by user 2), so the count and the list
        // each show one.
        server.store.add("comments", "cid", JsonParser.parseString("{objType: 4, objId: '1002', uId: 2, content: '欢迎来拍',"
                + " action: 0, commentTime: '2017-05-11 08:00', floor: 1}").getAsJsonObject());
        waitFor(logIn("13800000001", "abc123")::isFinishing);
        TopicDetailActivity topic = Robolectric.buildActivity(TopicDetailActivity.class,
                new Intent().putExtra("topicId", "1002")).setup().get();
        // The web view loads the detail URL with the topic id appended.
        assertEquals(UrlConstants.URL_TOPIC_DETAIL + "1002",
                shadowOf((WebView) topic.findViewById(R.id.web_topic_detail)).getLastLoadedUrl());
        TextView comments = topic.findViewById(R.id.text_red_num);
        // text_red_num shows the comment count, which arrives asynchronously.
        waitFor(() -> "1".equals(comments.getText().toString()));
        assertEquals(1, ((ListView) topic.findViewById(R.id.lst_comments)).getAdapter().getCount());
        assertEquals("来自圈子：摄影", ((TextView) topic.findViewById(R.id.txt_topic_source)).getText().toString());
        // Opening the topic leaves its stored view count at 87.
        assertEquals(87, server.store.find("topics", "topicId", "1002").get("viewCount").getAsInt());

        // A like selects the icon and stores objType 4, the topic id and user 1.
        click(topic, R.id.img_like);
        waitFor(topic.findViewById(R.id.img_like)::isSelected);
        assertEquals("4 1002 1", server.store.list("likes").get(0).getAsJsonObject().get("objType") + " "
                + server.store.list("likes").get(0).getAsJsonObject().get("objId").getAsString() + " "
                + server.store.list("likes").get(0).getAsJsonObject().get("uId"));
        // The collection icon toggles: the first click stores one favorite, the second removes it.
        click(topic, R.id.img_collection);
        waitFor(topic.findViewById(R.id.img_collection)::isSelected);
        assertEquals(1, server.store.list("favorites").size());
        click(topic, R.id.img_collection);
        waitFor(() -> !topic.findViewById(R.id.img_collection).isSelected());
        assertEquals(0, server.store.list("favorites").size());

        // The comment box starts SendCommentActivity with the topic's objType 4 and id.
        click(topic, R.id.text_comment_box);
        Intent comment = shadowOf(topic).getNextStartedActivity();
        assertEquals(SendCommentActivity.class.getName(), comment.getComponent().getClassName());
        assertTrue(comment.getIntExtra("objType", 0) == 4 && "1002".equals(comment.getStringExtra("objId")));
        // The source row opens the detail of circle 102, the circle the topic came from.
        click(topic, R.id.rlt_topic_source);
        Intent circle = shadowOf(topic).getNextStartedActivity();
        assertEquals(CircleDetailActivity.class.getName(), circle.getComponent().getClassName());
        assertEquals("102", circle.getStringExtra("circleId"));
    }
}
