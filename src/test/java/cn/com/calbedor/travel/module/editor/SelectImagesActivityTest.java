/*
 * Tests the album picker SelectImagesActivity against the test server, which stores and serves
 * uploads. photos inserts JPEG rows into the Robolectric media store and writes real image files
 * at the paths that store reports. check waits for the grid to load before ticking positions. The
 * tests cover picking and uploading from the feedback screen in tick order, and cropping one
 * picture on the clip screen the intent extras select. They also cover the preview screen, which
 * uploads only pictures still lacking a URL. Each photo has a distinct width, so the width of a
 * served image tells which upload belongs to which picture.
 */
package cn.com.calbedor.travel.module.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.ServerTestCase;
import cn.com.calbedor.travel.commonview.adapter.DragImagesAdapter;
import cn.com.calbedor.travel.commonview.view.DragGridView;
import cn.com.calbedor.travel.model.bean.ImageEntity;

@RunWith(RobolectricTestRunner.class)
public class SelectImagesActivityTest extends ServerTestCase {
    /**
     * An upload on the test server that these tests treat as already uploaded, so the picker must
     * keep this URL rather than upload the picture again.
     */
    private static final String OLD_URL = "http://" + System.getProperty("travel.api.host") + ":8486/upload/9.jpg";

    /** Adds JPEG photos of the given widths (newest first) to the device's media store. */
    static List<String> photos(int... widths) throws IOException {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < widths.length; i++) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "photo" + i + ".jpg");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera");
            // DATE_TAKEN falls as the index rises: widths 40, 60, 80 get 9000, 8999, 8998. Photo 0
            // is therefore the newest and comes first in the grid.
            values.put(MediaStore.Images.Media.DATE_TAKEN, 9000 - i);
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // The media store assigns the file path. Reading DATA back for the inserted Uri gives
            // the place where the image file must be written.
            try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
                cursor.moveToNext();
                paths.add(cursor.getString(0));
            }
            File file = new File(paths.get(i));
            // Folders under DCIM/Camera may not exist yet in the sandbox filesystem, and
            // ImageIO.write needs the parent directory.
            file.getParentFile().mkdirs();
            // Every image is 30 pixels tall at its requested width, so width alone tells the
            // photos apart after upload.
            ImageIO.write(new BufferedImage(widths[i], 30, BufferedImage.TYPE_INT_RGB), "jpg", file);
        }
        return paths;
    }

    /** Waits for the album scan, then ticks the photos at the given grid positions. */
    static void check(SelectImagesActivity select, int... positions) throws InterruptedException {
        GridView grid = select.findViewById(R.id.grd_images);
        // The adapter is set only once the album scan has finished, which happens asynchronously.
        waitFor(() -> grid.getAdapter() != null);
        for (int position : positions) {
            // Each getView call builds a fresh row, and clicking its check button toggles the
            // selection of that position in the activity.
            grid.getAdapter().getView(position, null, grid).findViewById(R.id.img_btn_check).performClick();
        }
    }

    private static int servedWidth(String imgUrl) throws IOException {
        // Downloads the served image and returns its pixel width, which ties an upload URL back to
        // the photo written by photos.
        return ImageIO.read(new URL(imgUrl)).getWidth();
    }

    @Test
    public void picksPhotosFromTheAlbumsAndUploadsThem() throws Exception {
        // Shown newest first: position 0 has width 40, position 1 has 60 and position 2 has 80.
        photos(40, 60, 80);
        FeedBackActivity feedback = Robolectric.setupActivity(FeedBackActivity.class);
        DragGridView images = feedback.findViewById(R.id.grd_images);
        images.getAdapter().getView(0, null, images).findViewById(R.id.rlt_add_photo).performClick();
        Intent started = shadowOf(feedback).peekNextStartedActivity();
        SelectImagesActivity select = next(feedback, SelectImagesActivity.class);
        // Ticking 2, 0, 1, 0 selects 80, selects and then drops 40, and selects 60. That leaves 80
        // then 60 in tick order.
        check(select, 2, 0, 1, 0); // the first photo is ticked, then unticked
        slowClick(select, R.id.txt_image_check_finish);
        waitFor(select::isFinishing);
        shadowOf(feedback).receiveResult(started, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());

        // in the order picked, each with the URL of its own upload
        ArrayList<ImageEntity> picked = ((DragImagesAdapter) images.getAdapter()).getImages();
        assertEquals(2, picked.size());
        assertEquals("80", picked.get(0).getWidth());
        assertEquals(80, servedWidth(picked.get(0).getImgUrl()));
        assertEquals("60", picked.get(1).getWidth());
        assertEquals(60, servedWidth(picked.get(1).getImgUrl()));
    }

    /** Picks one photo, crops it on the screen the picker opens and returns the uploaded crop. */
    private static BufferedImage cropOne(Intent intent, Class<? extends Activity> clipScreen) throws Exception {
        photos(40);
        // imageCheckMax 1 limits picking to one photo, after which finishing opens a clip screen
        // instead of returning at once.
        SelectImagesActivity select = Robolectric.buildActivity(SelectImagesActivity.class,
                intent.putExtra("imageCheckMax", 1)).setup().get();
        check(select, 0);
        slowClick(select, R.id.txt_image_check_finish);
        Intent started = shadowOf(select).peekNextStartedActivity();
        // The caller names the clip screen it expects for the extras it put in the intent:
        // ClipImageActivity for isMoreSize, ClipAvatarImageActivity for from_avatar.
        Activity clip = next(select, clipScreen);
        slowClick(clip, R.id.txt_image_check_finish);
        waitFor(clip::isFinishing);
        shadowOf(select).receiveResult(started, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
        assertTrue(select.isFinishing());
        // Once it receives the crop, the picker finishes with this result code and an upImageUrl
        // extra naming the uploaded crop.
        assertEquals(65394, shadowOf(select).getResultCode());
        return ImageIO.read(new URL(shadowOf(select).getResultIntent().getStringExtra("upImageUrl")));
    }

    @Test
    public void aCoverIsCroppedToSixteenByNine() throws Exception {
        BufferedImage cover = cropOne(new Intent().putExtra("isMoreSize", true), ClipImageActivity.class);
        // Integer arithmetic: a crop 1600 pixels wide must be 900 pixels high.
        assertEquals(cover.getWidth() * 9 / 16, cover.getHeight());
    }

    @Test
    public void anAvatarIsCroppedSquare() throws Exception {
        BufferedImage avatar = cropOne(new Intent().putExtra("imageFrom", "from_avatar"), ClipAvatarImageActivity.class);
        assertEquals(avatar.getWidth(), avatar.getHeight());
    }

    /** The preview uploads only what has no URL yet, and its URL lands on that picture. */
    @Test
    public void thePreviewUploadsWhatIsNotUploadedYet() throws Exception {
        List<String> paths = photos(40, 60);
        ImageEntity uploaded = new ImageEntity();
        // Photo 0 passed in with its path and an existing URL counts as already picked and
        // uploaded.
        uploaded.setPath(paths.get(0));
        uploaded.setImgUrl(OLD_URL);
        ArrayList<ImageEntity> list = new ArrayList<>();
        list.add(uploaded);
        SelectImagesActivity select = Robolectric.buildActivity(SelectImagesActivity.class, new Intent()
                .putParcelableArrayListExtra("imageEntityListCheck", list)).setup().get();
        // Position 1 is the 60-pixel photo. Photo 0 is already selected through the intent list.
        check(select, 1);
        // The bottom bar opens the preview screen instead of finishing the picker.
        slowClick(select, R.id.rlt_bottom_layout);
        Intent started = shadowOf(select).peekNextStartedActivity();
        PreviewImagesActivity preview = next(select, PreviewImagesActivity.class);
        slowClick(preview, R.id.txt_image_preview_finish);
        waitFor(preview::isFinishing);
        shadowOf(select).receiveResult(started, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());

        assertEquals(65394, shadowOf(select).getResultCode());
        ArrayList<ImageEntity> picked = shadowOf(select).getResultIntent().getParcelableArrayListExtra("imageEntityListCheck");
        // The already-uploaded picture keeps its old URL and stays first. The newly ticked one
        // gets a fresh upload, and that file's width of 60 confirms it.
        assertEquals(OLD_URL, picked.get(0).getImgUrl());
        assertEquals(60, servedWidth(picked.get(1).getImgUrl()));
    }

    /** With every picture uploaded already, the preview answers at once and the picker hands that on. */
    @Test
    public void aPreviewWithNothingToUploadIsHandedOn() throws Exception {
        photos(40);
        SelectImagesActivity select = Robolectric.setupActivity(SelectImagesActivity.class);
        check(select, 0);
        // menuImages is a static list on the activity. Giving its one entry a URL marks the only
        // pick as uploaded without passing anything through the intent.
        ImageEntity photo = SelectImagesActivity.menuImages.get(0);
        photo.setImgUrl(OLD_URL);
        slowClick(select, R.id.rlt_bottom_layout);
        Intent started = shadowOf(select).peekNextStartedActivity();
        PreviewImagesActivity preview = next(select, PreviewImagesActivity.class);
        slowClick(preview, R.id.txt_image_preview_finish);
        waitFor(preview::isFinishing);
        // With nothing to upload, the preview answers with this result code straight away.
        assertEquals(65394, shadowOf(preview).getResultCode());
        // The picker passes the preview's result on as its own and finishes.
        shadowOf(select).receiveResult(started, 65394, shadowOf(preview).getResultIntent());
        assertTrue(select.isFinishing());
        ArrayList<ImageEntity> picked = shadowOf(select).getResultIntent().getParcelableArrayListExtra("imageEntityListCheck");
        assertEquals(OLD_URL, picked.get(0).getImgUrl());
    }
}
