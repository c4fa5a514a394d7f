/*
 * Builds the app's OkHttp client with a disk cache and 15-second connect and read timeouts. One
 * MyCacheInterceptor instance is registered both as an application interceptor and as a network
 * interceptor, so its header rewriting applies to the whole call and to each network exchange.
 */
package cn.com.calbedor.travel.utils.lib.okhttp;

import android.content.Context;

import cn.com.calbedor.travel.R;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * okhttp
 */

public class MyOkHttp {

    /**
     * 100 * 1024 * 1024 = 104,857,600 bytes.
     */
    private static final int CACHE_SIZE = 100 * 1024 * 1024;          // 100M

    private static final int CONNECT_TIMEOUT = 15;        // 连接超时:15s
    private static final int READ_TIMEOUT = 15;        //  读取超时:15s

    /**
     * Holds the last client built; each newInstance call replaces it, so callers who want one
     * shared client must keep and reuse the returned one.
     */
    private static OkHttpClient mOkHttpClient;

    public static OkHttpClient newInstance(Context mContext) {
        MyCacheInterceptor myCacheInterceptor = new MyCacheInterceptor();
        mOkHttpClient = new OkHttpClient();
        mOkHttpClient = mOkHttpClient.newBuilder()
                .addInterceptor(myCacheInterceptor)
                .addNetworkInterceptor(myCacheInterceptor)
                .cache(getCache(mContext))
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .build();
        return mOkHttpClient;
    }

    /**
     * Describe：在当前app的缓存目录下创建缓存
     */
    private static Cache getCache(Context mContext) {
        // The cache is a subdirectory of the app's cache directory, named after the app_name
        // string resource.
        File cacheFile = new File(mContext.getCacheDir(), mContext.getString(R.string.app_name));
        return new Cache(cacheFile, CACHE_SIZE);
    }

}
