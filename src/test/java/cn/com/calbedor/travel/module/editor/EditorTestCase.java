package cn.com.calbedor.travel.module.editor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.ServerTestCase;
import cn.com.calbedor.travel.model.bean.CoverInfoEntity;
import cn.com.calbedor.travel.model.bean.ImageEntity;

/** Helpers of the note-writing tests: results handed back and the notes they write. */
public abstract class EditorTestCase extends ServerTestCase {

    /** Hands the result that screen set back to from, which started it with the intent. */
    protected static void back(Activity from, Intent started, Activity screen) {
        shadowOf(from).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** The stamp screen as the cover screen opens it for a new note. */
    protected static StampActivity newStamp() {
        CoverInfoEntity cover = new CoverInfoEntity();
        cover.setCoverTitle("杭州三日");
        cover.setImgUrl("http://127.0.0.1:8486/upload/1.jpg");
        cover.setStarting("北京");
        return open(StampActivity.class, intent(StampActivity.class).putExtra("stampTag", 65298).putExtra("coverInfo", cover));
    }

    /** Hands the screen two uploaded pictures taken by the lake, as the picker does. */
    protected static void addPictures(StampActivity stamp) throws Exception {
        ((GridView) stamp.findViewById(R.id.grd_images)).getChildAt(0).findViewById(R.id.rlt_add_photo).performClick();
        Intent pick = started(stamp, SelectImagesActivity.class);
        assertEquals(9, pick.getIntExtra("imageCheckMax", 0));
        ArrayList<ImageEntity> images = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            ImageEntity image = new ImageEntity();
            image.setImgUrl("http://127.0.0.1:8486/upload/" + i + ".jpg");
            image.setWidth("800");
            image.setImgNote("湖景" + i);
            image.setLongitude("120.15");
            image.setLatitude("30.24");
            image.setDateMills(String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2017-05-0" + i + " 08:00:00").getTime()));
            images.add(image);
        }
        shadowOf(stamp).receiveResult(pick, 0xff72, new Intent().putParcelableArrayListExtra("imageEntityListCheck", images));
    }

    /** Publishes a new note whose first stamp has the title, a text and the two pictures; returns its tId. */
    protected static String publishNote(String title) throws Exception {
        StampActivity stamp = newStamp();
        type(stamp, R.id.edt_title, title);
        type(stamp, R.id.edt_content, "沿着湖边走了一圈");
        addPictures(stamp);
        slowClick(stamp, R.id.txt_page_bottom);
        waitFor(stamp::isFinishing);
        return shadowOf(stamp).getResultIntent().getStringExtra("tId");
    }
}
