package cn.com.calbedor.travel.utils.lib.okhttp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.com.calbedor.travel.base.TravelApplication;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class MyCacheInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request mRequest = chain.request();
        if (!isNetAvailable()) {
            mRequest = mRequest.newBuilder()
                    .cacheControl(CacheControl.FORCE_CACHE)
                    .build();
        }
        Response mResponse = chain.proceed(mRequest);
        // Connectivity is read a second time here, so if it changes during the call the request
        // branch and the response branch can disagree.
        if (isNetAvailable()) {
            String cacheControl = mRequest.cacheControl().toString();
            mResponse = mResponse.newBuilder()
                    .header("Cache-Control", cacheControl)
                    .removeHeader("Pragma")
                    .build();
        } else {
            // 60*60*24*365 = 31,536,000 seconds, one year: an offline response may be served from
            // cache even when it is that stale.
            int max = 60 * 60 * 24 * 365;
            mResponse = mResponse.newBuilder()
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + max)
                    .removeHeader("Pragma")
                    .build();
        }
        return mResponse;
    }

    /**
     * Describe 根据ConnectivityManager判断网络是否可用
     */
    private boolean isNetAvailable() {
        // Returns true only when an active network exists and reports itself available; a null
        // NetworkInfo, meaning no active network, counts as offline.
        ConnectivityManager cManager = (ConnectivityManager)
                TravelApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cManager.getActiveNetworkInfo();
        return !(info == null || !info.isAvailable());
    }

}
