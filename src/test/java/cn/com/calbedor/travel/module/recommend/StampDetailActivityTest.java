package cn.com.calbedor.travel.module.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.module.usercenter.OthersCenterActivity;
import cn.com.calbedor.travel.utils.constant.UrlConstants;

@RunWith(RobolectricTestRunner.class)
public class StampDetailActivityTest extends ReadingTestCase {

    private static StampDetailActivity open(String sId) {
        // sId_list holds the stamps the screen can move between. With stamp "1" open, "2" is the
        // next one.
        Intent intent = new Intent().putExtra("sId", sId)
                .putStringArrayListExtra("sId_list", new ArrayList<>(Arrays.asList("1", "2")));
        return Robolectric.buildActivity(StampDetailActivity.class, intent).setup().get();
    }

    /** What the page's JsBridge sends: a jsbridge:// address the client catches. */
    private static void fromPage(WebView web, String message) {
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The assertion checks that the client claims the address, so a bridge message is never
        // loaded as a page.
        assertTrue(client.shouldOverrideUrlLoading(web, "jsbridge://" + message));
        // Idling runs whatever the client posted for the call before the caller checks the
        // results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void readsTheStampPageThroughTheBridgeAndPagesOn() throws Exception {
        StampDetailActivity screen = open("1");
        WebView web = screen.findViewById(R.id.web_stamp);
        assertEquals(UrlConstants.URL_STAMP_DETAIL + "1", shadowOf(web).getLastLoadedUrl());

        // args=1 is the user id given to the user-centre call.
        fromPage(web, "call?name=goUserCenter&args=1");
        assertEquals(1, started(screen, OthersCenterActivity.class).getIntExtra("uId", 0));
        // once the stamp's pictures have come, the page's picture opens them
        waitFor(() -> {
            fromPage(web, "call?name=callPhotoBrowser&args=%222%22");
            Intent pictures = shadowOf(screen).getNextStartedActivity();
            return pictures.getParcelableArrayListExtra("imageEntityList").size() == 2
                    && "2".equals(pictures.getStringExtra("imageIndex"));
        });
        fromPage(web, "call?name=refreshCount&callbackId=5");
        // The answer to callbackId 5 is a javascript: URL that passes responseId 5 to
        // JsBridge._dispatch.
        assertEquals("javascript:JsBridge._dispatch({\"responseId\":\"5\"})", shadowOf(web).getLastLoadedUrl());
        // the title asks the page to refresh its counts and reloads once it answers
        screen.findViewById(R.id.txt_titlebar_title).performClick();
        // This native call carries callbackId 1, which the page's return below answers.
        assertEquals("javascript:JsBridge._dispatch({\"name\":\"refreshCount\",\"args\":\"\",\"callbackId\":\"1\"})",
                shadowOf(web).getLastLoadedUrl());
        fromPage(web, "return?callbackId=1");
        // The reload comes only after the return with the matching callbackId arrives.
        assertEquals(1, shadowOf(web).getReloadInvocations());

        // pulling past the end opens the next stamp of the list
        ViewGroup content = screen.findViewById(R.id.ll_add_root);
        // Clicking the last child of ll_add_root stands in for the pull past the end. The looper
        // then runs one second so the delayed switch to stamp 2 takes place.
        content.getChildAt(content.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(UrlConstants.URL_STAMP_DETAIL + "2", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void likesCollectsAndSharesTheStamp() throws Exception {
        // A comment on stamp 2 gives the red count something to show. Waiting for that count is
        // the sign that the stamp has loaded.
        store("comments", "{\"cid\": 1, \"objType\": 1, \"objId\": \"2\", \"uId\": 2, \"content\": \"去过\", \"action\": 0,"
                + " \"imgList\": [], \"commentTime\": \"2017-06-13 10:00\", \"floor\": 1}");
        waitFor(logIn("13800000001", "abc123")::isFinishing);
        StampDetailActivity screen = open("2");
        waitFor(() -> screen.findViewById(R.id.txt_red_num).getVisibility() == View.VISIBLE);
        View like = screen.findViewById(R.id.img_like);
        View collect = screen.findViewById(R.id.img_collection);
        like.performClick();
        waitFor(like::isSelected);
        // The like is stored against objId "2", the open stamp.
        assertEquals("2", server.store.list("likes").get(0).getAsJsonObject().get("objId").getAsString());
        // the screen ignores a tap within a second of the last one
        Thread.sleep(1000);
        collect.performClick();
        waitFor(collect::isSelected);
        // The favorite is stored with objType 1, the same type the stamp's comment uses.
        assertEquals(1, server.store.list("favorites").get(0).getAsJsonObject().get("objType").getAsInt());

        Thread.sleep(1000);
        screen.findViewById(R.id.img_share).performClick();
        // The share panel is a PopupWindow, found through the application's shadow as the latest
        // one shown.
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        share.getContentView().findViewById(R.id.txt_share_weixin).performClick();
        waitForToast("分享成功");
    }
}
