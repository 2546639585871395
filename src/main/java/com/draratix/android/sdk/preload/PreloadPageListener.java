package com.draratix.android.sdk.preload;

/**
 * Marks its offer loaded when the offer's page has finished loading.
 */
public final class PreloadPageListener {

    public final PreloadedMraidOffer offer;

    public PreloadPageListener(PreloadedMraidOffer offer) {
        this.offer = offer;
    }

    public void onPageFinished(String url) {
        offer.loaded = true;
    }
}
