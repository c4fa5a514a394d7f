/*
 * Supplies the device identifier sent with requests, using the system ANDROID_ID and falling back
 * to a generated UUID kept in SharedPreferencesUtils.
 */
package cn.com.calbedor.travel.utils.tools;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备标识：请求中的 uuid 参数
 */
public class UUIDUtils {

    private static final String KEY_UUID = "uuid";

    /**
     * 优先取 ANDROID_ID；取不到时生成一个 UUID 存入 SharedPreferences，以后一直使用它
     */
    public static String getPhoneID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            // The stored UUID is read before a new one is generated, so the fallback id stays the
            // same across launches while the app's preferences last.
            id = SharedPreferencesUtils.getValue(context, KEY_UUID, "");
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString();
                SharedPreferencesUtils.putValue(context, KEY_UUID, id);
            }
        }
        return id;
    }
}
