/*
 * Checks MRAID preloading through VastPreloader and MraidStore under Robolectric: the stored
 * offer, its WebView settings and post, loading, and removal on timeout, replacement and clear.
 * Timeouts run on the main looper's clock, which the tests advance by hand; the call's timeout and
 * the ad's timeoutSeconds are both 30.
 */
package com.draratix.android.sdk.preload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import java.time.Duration;
import java.util.List;

import kotlin.text.Charsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MraidTest.PostRecordingWebView.class)
public class MraidTest {

    /**
     * An ad with both url and settings; the unreadable-JSON test drops settings so that parsing
     * fails.
     */
    private static final String AD = "{\"url\": \"https://example.com/mraid\", \"settings\": {\"id\": \"ad-1\", \"timeoutSeconds\": 30}}";

    private final Fixture fixture = new Fixture();
    private final MraidStore store = fixture.mraidStore;
    private final VastPreloader preloader = fixture.preloader(fixture.newCache());

    // Robolectric's WebView leaves postUrl out: this one records it.
    @Implements(WebView.class)
    public static class PostRecordingWebView extends ShadowWebView {
        String postedUrl;
        byte[] postedData;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            postedUrl = url;
            postedData = postData;
        }
    }

    /**
     * Preloads the given ad as offer-1 with timeout 30 and HTML <p>hi</p>, then returns what the
     * store holds under offer-1, or null.
     */
    private PreloadedMraidOffer preload(String ad) {
        preloader.onMraidOfferToPreload(ad, "offer-1", 30, "<p>hi</p>");
        return store.offers.get("offer-1");
    }

    /**
     * Advancing the main looper's clock runs the tasks that fall due, which is how offer timeouts
     * fire.
     */
    private static void idleSeconds(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void preloadStoresTheOfferAndPostsItsContentToTheAdsUrl() {
        PreloadedMraidOffer offer = preload(AD);

        assertEquals("ad-1", offer.ad.settings.getId());
        assertFalse(offer.loaded);
        assertTrue(offer.webView.view.getSettings().getJavaScriptEnabled());
        PostRecordingWebView webView = Shadow.extract(offer.webView.view);
        assertEquals("https://example.com/mraid", webView.postedUrl);
        // URL-encoding <p>hi</p> gives %3Cp%3Ehi%3C%2Fp%3E, so the post body is the form field
        // offer carrying the encoded HTML.
        assertEquals("offer=%3Cp%3Ehi%3C%2Fp%3E", new String(webView.postedData, Charsets.UTF_8));
    }

    @Test
    public void finishedPageMarksTheOfferLoaded() {
        PreloadedMraidOffer offer = preload(AD);

        WebView view = offer.webView.view;
        // Calling the view's own client simulates the page finishing without loading anything.
        shadowOf(view).getWebViewClient().onPageFinished(view, "https://example.com/mraid");

        assertTrue(offer.loaded);
    }

    @Test
    public void timeoutClearsTheOffer() {
        PreloadedMraidOffer offer = preload(AD);

        // After 29 of the 30 seconds the offer is still in place; 2 more seconds pass the mark, so
        // it is removed and its WebView destroyed.
        idleSeconds(29);
        assertSame(offer, store.offers.get("offer-1"));
        idleSeconds(2);
        assertFalse(store.offers.containsKey("offer-1"));
        assertTrue(shadowOf(offer.webView.view).wasDestroyCalled());
    }

    @Test
    public void sameAdAgainRestartsTheTimeoutAndAnotherAdReplacesTheOffer() {
        PreloadedMraidOffer offer = preload(AD);
        idleSeconds(20);

        // Preloading the same ad returns the stored offer, and 20 seconds later (40 since the
        // first call) it is still there, so the timer restarted.
        assertSame(offer, preload(AD));
        idleSeconds(20);
        assertSame(offer, store.offers.get("offer-1"));

        // A different settings id produces a new offer; the old offer's WebView is destroyed, and
        // the new offer survives 20 seconds.
        PreloadedMraidOffer replaced = preload(AD.replace("ad-1", "ad-2"));
        assertNotSame(offer, replaced);
        assertTrue(shadowOf(offer.webView.view).wasDestroyCalled());
        idleSeconds(20);
        assertSame(replaced, store.offers.get("offer-1"));
    }

    @Test
    public void clearPreloadedMraidRemovesTheOfferAndDestroysItsWebView() {
        PreloadedMraidOffer offer = preload(AD);

        preloader.clearPreloadedMraid("offer-1");

        assertTrue(store.offers.isEmpty());
        assertTrue(shadowOf(offer.webView.view).wasDestroyCalled());
    }

    @Test
    public void unreadableAdJsonIsReportedAndNothingPreloads() {
        // Without settings the ad can't be parsed: one AD_PARSE_ERROR is reported and nothing is
        // stored.
        preloader.onMraidOfferToPreload("{\"url\": \"https://example.com/mraid\"}", "offer-1", 30, "<p>hi</p>");

        assertEquals(List.of("AD_PARSE_ERROR"), fixture.errors);
        assertTrue(store.offers.isEmpty());
    }
}
