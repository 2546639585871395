package com.draratix.android.sdk.preload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.draratix.android.sdk.api.data.MraidAd;
import com.draratix.android.sdk.webview.PreloadWebView;

/**
 * An MRAID offer preloading in its own WebView until its timeout clears it from the store.
 */
public final class PreloadedMraidOffer {

    public final String id;
    public final MraidStore store;
    public final PreloadWebView webView;
    public MraidAd ad;
    public volatile boolean loaded;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = this::expire;

    public PreloadedMraidOffer(Context context, String id, MraidStore store) {
        this.id = id;
        this.store = store;
        this.webView = new PreloadWebView(context);
    }

    // Restarts the one timeout of this offer.
    public void scheduleTimeout(long timeoutMillis) {
        handler.removeCallbacks(timeout);
        handler.postDelayed(timeout, timeoutMillis);
    }

    public void cancelTimeout() {
        handler.removeCallbacks(timeout);
    }

    private void expire() {
        if (store.offers.get(id) == this) {
            store.clear(id, true);
        }
    }
}
