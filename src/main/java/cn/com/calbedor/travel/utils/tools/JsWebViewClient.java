/*
 * Bridge client for detail-page WebViews. The superclass enables JavaScript and routes bridge
 * URLs, the constructor lets the caller's BatchBindMethod bind methods on this client, and page
 * start, error and finish are passed on to an optional ErrorListener and ready Method.
 */
package cn.com.calbedor.travel.utils.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;

import com.calbedor.webview.jsbridge.v2.AHJsBridgeWebViewClient;

/**
 * 详情页 WebView 的 js 桥：在 AHJsBridgeWebViewClient 之上一次绑定一批方法，
 * 并报告桥接就绪、页面开始加载与加载出错
 */
public class JsWebViewClient extends AHJsBridgeWebViewClient {

    /**
     * 创建时一次绑定的一批方法
     */
    public interface BatchBindMethod {
        void bind(WebView view, JsWebViewClient webViewClient);
    }

    public interface ErrorListener {
        void onError();

        void onStart();
    }

    private Method mReadyMethod;
    private ErrorListener mErrorListener;

    public JsWebViewClient(WebView webView, BatchBindMethod batchBindMethod, Context context) {
        super(webView);
        // Binding runs after super(webView), so the method map already exists when the batch calls
        // bindMethod.
        batchBindMethod.bind(webView, this);
    }

    /**
     * 每次页面加载完、桥接脚本注入后调用
     */
    public void onJsBridgeReady(Method method) {
        // Only the last method passed is kept, and it runs on every later page finish.
        mReadyMethod = method;
    }

    public void setErrorListener(ErrorListener errorListener) {
        mErrorListener = errorListener;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (mErrorListener != null) {
            mErrorListener.onStart();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (mErrorListener != null) {
            mErrorListener.onError();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // super first queues the bridge script; the ready method then runs with the finished URL
        // as its args and a null callback, so it must not call that callback.
        super.onPageFinished(view, url);
        if (mReadyMethod != null) {
            mReadyMethod.execute(url, null);
        }
    }
}
