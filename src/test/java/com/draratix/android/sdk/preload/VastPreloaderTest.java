/*
 * Drives VastPreloader's bridge methods as JavaScript would, against a real PreloadCache and the
 * fixture's recording fakes. Most calls launch work in the bridge scope and return at once. Each
 * test therefore calls settle before checking the cache, the recorded scripts and images, or the
 * failures that the bridge handler collected in order.
 */
package com.draratix.android.sdk.preload;

import static com.draratix.android.sdk.preload.Coroutines.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.draratix.android.sdk.api.data.AdState;
import com.draratix.android.sdk.api.data.CacheEntry;

import java.security.NoSuchAlgorithmException;
import java.util.List;

import kotlinx.coroutines.Job;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// The bridge's JSON keys are hidden strings, "" at run time: the offers carry their values under "".
@RunWith(RobolectricTestRunner.class)
public class VastPreloaderTest {

    private final Fixture fixture = new Fixture();
    private final PreloadCache cache = fixture.newCache();
    private final VastPreloader preloader = fixture.preloader(cache);

    /**
     * Waits for each child of the bridge job to end, failing if any one takes more than 10
     * seconds.
     */
    private void settle() throws InterruptedException {
        Coroutines.settle(fixture.bridgeJob);
    }

    @Test
    @Config(qualifiers = "w400dp-h600dp-xhdpi")
    public void constructorRegistersWithTheJsEngineAndTakesTheScreenInDp() {
        assertEquals(List.of(preloader), fixture.bridges);
        assertEquals(400, preloader.screenWidth);
        assertEquals(600, preloader.screenHeight);
    }

    @Test
    public void commitVastOfferStoresTheOfferAndUpdatesTheEntryOfItsAsset() throws Exception {
        // An entry that already holds the asset, which the commit updates in place: segmentId
        // changes while name stays old.
        CacheEntry entry = new CacheEntry("old");
        entry.urlSet.add("7");
        cache.entries.put("key", entry);

        preloader.commitVastOffer("{\"\": 7}", "offer-1");
        settle();

        AdState offer = cache.getAds().get("offer-1");
        assertEquals("7", offer.expiration);
        assertEquals(7, offer.version);
        assertEquals(7, offer.segmentId);
        assertEquals("7", offer.cacheKey);
        assertEquals("old", entry.name);
        assertEquals(7, entry.segmentId);
        // The secondary asset's entry is looked up through the key hash, which the stand-in ends.
        assertTrue(fixture.failures.get(0) instanceof NoSuchAlgorithmException);
    }

    @Test
    public void malformedOfferJsonFailsTheJobAndLeavesTheCache() throws Exception {
        // Unparseable JSON ends the launched job in a JSONException, recorded by the bridge
        // handler, before anything is stored.
        preloader.commitVastOffer("{not json", "offer-1");
        settle();

        assertTrue(fixture.failures.get(0) instanceof JSONException);
        assertTrue(cache.getAds().isEmpty());
    }

    @Test
    public void retrieveVastOfferSavesANewImpressionAndEvaluatesTheOffer() throws Exception {
        // A stored state with a different placementName, so the save made by the retrieve is
        // visible.
        AdState ad = cache.getAd("offer-1");
        ad.placementName = "old";
        await(completion -> cache.storeAd("offer-1", ad, completion));

        preloader.retrieveVastOffer("{\"\": \"offer-1\"}");
        settle();

        assertEquals("offer-1", cache.getAds().get("offer-1").placementName);
        // Two stored events: the store made in setup and the save made by retrieveVastOffer.
        assertEquals(2, fixture.events.size());
        assertEquals(List.of("{\"\":\"offer-1\"}" + ad.toJson()), fixture.scripts);
    }

    @Test
    public void removeVastOfferClearsTheOffer() throws Exception {
        AdState ad = cache.getAd("offer-1");
        await(completion -> cache.storeAd("offer-1", ad, completion));

        preloader.removeVastOffer("offer-1");
        settle();

        assertFalse(cache.getAds().containsKey("offer-1"));
    }

    @Test
    public void resetVastCacheRefreshesTheCache() throws Exception {
        AdState ad = cache.getAd("offer-1");
        await(completion -> cache.storeAd("offer-1", ad, completion));

        // resetVastCache returns the refresh's result before returning, true here, and the stored
        // ad is already gone.
        assertTrue(preloader.resetVastCache());
        assertTrue(cache.getAds().isEmpty());
    }

    @Test
    public void cacheVastAssetCancelsTheOffersJobOnlyForATwoPartCreative() throws Exception {
        Job job = Fixture.launchUntilCancelled(cache);
        // Registering the job under the offer id lets the preloader cancel it by key.
        cache.jobs.put("offer-1", job);

        // With false the offer's job keeps running; the call with true then cancels it.
        preloader.cacheVastAssetForOffer("offer-1", "https://example.com/a.mp4", false);
        settle();
        assertFalse(job.isCancelled());

        preloader.cacheVastAssetForOffer("offer-1", "https://example.com/a.mp4", true);
        settle();
        assertTrue(job.isCancelled());
        // Then addAssetReference hashes the offer id, which the stand-in ends.
        assertTrue(fixture.failures.get(1) instanceof NoSuchAlgorithmException);
    }

    @Test
    public void preloadedImagesReachTheImageLoader() throws Exception {
        preloader.preloadPortraitImage("https://example.com/portrait.png", 800, 480, false);
        preloader.preloadUIImage("https://example.com/ui.png", 100, 200, 2f, false, 400, 800);
        settle();

        // Both URLs reach the loader in call order; the loader receives only the URL, not the
        // sizes or scale.
        assertEquals(List.of("https://example.com/portrait.png", "https://example.com/ui.png"), fixture.images);
    }
}
