/*
 * Drives the bridge from WebViewClient callbacks. onPageStarted decides whether the current page
 * may use it, onPageFinished injects the script, and shouldOverrideUrlLoading turns the script's
 * jsbridge URLs into Java calls or callback results. Traffic from Java to the page goes the other
 * way, through javascript: URLs built by dispatch.
 */
package com.calbedor.webview.jsbridge.v2;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.HashMap;
import java.util.Map;

/**
 * js2j 与 j2js 的桥接：页面加载完成后注入桥接脚本 window.JsBridge。
 * js 调用 JsBridge.call(name, args, callback)，经 jsbridge://call 地址到达 bindMethod 绑定的方法；
 * java 调用 invoke(name, args, callback)，执行页面 JsBridge.register(name, handler) 注册的方法，
 * 结果经 jsbridge://return 地址回到 callback。参数与结果都是 JSON 值。
 * 只有与第一个页面同一域名的页面能经这两个地址到达 java。
 */
public class AHJsBridgeWebViewClient extends WebViewClient {
    private static final String TAG = "AHJsBridgeWebViewClient";
    private static final String SCHEME = "jsbridge://";

    /**
     * 注入页面的桥接脚本，装好后在 document 上派发 JsBridgeReady 事件
     */
    private static final String BRIDGE_JS = "(function(){if(window.JsBridge)return;"
            + "var seq=0,callbacks={},handlers={};"
            + "function send(url){var f=document.createElement('iframe');f.style.display='none';f.src=url;"
            + "document.documentElement.appendChild(f);setTimeout(function(){f.parentNode.removeChild(f);},0);}"
            + "function args(a){return a===undefined||a===null?'':'&args='+encodeURIComponent(JSON.stringify(a));}"
            + "window.JsBridge={"
            + "call:function(name,a,cb){var id='';if(cb){id='&callbackId='+(++seq);callbacks[seq]=cb;}"
            + "send('" + SCHEME + "call?name='+encodeURIComponent(name)+args(a)+id);},"
            + "register:function(name,h){handlers[name]=h;},"
            + "_dispatch:function(m){if(m.responseId){var cb=callbacks[m.responseId];delete callbacks[m.responseId];"
            + "if(cb)cb(m.result);return;}var h=handlers[m.name];var r=h?h(m.args):null;"
            + "if(m.callbackId)send('" + SCHEME + "return?callbackId='+m.callbackId+args(r));}};"
            + "var e=document.createEvent('Event');e.initEvent('JsBridgeReady',true,true);document.dispatchEvent(e);})();";

    /**
     * js 调用的 java 方法
     */
    public interface Method {
        /**
         * The callback is never null when called from the bridge, but calling it sends nothing if
         * the page gave no callback.
         */
        void execute(Object args, Callback callback);
    }

    /**
     * 调用的结果回调
     */
    public interface Callback {
        void execute(Object result);
    }

    private final WebView mWebView;
    private final Map<String, Method> mMethods = new HashMap<>();
    /**
     * Holds pending invoke callbacks keyed by the id sent to the page. Each is removed when its
     * answer arrives, so it runs at most once, and one that is never answered stays in the map.
     */
    private final Map<String, Callback> mCallbacks = new HashMap<>();
    private int mCallbackId;
    /**
     * 第一个页面的域名；转到别的域名的页面时 mForeign 为 true，它发来的地址不调用任何方法
     */
    private String mHost;
    private boolean mForeign;

    public AHJsBridgeWebViewClient(WebView webView) {
        mWebView = webView;
        mWebView.getSettings().setJavaScriptEnabled(true);
    }

    /**
     * 绑定 js 可调用的方法，同名的后绑定者生效
     */
    public void bindMethod(String name, Method method) {
        mMethods.put(name, method);
    }

    /**
     * 调用页面注册的 js 方法，callback 可为 null
     */
    public void invoke(String name, Object args, Callback callback) {
        JSONObject message = new JSONObject();
        try {
            message.put("name", name);
            message.put("args", args);
            if (callback != null) {
                // Ids count up from 1 and are sent as strings, matching the string the page echoes
                // back in the return URL.
                mCallbackId++;
                mCallbacks.put(String.valueOf(mCallbackId), callback);
                message.put("callbackId", String.valueOf(mCallbackId));
            }
        } catch (JSONException e) {
            // The invoke is dropped and its callback, if already stored, is never run.
            LogUtil.w(TAG, "invoke " + name + " args not json");
            return;
        }
        dispatch(message);
    }

    private void dispatch(JSONObject message) {
        // loadUrl percent-decodes javascript: URLs, so each % is escaped first; "50%" inside the
        // JSON reaches the page as "50%".
        mWebView.loadUrl("javascript:JsBridge._dispatch(" + message.toString().replace("%", "%25") + ")");
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        String host = Uri.parse(url).getHost();
        // mHost is set from the first URL that has a host; pages without a host leave it null
        // until then.
        if (mHost == null) {
            mHost = host;
        }
        // This is recomputed on every page start, so going back to the first host enables the
        // bridge again.
        mForeign = !TextUtils.equals(mHost, host);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The script is injected on every finish because each new document starts without
        // JsBridge, and its own window.JsBridge check makes a second injection into the same
        // document do nothing. The page sends messages by pointing a hidden iframe at a jsbridge
        // URL, which arrives in shouldOverrideUrlLoading. The script leaves out args when the
        // value is undefined or null, so Java then receives null.
        view.loadUrl("javascript:" + BRIDGE_JS);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null || !url.startsWith(SCHEME)) {
            return super.shouldOverrideUrlLoading(view, url);
        }
        if (mForeign) {
            // Bridge URLs from a foreign page are still consumed, so the WebView does not try to
            // load them, but nothing runs.
            return true;
        }
        Uri uri = Uri.parse(url);
        Object args = null;
        String json = uri.getQueryParameter("args");
        if (json != null) {
            try {
                // nextValue yields a JSONObject, JSONArray, String, Boolean, Number or
                // JSONObject.NULL; text that does not parse is passed on below as the raw string.
                args = new JSONTokener(json).nextValue();
            } catch (JSONException e) {
                args = json;
            }
        }
        final String callbackId = uri.getQueryParameter("callbackId");
        // The URL host tells the two kinds apart: "return" carries the page's result for an
        // invoke, and any other host is treated as a call.
        if ("return".equals(uri.getHost())) {
            // invoke 的结果
            Callback callback = mCallbacks.remove(callbackId);
            if (callback != null) {
                callback.execute(args);
            }
            return true;
        }
        String name = uri.getQueryParameter("name");
        Method method = mMethods.get(name);
        // An unbound name gets no reply, so a page callback waiting on it is never run.
        if (method == null) {
            LogUtil.w(TAG, "method not bound: " + name);
            return true;
        }
        // The callback captures callbackId, so a method may answer later, after this call has
        // returned.
        method.execute(args, new Callback() {
            @Override
            public void execute(Object result) {
                if (TextUtils.isEmpty(callbackId)) {
                    return;
                }
                JSONObject message = new JSONObject();
                try {
                    // responseId lets the page's _dispatch find and delete the callback it stored
                    // under that sequence number.
                    message.put("responseId", callbackId);
                    message.put("result", result);
                } catch (JSONException e) {
                    LogUtil.w(TAG, "result not json");
                    return;
                }
                dispatch(message);
            }
        });
        return true;
    }
}
