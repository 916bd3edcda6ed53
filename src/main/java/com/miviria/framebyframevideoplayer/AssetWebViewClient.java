/*
 * Answers WebView requests from the matchers held in assetLoader instead of the network. Each
 * request URL is tested against every matcher in list order. The first matcher whose scheme,
 * authority and path prefix fit, and whose handler returns a non-null response, supplies the
 * response. Returning null lets the WebView load the request itself.
 */
package com.miviria.framebyframevideoplayer;

import android.net.Uri;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.webkit.WebViewAssetLoader.PathHandler;

import d.y.a;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.Objects;

public final class AssetWebViewClient extends WebViewClient {
    public final a assetLoader;

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(request, "request");
        Log.d(WebViewActivity.TAG, Intrinsics.stringPlus("request.url", request.getUrl()));

        for (Iterator<a.c_2> iterator = assetLoader.matchers.iterator(); iterator.hasNext(); ) {
            a.c_2 matcher = iterator.next();
            Objects.requireNonNull(matcher);
            Uri url = request.getUrl();
            PathHandler handler;
            // Rejects plain http unless the matcher allows it, any scheme other than http or
            // https, another authority, or a path outside the prefix; https with path
            // /assets/index.html passes a matcher whose path is /assets/.
            if (url.getScheme().equals("http") && !matcher.httpEnabled || !url.getScheme().equals("http") && !url.getScheme().equals("https") || !url.getAuthority().equals(matcher.authority) || !url.getPath().startsWith(matcher.path)) {
                handler = null;
            } else {
                handler = matcher.handler;
            }

            if (handler != null) {
                // The prefix is stripped first, so under /assets/ the handler receives index.html.
                WebResourceResponse response = handler.handle(url.getPath().replaceFirst(matcher.path, ""));
                // A null response lets later matchers try the same URL.
                if (response != null) {
                    return response;
                }
            }
        }

        return null;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }

    public AssetWebViewClient(a assetLoader) {
        super();
        this.assetLoader = assetLoader;
    }
}
