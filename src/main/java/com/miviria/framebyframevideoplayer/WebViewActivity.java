package com.miviria.framebyframevideoplayer;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import d.b.c.g;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class WebViewActivity extends g {
    public static final String TAG = WebViewActivity.class.getSimpleName();
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_web_view);
        View view = this.findViewById(R.id.web_view);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.web_view)");
        this.webView = (WebView)view;
        List<d.i.j.c_2> pathHandlers = new ArrayList<>();
        d.y.a.a_2 assetPathHandler = new d.y.a.a_2(this);
        pathHandlers.add(new d.i.j.c_2("/assets/", assetPathHandler));
        ArrayList<d.y.a.c_2> rules = new ArrayList<>();

        for (d.i.j.c_2 handler : pathHandlers) {
            String path = (String) handler.a_3;
            d.y.a.b pathHandler = (d.y.a.b) handler.b_3;
            rules.add(new d.y.a.c_2("appassets.androidplatform.net", path, false, pathHandler));
        }

        d.y.a pathMatcher = new d.y.a(rules);
        Intrinsics.checkNotNullExpressionValue(pathMatcher, "Builder()\n            .a…is))\n            .build()");
        WebView webView = this.webView;
        if (webView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            throw null;
        }

        webView.setWebViewClient(new AssetWebViewClient(pathMatcher));
        String url = this.getIntent().getStringExtra("url");
        webView = this.webView;
        if (webView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            throw null;
        }

        Intrinsics.checkNotNull(url);
        webView.loadUrl(url);
    }
}
