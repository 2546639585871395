/*
 * Exercises PreloadCache against real files in the Robolectric files directory: storing and
 * reading ad states, persisting and restoring them with cache entries, refreshing, cancelling
 * jobs, ready states, asset lookup and persistence errors. Suspend methods are driven through
 * Coroutines.await, which blocks the test thread until each call finishes. Listener events and
 * reported errors are then read from the fixture's lists.
 */
package com.draratix.android.sdk.preload;

import static com.draratix.android.sdk.preload.Coroutines.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.draratix.android.sdk.api.data.AdState;
import com.draratix.android.sdk.api.data.CacheEntry;

import java.io.File;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;

import kotlinx.coroutines.Job;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreloadCacheTest {

    private final Fixture fixture = new Fixture();
    private final PreloadCache cache = fixture.newCache();

    /**
     * Fetches the placement's state, gives it a payload and stores it, waiting for the write; it
     * returns that same object so tests can compare identity.
     */
    private AdState store(String name) throws Exception {
        AdState ad = cache.getAd(name);
        ad.payload = "vast";
        await(completion -> cache.storeAd(name, ad, completion));
        return ad;
    }

    @Test
    public void storeAdKeepsPersistsAndHandsTheStateToTheListener() throws Exception {
        // getAd hands back a state named for an unknown placement but does not add it, since
        // getAds stays empty until storeAd runs.
        AdState unknown = cache.getAd("banner");
        assertEquals("banner", unknown.placementName);
        assertTrue(cache.getAds().isEmpty());

        AdState ad = store("banner");

        assertSame(ad, cache.getAd("banner"));
        assertEquals(Map.of("banner", ad), cache.getAds());
        // The persisted ads file is a JSON object keyed by placement name.
        assertTrue(new JSONObject(new String(java.nio.file.Files.readAllBytes(fixture.file(Fixture.ADS).toPath()))).has("banner"));
        // Written under hidden keys, the state's JSON keeps its last field.
        assertEquals(List.of("stored {\"\":\"vast\"}"), fixture.events);
    }

    @Test
    public void loadCacheRestoresWhatAnotherCachePersisted() throws Exception {
        AdState ad = cache.getAd("banner");
        ad.adType = "video";
        ad.version = 3;
        await(completion -> cache.storeAd("banner", ad, completion));
        CacheEntry entry = new CacheEntry("assets");
        entry.urlSet.add("https://example.com/a.mp4");
        cache.entries.put("key", entry);
        await(cache::persistEntries);

        // The fixture builds the second cache on the same two file names, so its loadCache reads
        // what the first cache wrote.
        PreloadCache restored = fixture.newCache();
        await(restored::loadCache);

        AdState read = restored.getAds().get("banner");
        assertEquals("video", read.adType);
        assertEquals(3, read.version);
        assertEquals("banner", read.placementName);
        assertEquals(Set.of("https://example.com/a.mp4"), restored.entries.get("key").urlSet);
        // Loading notifies the listener, so loaded is the last recorded event.
        assertEquals("loaded", fixture.events.get(fixture.events.size() - 1));
    }

    @Test
    public void refreshCacheCancelsJobsEmptiesTheCacheAndDeletesItsFiles() throws Exception {
        store("banner");
        cache.entries.put("key", new CacheEntry("assets"));
        // A file under preload/ in the files directory, to show that the refresh deletes asset
        // files as well as the two state files.
        File asset = new File(fixture.context.getFilesDir(), "preload/asset");
        asset.getParentFile().mkdirs();
        asset.createNewFile();
        Job running = Fixture.launchUntilCancelled(cache);

        // refreshCache comes back as a boxed Boolean, hence the comparison with true.
        assertEquals(true, await(cache::refreshCache));

        assertTrue(running.isCancelled());
        assertTrue(cache.getAds().isEmpty());
        assertTrue(cache.entries.isEmpty());
        assertFalse(asset.exists());
        assertFalse(fixture.file(Fixture.ADS).exists());
        assertFalse(fixture.file(Fixture.ENTRIES).exists());
    }

    @Test
    public void cancelJobsWithoutKeyCancelsEveryJobAndTheScopeStaysUsable() throws Exception {
        Job first = Fixture.launchUntilCancelled(cache);
        Job second = Fixture.launchUntilCancelled(cache);

        // A null key means every job rather than one key's.
        await(completion -> cache.cancelJobs(null, completion));

        assertTrue(first.isCancelled());
        assertTrue(second.isCancelled());
        // Storing and launching again afterwards shows that cancelling the jobs left the cache's
        // scope usable.
        store("banner");
        assertTrue(fixture.file(Fixture.ADS).exists());
        assertFalse(Fixture.launchUntilCancelled(cache).isCancelled());
    }

    @Test
    public void cancelJobsWithKeyCancelsThatKeysJobAlone() throws Exception {
        Job keyed = Fixture.launchUntilCancelled(cache);
        Job other = Fixture.launchUntilCancelled(cache);
        // Registering the job under offer-1 is what lets cancelJobs find it by key; the other job
        // stays unregistered.
        cache.jobs.put("offer-1", keyed);

        await(completion -> cache.cancelJobs("offer-1", completion));

        assertTrue(keyed.isCancelled());
        assertFalse(other.isCancelled());
        // Cancels the leftover job so it does not keep running after the test.
        other.cancel((CancellationException) null);
    }

    @Test
    public void adReadyStatesGiveFalseForAdsWithoutCacheKey() throws Exception {
        store("banner");
        store("video");

        assertEquals(Map.of("banner", false, "video", false), await(cache::getAdReadyStates));
    }

    @Test
    public void findEntryForAssetFindsTheEntryHoldingTheAsset() {
        CacheEntry entry = new CacheEntry("assets");
        entry.urlSet.add("https://example.com/a.mp4");
        cache.entries.put("key", entry);

        // The lookup matches by URL across entries, and a URL held by no entry's set gives null.
        assertSame(entry, cache.findEntryForAsset("https://example.com/a.mp4"));
        assertNull(cache.findEntryForAsset("https://example.com/b.mp4"));
    }

    @Test
    public void persistFailureIsReportedAsCachePersistError() throws Exception {
        // A directory where the ads file should be makes writing it fail, and the cache reports
        // that as a persistence error.
        fixture.file(Fixture.ADS).mkdirs();

        store("banner");

        assertEquals(List.of("CACHE_PERSIST_ERROR"), fixture.errors);
    }

    // The key hash's algorithm name is a hidden string, "" with the stand-in: these calls end there.
    @Test
    public void callsThroughTheKeyHashEndInItsMissingAlgorithm() throws Exception {
        store("banner");
        CacheEntry entry = new CacheEntry("assets");
        List<Coroutines.SuspendCall> calls = List.of(
                completion -> cache.getEntry("asset", completion),
                completion -> cache.addEntry("asset", entry, completion),
                completion -> cache.addAssetReference("banner", "asset", completion),
                completion -> cache.prepareAsset("asset", completion),
                completion -> cache.setEntryInactive("banner", completion),
                completion -> cache.readAssetFile("asset", fixture.context, completion),
                completion -> cache.clearAd("banner", completion));
        // Each call is awaited separately, so one throwing does not skip the rest.
        for (Coroutines.SuspendCall call : calls) {
            assertThrows(NoSuchAlgorithmException.class, () -> await(call));
        }
        // clearAd removed the ad before it reached the hash.
        assertTrue(cache.getAds().isEmpty());
    }
}
