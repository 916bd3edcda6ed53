/*
 * Checks three pieces on their own under Robolectric: the licence WebView, which serves a bundled
 * page for one host only; RequestHeaderSetter's two modes on an unconnected HttpURLConnection; and
 * how the Custom Tabs proxy marshals warmup and newSession. Each test builds its own objects, so
 * no state is shared and the tests can run in any order.
 */
package com.miviria.framebyframevideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Parcel;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import app.customtabs.CustomTabsCallback;
import app.customtabs.CustomTabsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.RequestHeaderSetter;

@RunWith(RobolectricTestRunner.class)
public class GivenPiecesTest {

    @Test
    public void webViewServesTheLicencePageFromTheAssets() throws Exception {
        String url = "https://appassets.androidplatform.net/assets/license.html";
        // The activity gets the URL as its "url" extra and must load it as given; the page body
        // then comes only from its WebViewClient's interception.
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("url", url)).setup().get();
        assertEquals(url, shadowOf(activity.webView).getLastLoadedUrl());
        WebResourceResponse page = shadowOf(activity.webView).getWebViewClient()
                .shouldInterceptRequest(activity.webView, request(url));
        // Interception returns a response whose stream holds the licence asset text.
        assertTrue(new String(page.getData().readAllBytes(), "UTF-8").contains("GNU Lesser General Public License"));
        // The same path on another host yields null, so only the appassets host is served from the
        // assets.
        assertEquals(null, shadowOf(activity.webView).getWebViewClient()
                .shouldInterceptRequest(activity.webView, request("https://app.example/assets/license.html")));
    }

    /**
     * Builds the least a request needs for interception: a main-frame GET for the URL with no
     * headers, no gesture and no redirect.
     */
    static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    @Test
    public void headerSetterSetsInMode0AndAddsInMode1() throws Exception {
        // openConnection does not connect, so request properties can still be set and read
        // afterwards.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:9/").openConnection();
        new RequestHeaderSetter(0, connection).invoke("Accept", "a");
        new RequestHeaderSetter(0, connection).invoke("Accept", "b");
        new RequestHeaderSetter(1, connection).invoke("Accept", "c");
        // Mode 0 replaces, so "b" overwrites "a"; mode 1 adds, so "c" joins the list, and the
        // connection reports the newest value first, giving [c, b].
        assertEquals(List.of("c", "b"), connection.getRequestProperties().get("Accept"));
    }

    @Test
    public void customTabsProxySendsWarmupAndNewSessionAsTransactions() throws Exception {
        List<Integer> codes = new ArrayList<>();
        Binder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("android.support.customtabs.ICustomTabsService");
                codes.add(code);
                reply.writeNoException();
                // The fake service replies 1 only when the arguments arrived as sent: code 2 must
                // carry the long 7, and any other code must carry a non-null callback binder;
                // enforceInterface first fails the call unless the interface token matches.
                reply.writeInt(code == 2 ? (data.readLong() == 7 ? 1 : 0) : (data.readStrongBinder() != null ? 1 : 0));
                return true;
            }
        };
        CustomTabsService service = new CustomTabsService.Stub.Proxy(remote);
        assertTrue(service.warmup(7));
        assertTrue(service.newSession(new CustomTabsCallback.Stub() {
        }));
        // Each call is exactly one transaction, in call order: warmup as code 2, newSession as
        // code 3.
        assertEquals(List.of(2, 3), codes);
    }
}
