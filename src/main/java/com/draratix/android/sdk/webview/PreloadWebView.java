package com.draratix.android.sdk.webview;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.draratix.android.sdk.preload.PreloadPageListener;

/**
 * The WebView an MRAID offer preloads in; its client reports finished pages to the listener.
 */
public final class PreloadWebView implements WebViewController {

    public final WebView view;
    public volatile PreloadPageListener listener;

    public PreloadWebView(Context context) {
        this.view = new WebView(context);
        view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                PreloadPageListener pageListener = listener;
                if (pageListener != null) {
                    pageListener.onPageFinished(url);
                }
            }
        });
    }

    // Tags the view with the offer id and sets up JavaScript, the user agent (null keeps the view's) and the encoding.
    @Override
    public void initialize(String id, String userAgent, String textEncoding) {
        view.setTag(id);
        WebSettings settings = view.getSettings();
        settings.setJavaScriptEnabled(true);
        if (userAgent != null) {
            settings.setUserAgentString(userAgent);
        }
        settings.setDefaultTextEncodingName(textEncoding);
    }
}
