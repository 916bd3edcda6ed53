/*
 * Shows a page in a WebView at the URL given in the intent extra url. Requests under
 * appassets.androidplatform.net/assets/ are answered from the app's assets. onCreate builds one
 * rule per path handler, wraps the rules in a d.y.a and passes it to AssetWebViewClient. Only then
 * does it load the URL, so the first request already goes through the client.
 */
package com.miviria.framebyframevideoplayer;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Pair;
import androidx.webkit.WebViewAssetLoader.AssetsPathHandler;
import androidx.webkit.WebViewAssetLoader.PathHandler;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class WebViewActivity extends AppCompatActivity {
    /**
     * Also used as the log tag by AssetWebViewClient.
     */
    public static final String TAG = WebViewActivity.class.getSimpleName();
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_web_view);
        View view = this.findViewById(R.id.web_view);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.web_view)");
        this.webView = (WebView)view;
        List<Pair<String, PathHandler>> pathHandlers = new ArrayList<>();
        AssetsPathHandler assetPathHandler = new AssetsPathHandler(this);
        // AssetWebViewClient strips /assets/ before calling the handler, so /assets/index.html is
        // looked up as index.html in the app assets.
        pathHandlers.add(new Pair<>("/assets/", assetPathHandler));
        ArrayList<d.y.a.c_2> rules = new ArrayList<>();

        for (Pair<String, PathHandler> handler : pathHandlers) {
            String path = handler.first;
            PathHandler pathHandler = handler.second;
            // Every rule shares this one authority and differs only in path prefix and handler.
            rules.add(new d.y.a.c_2("appassets.androidplatform.net", path, false, pathHandler));
        }

        d.y.a assetLoader = new d.y.a(rules);
        Intrinsics.checkNotNullExpressionValue(assetLoader, "Builder()\n            .a…is))\n            .build()");
        WebView webView = this.webView;
        if (webView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            throw null;
        }

        webView.setWebViewClient(new AssetWebViewClient(assetLoader));
        String url = this.getIntent().getStringExtra("url");
        webView = this.webView;
        if (webView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            throw null;
        }

        // A missing url extra throws here, before anything loads.
        Intrinsics.checkNotNull(url);
        webView.loadUrl(url);
    }
}
