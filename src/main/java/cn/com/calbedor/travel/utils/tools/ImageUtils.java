/*
 * Prepares local images for display, upload and an album picker. getSampleSize reads only the
 * image bounds and yields a power-of-two factor, which compressImage and decodeImage apply before
 * any pixels are decoded. compressImage then shrinks the image exactly and recompresses it to JPEG
 * under a size limit. getImageMenu groups the MediaStore images into albums.
 */
package cn.com.calbedor.travel.utils.tools;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import cn.com.calbedor.travel.model.bean.ImageEntity;
import cn.com.calbedor.travel.model.bean.ImageMenuEntity;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 图片处理工具类
 */
public class ImageUtils {

    // 上传图片的最长边（像素）
    private static final int MAX_SIDE = 1280;
    // 上传图片的最大体积（KB）
    private static final int MAX_KB = 500;

    /**
     * 把本地图片缩放并压缩成 JPEG 数据
     */
    public static byte[] compressImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Sampling only halves the image, so it can stay up to about twice MAX_SIDE on a side; the
        // exact scale below finishes the job.
        options.inSampleSize = getSampleSize(path, MAX_SIDE, MAX_SIDE);
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // For example, a 4000x3000 photo samples at 2 to 2000x1500, scale is 1280/2000 = 0.64, and
        // it is scaled to 1280x960. An image already within 1280 gets a scale of at least 1 and is
        // kept as is.
        float scale = (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale < 1) {
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale),
                    (int) (bitmap.getHeight() * scale), true);
        }
        return compressImageToByte(bitmap, MAX_KB);
    }

    /**
     * 把图片压缩成不超过 maxKb 的 JPEG 数据
     */
    public static byte[] compressImageToByte(Bitmap bitmap, int maxKb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality steps down 100, 90, ... and stops at 10, so a large image can still exceed the
        // limit. With maxKb 500 the limit is 512000 bytes.
        while (out.size() > maxKb * 1024 && quality > 10) {
            // reset discards the previous attempt, so the stream holds only the latest encoding.
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }

    /**
     * 按屏幕大小采样读取本地图片
     */
    public static Bitmap decodeImage(String path, Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Both sides must stay at least screen size. For example, 4000x3000 on a 1080x1920 screen
        // stays at sample 1, because 3000/2 = 1500 is below 1920.
        options.inSampleSize = getSampleSize(path, ScreenUtils.getScreenWidth(context),
                ScreenUtils.getScreenHeight(context));
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 读取相册列表，每个相册一项，图片按拍摄时间从新到旧
     */
    public static List<ImageMenuEntity> getImageMenu(Context context) {
        List<ImageMenuEntity> menus = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.LATITUDE,
                MediaStore.Images.Media.LONGITUDE, MediaStore.Images.Media._ID};
        // Sorting by DATE_TAKEN descending puts each album's newest image first, and that image
        // becomes the album cover below.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
        if (cursor == null) {
            return menus;
        }
        // LinkedHashMap keeps albums in the order they are first met, so the album holding the
        // newest image comes first; names is keyed the same way.
        Map<String, List<ImageEntity>> buckets = new LinkedHashMap<>();
        Map<String, String> names = new LinkedHashMap<>();
        while (cursor.moveToNext()) {
            ImageEntity image = new ImageEntity();
            // Column indices follow the projection order: 0 path, 1 bucket id, 2 bucket name, 3
            // size, 4 date taken, 5 latitude, 6 longitude, 7 id.
            image.setPath(cursor.getString(0));
            image.setSize(cursor.getLong(3));
            image.setDateMills(cursor.getString(4));
            image.setLatitude(cursor.getString(5));
            image.setLongitude(cursor.getString(6));
            image.setId(cursor.getString(7));
            String bucketId = cursor.getString(1);
            if (!buckets.containsKey(bucketId)) {
                buckets.put(bucketId, new ArrayList<ImageEntity>());
                names.put(bucketId, cursor.getString(2));
            }
            buckets.get(bucketId).add(image);
        }
        cursor.close();
        for (Map.Entry<String, List<ImageEntity>> bucket : buckets.entrySet()) {
            List<ImageEntity> images = bucket.getValue();
            // A bucket is created only together with an added image, so get(0) always has an
            // element.
            menus.add(new ImageMenuEntity(names.get(bucket.getKey()), images.size(),
                    images.get(0).getPath(), images));
        }
        return menus;
    }

    /**
     * 以当前时间命名的图片文件名
     */
    public static String getPhotoFileName() {
        // 'IMG' is quoted as literal text, and the pattern reaches milliseconds, so two names made
        // within the same second still differ.
        return new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmssSSS", Locale.CHINA).format(new Date()) + ".jpg";
    }

    /**
     * 让图片不小于目标尺寸的最大采样倍数
     */
    private static int getSampleSize(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and returns no
        // bitmap, so this pass costs no pixel memory.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // The factor doubles while both sides, halved once more, still reach the requested size.
        // For 4000x3000 against 1280x1280, factor 2 passes and 4 fails since 1000 < 1280, so the
        // result is 2.
        while (options.outWidth / (sampleSize * 2) >= reqWidth
                && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        return sampleSize;
    }
}
