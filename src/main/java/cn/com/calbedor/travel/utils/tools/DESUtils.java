/*
 * Encrypts a password with DES and returns it as Base64 without line breaks. The UTF-8 bytes of
 * the key string form the key, and every failure surfaces as IllegalStateException, including a
 * key shorter than 8 bytes.
 */
package cn.com.calbedor.travel.utils.tools;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES 加密工具：登录、注册、修改密码时密码按与服务器约定的方式加密后上传
 */
public class DESUtils {

    /**
     * DES/ECB/PKCS5Padding 加密，密钥取 key 的前 8 个字节，结果为 Base64 字符串
     */
    public static String desEncode(String key, String data) {
        try {
            DESKeySpec keySpec = new DESKeySpec(key.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(keySpec));
            byte[] encoded = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encoded, Base64.NO_WRAP);
        } catch (Exception e) {
            // Checked crypto exceptions are wrapped so callers need no try block; the original
            // exception is kept as the cause.
            throw new IllegalStateException(e);
        }
    }
}
