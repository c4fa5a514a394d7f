package com.calbedor.webview.jsbridge.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AHJsBridgeWebViewTest {

    @Test
    public void pageCallsTheProtocolAndJavaCallsThePage() throws Exception {
        AHJsBridgeWebView web = new AHJsBridgeWebView(RuntimeEnvironment.getApplication());
        AHJsBridgeWebViewClient client = new AHJsBridgeWebViewClient(web);
        web.setWebViewClient(client);
        List<String> calls = new ArrayList<>();
        // the caller's protocol: records each call and answers with the args' title
        web.setJsCallJavaProtocol((JsCallJavaProtocol) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{JsCallJavaProtocol.class}, (proxy, method, args) -> {
                    JSONObject json = (JSONObject) args[0];
                    calls.add(method.getName() + " " + json.getString("title"));
                    ((JsCallJavaProtocol.Callback) args[1]).onCallback(new JSONObject().put("ok", json.getString("title")));
                    return null;
                }));

        // Finishing a page loads the bridge script, which returns at once if window.JsBridge
        // already exists.
        client.onPageFinished(web, "http://127.0.0.1/page");
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:(function(){if(window.JsBridge)return;"));

        // true means the bridge takes the jsbridge URL. The page's name share is routed to the
        // protocol's setSingleShareInfo with the decoded args {"title":"t"}.
        assertTrue(client.shouldOverrideUrlLoading(web, "jsbridge://call?name=share&args=%7B%22title%22%3A%22t%22%7D&callbackId=3"));
        assertEquals("[setSingleShareInfo t]", calls.toString());
        // The reply goes back by loading a javascript: URL, with callbackId 3 echoed as responseId
        // and the callback's JSON as result.
        assertEquals("javascript:JsBridge._dispatch({\"responseId\":\"3\",\"result\":{\"ok\":\"t\"}})", shadowOf(web).getLastLoadedUrl());

        // args that are not a JSON object reach no protocol method
        client.shouldOverrideUrlLoading(web, "jsbridge://call?name=tel&args=%2212%22");
        assertEquals(1, calls.size());

        List<Object> results = new ArrayList<>();
        // The first call from Java gets callbackId 1, which the page sends back in its return URL
        // below.
        web.invoke("getshareinfo", new JSONObject(), results::add);
        assertEquals("javascript:JsBridge._dispatch({\"name\":\"getshareinfo\",\"args\":{},\"callbackId\":\"1\"})",
                shadowOf(web).getLastLoadedUrl());
        client.shouldOverrideUrlLoading(web, "jsbridge://return?callbackId=1&args=%7B%22url%22%3A%22u%22%7D");
        assertEquals("u", ((JSONObject) results.get(0)).getString("url"));
        // Other URLs return false and are left for the view to load.
        assertEquals(false, client.shouldOverrideUrlLoading(web, "http://127.0.0.1/other"));
    }
}
