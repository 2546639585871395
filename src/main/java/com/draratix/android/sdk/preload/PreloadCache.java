/*
 * Keeps an in-memory cache of ad states keyed by placement name and of cache entries keyed by a
 * hex digest of their name, and mirrors both maps to two files through bannerWriter and
 * entryWriter. Most suspending methods move to the default dispatcher, the IO dispatcher or
 * coroutineScope, whose Job is the scope field, so cancelJobs can reach that work. Methods that
 * can suspend more than once are label-driven state machines whose saved fields carry locals
 * across each suspension. loadCache fills the maps from the store, refreshCache empties them and
 * deletes the files, and most changes end with persistAds or persistEntries.
 */
package com.draratix.android.sdk.preload;

import android.content.Context;

import com.draratix.android.sdk.analytics.ErrorReporter;
import com.draratix.android.sdk.api.data.AdState;
import com.draratix.android.sdk.api.data.CacheEntry;
import com.draratix.android.sdk.assert_.ThreadAssert;
import com.draratix.android.sdk.network.NetworkClient;
import com.draratix.android.sdk.utility.ByteToHexTransform;
import com.draratix.android.sdk.utility.ErrorType;
import com.draratix.android.sdk.utility.FileStorage;
import com.draratix.android.sdk.utility.FileStorageImpl;
import com.draratix.android.sdk.utility.DraraTixLog;
import com.draratix.android.sdk.utility.PreloadHelper;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own CoroutineScope by exposing coroutineScope's context, so work launched on the
 * cache itself becomes a child of scope and runs on the default dispatcher.
 */
public final class PreloadCache implements PreloadApi, CoroutineScope {

    /**
     * One stateless hasher shared by every instance; its output is the key format of entries and
     * is also used by getEntry and getAdReadyStates.
     */
    public static final KeyHasher keyHasher = new KeyHasher();

    public PreloadListener listener;

    public final ErrorReporter analytics;
    public final Context context;
    public final NetworkClient networkClient;
    public final PreloadStore store;

    public final PreloadHelper preloadHelper;
    /**
     * Keyed by placement name. storeAd adds to it, RemoveAdCoroutine removes from it, loadCache
     * replaces its contents and refreshCache empties it.
     */
    public final ConcurrentMap<String, AdState> ads;
    // Keyed by the hex digest of the entry name.
    public final ConcurrentMap<String, CacheEntry> entries;

    // Running jobs per ad key, so they can be cancelled.
    public final Map<String, Job> jobs;

    /**
     * Holds the serialized ads map: persistAds writes it and refreshCache deletes it.
     */
    public final FileStorage bannerWriter;
    /**
     * Holds the serialized entries map: persistEntries writes it and refreshCache deletes it.
     */
    public final FileStorage entryWriter;

    /**
     * Checks the calling thread. getAds, storeAd and the map swap in loadCache expect the main
     * thread, while persistAds expects a background thread.
     */
    public final ThreadAssert threadAssert;
    public final Job scope; // Scope used for all the jobs which this cache spins off
    /**
     * Context for most background work, built in the constructor from preloadingScope with scope
     * as its Job and the default dispatcher.
     */
    public final CoroutineScope coroutineScope;

    public PreloadCache(ErrorReporter analytics,
                        Context context,
                        NetworkClient networkClient,
                        PreloadStore preloadStore,
                        FileStorage bannerWriter,
                        FileStorage entryWriter,
                        CoroutineScope preloadingScope,
                        ThreadAssert threadAssert,
                        Job scope) {
        // Each null argument throws before any field is assigned, so a half-built cache is never
        // returned.
        Intrinsics.checkNotNullParameter(analytics, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(context, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(networkClient, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(preloadStore, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(bannerWriter, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(entryWriter, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(preloadingScope, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(threadAssert, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(scope, NPStringFog.decode(""));
        this.analytics = analytics;
        this.context = context;
        this.networkClient = networkClient;
        this.store = preloadStore;
        this.bannerWriter = bannerWriter;
        this.entryWriter = entryWriter;
        this.threadAssert = threadAssert;
        this.scope = scope;
        // In the added context, the Job and dispatcher replace those of preloadingScope.
        // Coroutines started here are therefore children of scope rather than of preloadingScope's
        // Job and run on the default dispatcher, which cancelJobs with a null key relies on.
        this.coroutineScope = CoroutineScopeKt.plus(preloadingScope, CoroutineContextKt.newCoroutineContext(preloadingScope, scope.plus(Dispatchers.getDefault())));
        this.preloadHelper = new PreloadHelper(context, analytics, networkClient, preloadStore, preloadingScope);
        // Created unlocked; addAssetReference is the only method in this class that takes it.
        this.mutex = MutexKt.Mutex(false);
        this.jobs = new ConcurrentHashMap<>();
        this.ads = new ConcurrentHashMap<>();
        this.entries = new ConcurrentHashMap<>();
    }

    /**
     * Supplies defaults chosen by a bit mask. Value 8 replaces preloadStore with a __MetaDataUtils
     * for context, 16 and 32 create new FileStorageImpl writers for banners and entries, and 256
     * creates a fresh SupervisorJob as scope; other bits change nothing here. For example, mask 48
     * keeps the given store and scope but creates both writers.
     */
    public PreloadCache(ErrorReporter analytics, Context context,
                        NetworkClient networkClient,
                        PreloadStore preloadStore,
                        FileStorage bannerWriter,
                        FileStorage entryWriter,
                        CoroutineScope preloadingScope,
                        ThreadAssert threadAssert,
                        Job scope, int defaultParamsMask) {
        this(analytics, context, networkClient,
                (defaultParamsMask & 8) != 0 ? new __MetaDataUtils(context) : preloadStore,
                (defaultParamsMask & 16) != 0 ? new FileStorageImpl(NPStringFog.decode(""), analytics) : bannerWriter,
                (defaultParamsMask & 32) != 0 ? new FileStorageImpl(NPStringFog.decode(""), analytics) : entryWriter,
                preloadingScope, threadAssert,
                (defaultParamsMask & 256) != 0 ? SupervisorKt.SupervisorJob(null) : scope);
    }

    @Override // com.draratix.android.sdk.preload.PreloadApi
    public void setListener(PreloadListener listener) {
        this.listener = listener;
    }

    /**
     * Resets the whole cache on the default dispatcher. The Boolean it returns reports only
     * whether store.deleteAll succeeded; a failure of either file deletion is only logged.
     */
    @Override // com.draratix.android.sdk.preload.PreloadApi
    public Object refreshCache(Continuation<? super Boolean> completion) {
        // States: 1 after cancelJobs, 2 after persistAds, 3 after persistEntries, 4 after
        // deleteAll, and 5 and 6 after the banner and entry file deletions. Each case breaks out
        // to the labelled block that follows its own suspension point, so a resume skips the steps
        // already done.
        final class RefreshCacheLambda extends SuspendLambda implements Function2<Object, Object, Object> {
            public boolean cleared;
            public int label;

            @Override
            public Object invoke(Object scope, Object continuation) {
                return new RefreshCacheLambda((Continuation) continuation).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                int label = this.label;
                String message = NPStringFog.decode("");
                boolean cleared;
                l1: {
                    l2: {
                        l3: {
                            l4: {
                                l5: {
                                    switch (label) {
                                        case 0:
                                            {
                                                ResultKt.throwOnFailure(result);
                                                DraraTixLog.d(NPStringFog.decode(""));
                                                PreloadCache cache = PreloadCache.this;
                                                this.label = 1;
                                                // Mask 1 asks the interface's default helper to
                                                // supply the ad key argument. Jobs are cancelled
                                                // before the maps are touched.
                                                if (PreloadApi.DefaultImpls.cancelJobs$default(cache, null, this, 1, null) == suspended) {
                                                    return suspended;
                                                }
                                                break;
                                            }
                                        case 1:
                                            ResultKt.throwOnFailure(result);
                                            break;
                                        case 2:
                                            ResultKt.throwOnFailure(result);
                                            break l5;
                                        case 3:
                                            ResultKt.throwOnFailure(result);
                                            break l4;
                                        case 4:
                                            ResultKt.throwOnFailure(result);
                                            break l3;
                                        case 5:
                                            cleared = this.cleared;
                                            ResultKt.throwOnFailure(result);
                                            break l2;
                                        case 6:
                                            cleared = this.cleared;
                                            ResultKt.throwOnFailure(result);
                                            break l1;
                                        default:
                                            throw new IllegalStateException(NPStringFog.decode(""));
                                    }
                                    // The maps are emptied before they are persisted, so both
                                    // files are rewritten as an empty JSON object {} before they
                                    // are deleted.
                                    PreloadCache.this.ads.clear();
                                    PreloadCache.this.entries.clear();
                                    PreloadCache cache = PreloadCache.this;
                                    this.label = 2;
                                    if (cache.persistAds(this) == suspended) {
                                        return suspended;
                                    }
                                }
                                PreloadCache cache = PreloadCache.this;
                                this.label = 3;
                                if (cache.persistEntries(this) == suspended) {
                                    return suspended;
                                }
                            }
                            PreloadStore preloadStore = PreloadCache.this.store;
                            this.label = 4;
                            result = preloadStore.deleteAll(this);
                            if (result == suspended) {
                                return suspended;
                            }
                        }
                        // cleared holds the deleteAll outcome. It is copied into the field before
                        // each later suspension because locals do not survive a resume, and cases
                        // 5 and 6 read it back.
                        cleared = (Boolean) result;
                        PreloadCache cache = PreloadCache.this;
                        FileStorage writer = cache.bannerWriter;
                        Context context = cache.context;
                        this.cleared = cleared;
                        this.label = 5;
                        Object deleted = writer.delete(context, this);
                        if (deleted == suspended) {
                            return suspended;
                        }
                        result = deleted;
                    }
                    // Here result is the banner deletion's outcome, whether it arrived directly or
                    // through case 5.
                    if (!(Boolean) result) {
                        DraraTixLog.e(message);
                    }
                    PreloadCache cache = PreloadCache.this;
                    FileStorage writer = cache.entryWriter;
                    Context context = cache.context;
                    this.cleared = cleared;
                    this.label = 6;
                    result = writer.delete(context, this);
                    if (result == suspended) {
                        return suspended;
                    }
                }
                // Here result is the entry file deletion's outcome; as with the banner file, false
                // is only logged.
                if (!(Boolean) result) {
                    DraraTixLog.e(message);
                }
                return Boxing.boxBoolean(cleared);
            }

            public RefreshCacheLambda(Continuation<? super RefreshCacheLambda> completion) {
                super(2, (Continuation) completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                return (Continuation<Unit>) (Continuation) new RefreshCacheLambda((Continuation) completion);
            }
        }
        // withContext runs the lambda on the default dispatcher with completion as its caller and
        // hands back the boxed Boolean or the suspension marker.
        return BuildersKt.withContext(Dispatchers.getDefault(), new RefreshCacheLambda(null), completion);
    }

    @Override // com.draratix.android.sdk.preload.PreloadApi
    public Map<String, AdState> getAds() {
        // Must be called on the main thread. The returned map is a read-only view of ads, not a
        // copy, so later changes show through it and writes through it throw
        // UnsupportedOperationException.
        threadAssert.runningOnMainThread();
        return Collections.unmodifiableMap(ads);
    }

    @Override // com.draratix.android.sdk.preload.PreloadApi
    public AdState getAd(String placementName) {
        Intrinsics.checkNotNullParameter(placementName, NPStringFog.decode(""));
        // A missing placement yields a new AdState bound to this cache. That state is not put into
        // ads, so two calls for the same missing name return different objects.
        AdState adState = ads.get(placementName);
        if (adState == null) {
            adState = new AdState(placementName, this);
        }
        return adState;
    }

    /**
     * Puts the state in ads and persists the whole map, then serializes this one state and passes
     * the JSON to StoreAdStateCoroutine on the IO dispatcher, returning that coroutine's result.
     * The first run must be on the main thread.
     */
    @Override // com.draratix.android.sdk.preload.PreloadApi
    public Object storeAd(String placementName, AdState adState, Continuation<? super Unit> completion)
            throws JSONException {
        // Resumption object. savedCache and savedState carry the cache and the state across the
        // persistAds suspension, and result holds the value delivered on resume.
        final class StoreAdContinuation extends ContinuationImpl {
            public Object savedCache;
            public Object savedState;
            public Object result;
            public int label;

            public StoreAdContinuation(Continuation completion) {
                super(completion);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                this.result = result;
                // Setting the sign bit marks the call as a resumption. The re-entered storeAd sees
                // the bit, clears it and continues at the saved label instead of starting over.
                // The null arguments are not read then, because adState comes from savedState and
                // placementName is used only on the first run.
                label |= Integer.MIN_VALUE;
                try {
                    return PreloadCache.this.storeAd(null, null, this);
                } catch (JSONException exception) {
                    throw rethrow(exception);
                }
            }

            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
        StoreAdContinuation continuation;
        l1: {
            // A completion of this class with the sign bit set is this method's own resumption and
            // is reused. Anything else, including a first call, gets a new continuation wrapping
            // the caller's.
            if (completion instanceof StoreAdContinuation) {
                continuation = (StoreAdContinuation) completion;
                int label = continuation.label;
                if ((label & Integer.MIN_VALUE) != 0) {
                    continuation.label = label - Integer.MIN_VALUE;
                    break l1;
                }
            }
            continuation = new StoreAdContinuation(completion);
        }
        Object result = continuation.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        int label = continuation.label;
        PreloadCache cache;
        if (label != 0) {
            if (label != 1) {
                if (label != 2) {
                    throw new IllegalStateException(NPStringFog.decode(""));
                }
                ResultKt.throwOnFailure(result);
                // Label 2 ends the method with StoreAdStateCoroutine's result.
                return result;
            }
            adState = (AdState) continuation.savedState;
            cache = (PreloadCache) continuation.savedCache;
            ResultKt.throwOnFailure(result);
        } else {
            ResultKt.throwOnFailure(result);
            // The main-thread check runs only on the first run, before ads is changed.
            threadAssert.runningOnMainThread();
            ads.put(placementName, adState);
            continuation.savedCache = this;
            continuation.savedState = adState;
            continuation.label = 1;
            // The whole ads map, including the state just put, is written before this single state
            // is serialized.
            if (persistAds(continuation) == suspended) {
                return suspended;
            }
            cache = this;
        }
        JSONObject object = new JSONObject();
        object.put(NPStringFog.decode(""), adState.expiration);
        object.put(NPStringFog.decode(""), adState.placementName);
        object.put(NPStringFog.decode(""), adState.adType);
        object.put(NPStringFog.decode(""), adState.version);
        object.put(NPStringFog.decode(""), adState.segmentId);
        object.put(NPStringFog.decode(""), adState.payload);
        // putOpt leaves cacheKey out when it is null.
        object.putOpt(NPStringFog.decode(""), adState.cacheKey);
        String json = object.toString();
        // The saved references are dropped before the IO call because nothing after it needs them.
        continuation.savedCache = null;
        continuation.savedState = null;
        continuation.label = 2;
        result = BuildersKt.withContext(Dispatchers.getIO(), new StoreAdStateCoroutine(cache, json, null), continuation);
        if (result == suspended) {
            return suspended;
        }
        return result;
    }

    /**
     * Hashes the key and stores the entry through PutEntryCoroutine on the default dispatcher,
     * which then persists all entries. Returns the suspension marker or Unit.
     */
    @Override // com.draratix.android.sdk.preload.PreloadApi
    public Object addEntry(String key, CacheEntry entry, Continuation<? super Unit> completion) {
        Object result = BuildersKt.withContext(Dispatchers.getDefault(), new PutEntryCoroutine(this, key, entry, null), completion);
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }

    /**
     * Scans every entry in turn, returning the first whose urlSet contains the URL, or null if
     * none does. If several entries hold the URL, which one comes first depends on
     * ConcurrentHashMap iteration order, which is unspecified.
     */
    @Override // com.draratix.android.sdk.preload.PreloadApi
    public CacheEntry findEntryForAsset(String assetUrl) {
        Intrinsics.checkNotNullParameter(assetUrl, NPStringFog.decode(""));
        Iterator<CacheEntry> it = entries.values().iterator();
        while (true) {
            CacheEntry entry;
            if (it.hasNext()) {
                entry = it.next();
                if (!entry.urlSet.contains(assetUrl)) {
                    continue;
                }
            } else {
                entry = null;
            }
            return entry;
        }
    }

    /**
     * Completes without suspending. A hit returns the stored entry; a miss returns a new
     * CacheEntry named assetName that is not added to entries.
     */
    @Override // com.draratix.android.sdk.preload.PreloadApi
    public Object getEntry(String assetName, Continuation<? super CacheEntry> completion) {
        CacheEntry curEntry = entries.get(keyHasher.hash(assetName));
        if (curEntry == null) {
            curEntry = new CacheEntry(assetName);
        }
        return curEntry;
    }

    // Serializes additions of asset references to the entries map.
    public final Mutex mutex;

    /**
     * Inside a coroutineScope, takes the mutex, runs AddAssetCoroutine on the default dispatcher
     * and then releases the mutex, so calls through this method add their references one at a
     * time.
     */
    @Override // com.draratix.android.sdk.preload.PreloadApi
    public Object addAssetReference(String adKey, String assetName, Continuation<? super Unit> completion) {
        // The saved fields keep the mutex, cache, key and asset across the wait for the lock.
        // Label 1 follows the lock and label 2 follows the AddAssetCoroutine call.
        final class AddAssetReferenceLambda extends SuspendLambda implements Function2<Object, Object, Object> {
            public Object savedMutex;
            public Object savedCache;
            public Object savedKey;
            public Object savedAsset;
            public int label;

            @Override
            public Object invoke(Object scope, Object continuation) {
                return new AddAssetReferenceLambda((Continuation) continuation).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                try {
                    Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                    int label = this.label;
                    Throwable failure;
                    Mutex lock;
                    l1: {
                        String asset;
                        String key;
                        PreloadCache cache;
                        if (label != 0) {
                            if (label != 1) {
                                if (label != 2) {
                                    throw new IllegalStateException(NPStringFog.decode(""));
                                }
                                // Resumed after AddAssetCoroutine. A failure here still holds the
                                // lock, so the lock is released before the failure is rethrown.
                                lock = (Mutex) this.savedMutex;
                                try {
                                    ResultKt.throwOnFailure(result);
                                    break l1;
                                } catch (Throwable thrown) {
                                    failure = thrown;
                                    lock.unlock(null);
                                    throw failure;
                                }
                            }
                            asset = (String) savedAsset;
                            key = (String) this.savedKey;
                            cache = (PreloadCache) this.savedCache;
                            lock = (Mutex) this.savedMutex;
                            // A failure delivered with the lock wait is thrown before the guarded
                            // block, so unlock is not called for it.
                            ResultKt.throwOnFailure(result);
                        } else {
                            ResultKt.throwOnFailure(result);
                            cache = PreloadCache.this;
                            lock = cache.mutex;
                            key = adKey;
                            asset = assetName;
                            this.savedMutex = lock;
                            this.savedCache = cache;
                            this.savedKey = key;
                            savedAsset = asset;
                            this.label = 1;
                            // The mutex is taken without an owner token, which is why every unlock
                            // also passes null.
                            if (lock.lock(null, this) == suspended) {
                                return suspended;
                            }
                        }
                        try {
                            CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                            AddAssetCoroutine addAsset = new AddAssetCoroutine(cache, key, asset, null);
                            // The mutex stays saved because the label-2 resume must unlock it. The
                            // other saved fields are cleared because they are no longer needed.
                            this.savedMutex = lock;
                            this.savedCache = null;
                            this.savedKey = null;
                            savedAsset = null;
                            this.label = 2;
                            if (BuildersKt.withContext(dispatcher, addAsset, this) == suspended) {
                                return suspended;
                            }
                        } catch (Throwable thrown) {
                            failure = thrown;
                            lock.unlock(null);
                            throw failure;
                        }
                    }
                    // Normal path: the single unlock after success.
                    lock.unlock(null);
                    return Unit.INSTANCE;
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            public AddAssetReferenceLambda(Continuation<? super AddAssetReferenceLambda> completion) {
                super(2, (Continuation) completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                return (Continuation<Unit>) (Continuation) new AddAssetReferenceLambda((Continuation) completion);
            }

            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
        // coroutineScope waits for the lambda and any children it starts, and rethrows their
        // failure to the caller.
        Object result = CoroutineScopeKt.coroutineScope(new AddAssetReferenceLambda(null), completion);
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override // com.draratix.android.sdk.preload.PreloadApi
    public Object clearAd(String adKey, Continuation<? super Unit> completion) {
        // Removes the ad through RemoveAdCoroutine on the default dispatcher; completion receives
        // Unit.
        Object result = BuildersKt.withContext(Dispatchers.getDefault(), new RemoveAdCoroutine(adKey, this, null), completion);
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }

    /**
     * On coroutineScope's context, prepares the asset named by the entry's name, then removes the
     * entry stored under the hash of that name and persists entries. The removal happens only
     * after prepareAsset has finished.
     */
    public final Object storeAssets(CacheEntry cacheEntry, Continuation<? super Unit> completion) {
        final class RemoveEntryLambda extends SuspendLambda implements Function2<Object, Object, Object> {
            public int label;

            @Override
            public Object invoke(Object scope, Object continuation) {
                return new RemoveEntryLambda((Continuation) continuation).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                try {
                    Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                    int label = this.label;
                    if (label != 0) {
                        if (label != 1) {
                            if (label != 2) {
                                throw new IllegalStateException(NPStringFog.decode(""));
                            }
                            ResultKt.throwOnFailure(result);
                            return Unit.INSTANCE;
                        }
                        ResultKt.throwOnFailure(result);
                    } else {
                        ResultKt.throwOnFailure(result);
                        PreloadCache cache = PreloadCache.this;
                        String name = cacheEntry.name;
                        this.label = 1;
                        if (cache.prepareAsset(name, this) == suspended) {
                            return suspended;
                        }
                    }
                    // The name is hashed the same way as KeyHasher so the key matches the one
                    // PutEntryCoroutine and AddAssetCoroutine stored it under.
                    ConcurrentMap<String, CacheEntry> entryMap = PreloadCache.this.entries;
                    String name = cacheEntry.name;
                    Intrinsics.checkNotNullParameter(name, NPStringFog.decode(""));
                    MessageDigest messageDigest = MessageDigest.getInstance(NPStringFog.decode(""));
                    byte[] bytes = name.getBytes(Charsets.UTF_8);
                    byte[] digest = messageDigest.digest(bytes);
                    ByteToHexTransform transform = ByteToHexTransform.INSTANCE;
                    // A name with no stored entry leaves the map unchanged, but the entries file
                    // is still rewritten below.
                    entryMap.remove(ArraysKt.joinToString(digest, NPStringFog.decode(""), "", "", -1, "...", transform));
                    PreloadCache cache = PreloadCache.this;
                    this.label = 2;
                    if (cache.persistEntries(this) == suspended) {
                        return suspended;
                    }
                    return Unit.INSTANCE;
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            public RemoveEntryLambda(Continuation<? super RemoveEntryLambda> completion) {
                super(2, (Continuation) completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                return (Continuation<Unit>) (Continuation) new RemoveEntryLambda((Continuation) completion);
            }

            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
        Object result = BuildersKt.withContext(coroutineScope.getCoroutineContext(), new RemoveEntryLambda(null), completion);
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }

    /**
     * Never suspends. With a null key, it logs each child of scope and cancels them all while
     * scope itself stays active, so new work can still start under it. With a key, it cancels only
     * the job mapped to that key; an unknown key does nothing, and a cancelled job stays in jobs.
     */
    @Override // com.draratix.android.sdk.preload.PreloadApi
    public Object cancelJobs(String adKey, Continuation<? super Unit> completion) {
        if (adKey == null) {
            DraraTixLog.d(NPStringFog.decode(""));
            DraraTixLog.d(NPStringFog.decode(""));
            Iterator<Job> it = scope.getChildren().iterator();
            while (it.hasNext()) {
                Job job = it.next();
                DraraTixLog.d(String.valueOf(job));
            }
            JobKt.cancelChildren(scope, (CancellationException) null);
        } else {
            Job job = jobs.get(adKey);
            if (job != null) {
                job.cancel((CancellationException) null);
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Reads the file named by the asset name's hash on coroutineScope's context. The String result
     * is null whenever the file is missing or reading fails.
     */
    @Override // com.draratix.android.sdk.preload.PreloadApi
    public Object readAssetFile(String assetName, Context context, Continuation<? super String> completion) {
        return BuildersKt.withContext(coroutineScope.getCoroutineContext(), new ReadAssetCoroutine(assetName, this, context, null), completion);
    }

    /**
     * Hashes the URL and runs PrepareAssetFilesCoroutine for that hash. The outer withContext and
     * the inner one share coroutineScope's context.
     */
    @Override // com.draratix.android.sdk.preload.PreloadApi
    public Object prepareAsset(String assetUrl, Continuation<? super Unit> completion) {
        final class PrepareAssetLambda extends SuspendLambda implements Function2<Object, Object, Object> {
            public int label;

            @Override
            public Object invoke(Object scope, Object continuation) {
                return new PrepareAssetLambda((Continuation) continuation).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                try {
                    Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                    int label = this.label;
                    if (label != 0) {
                        if (label != 1) {
                            throw new IllegalStateException(NPStringFog.decode(""));
                        }
                        ResultKt.throwOnFailure(result);
                    } else {
                        ResultKt.throwOnFailure(result);
                        PreloadCache cache = PreloadCache.this;
                        Intrinsics.checkNotNullParameter(assetUrl, NPStringFog.decode(""));
                        MessageDigest messageDigest = MessageDigest.getInstance(NPStringFog.decode(""));
                        byte[] bytes = assetUrl.getBytes(Charsets.UTF_8);
                        byte[] digest = messageDigest.digest(bytes);
                        ByteToHexTransform transform = ByteToHexTransform.INSTANCE;
                        String hash = ArraysKt.joinToString(digest, NPStringFog.decode(""), "", "", -1, "...", transform);
                        this.label = 1;
                        Object prepared = BuildersKt.withContext(cache.coroutineScope.getCoroutineContext(),
                                new PrepareAssetFilesCoroutine(hash, cache, null), this);
                        // True only when the inner withContext really suspended; a finished result
                        // is mapped to Unit first.
                        if ((prepared != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : prepared) == suspended) {
                            return suspended;
                        }
                    }
                    return Unit.INSTANCE;
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            public PrepareAssetLambda(Continuation<? super PrepareAssetLambda> completion) {
                super(2, (Continuation) completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                return (Continuation<Unit>) (Continuation) new PrepareAssetLambda((Continuation) completion);
            }

            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
        Object result = BuildersKt.withContext(coroutineScope.getCoroutineContext(), new PrepareAssetLambda(null), completion);
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }

    /**
     * Marks the entry for adKey inactive and persists entries; an unknown key changes nothing and
     * writes nothing. The surrounding try lets the checked exception from
     * MessageDigest.getInstance escape through rethrow.
     */
    @Override // com.draratix.android.sdk.preload.PreloadApi
    public Object setEntryInactive(String adKey, Continuation<? super Unit> completion) {
        try {
            final class SetEntryInactiveContinuation extends ContinuationImpl {
                public Object result;
                public int label;

                public SetEntryInactiveContinuation(Continuation completion) {
                    super(completion);
                }

                @Override
                public final Object invokeSuspend(Object result) {
                    this.result = result;
                    label |= Integer.MIN_VALUE;
                    return PreloadCache.this.setEntryInactive(null, this);
                }
            }
            SetEntryInactiveContinuation continuation;
            l1: {
                if (completion instanceof SetEntryInactiveContinuation) {
                    continuation = (SetEntryInactiveContinuation) completion;
                    int label = continuation.label;
                    if ((label & Integer.MIN_VALUE) != 0) {
                        continuation.label = label - Integer.MIN_VALUE;
                        break l1;
                    }
                }
                continuation = new SetEntryInactiveContinuation(completion);
            }
            Object result = continuation.result;
            Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
            int label = continuation.label;
            if (label != 0) {
                if (label != 1) {
                    throw new IllegalStateException(NPStringFog.decode(""));
                }
                ResultKt.throwOnFailure(result);
            } else {
                ResultKt.throwOnFailure(result);
                Intrinsics.checkNotNullParameter(adKey, NPStringFog.decode(""));
                MessageDigest messageDigest = MessageDigest.getInstance(NPStringFog.decode(""));
                byte[] bytes = adKey.getBytes(Charsets.UTF_8);
                byte[] digest = messageDigest.digest(bytes);
                ByteToHexTransform transform = ByteToHexTransform.INSTANCE;
                String hash = ArraysKt.joinToString(digest, NPStringFog.decode(""), "", "", -1, "...", transform);
                CacheEntry entry = entries.get(hash);
                if (entry != null) {
                    // The flag is changed on the object held in entries, so the in-memory state
                    // changes before it is written to disk.
                    entry.active = false;
                    continuation.label = 1;
                    if (persistEntries(continuation) == suspended) {
                        return suspended;
                    }
                }
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Builds a map from placement name to readiness. Readiness is false when the ad has no
     * cacheKey; otherwise it is the active flag of the entry stored under the cacheKey's hash, or
     * of a new CacheEntry when none is stored. Because it calls getAds, the first run must be on
     * the main thread.
     */
    @Override // com.draratix.android.sdk.preload.PreloadApi
    public Object getAdReadyStates(Continuation<? super Map<String, Boolean>> completion) {
        final class AdReadyStatesContinuation extends ContinuationImpl {
            public Object savedCache;
            public Object savedResult;
            public Object savedIterator;
            public Object savedTarget;
            public Object savedKey;
            public Object result;
            public int label;

            public AdReadyStatesContinuation(Continuation completion) {
                super(completion);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                this.result = result;
                label |= Integer.MIN_VALUE;
                return PreloadCache.this.getAdReadyStates(this);
            }
        }
        AdReadyStatesContinuation continuation;
        l1: {
            if (completion instanceof AdReadyStatesContinuation) {
                continuation = (AdReadyStatesContinuation) completion;
                int label = continuation.label;
                if ((label & Integer.MIN_VALUE) != 0) {
                    continuation.label = label - Integer.MIN_VALUE;
                    break l1;
                }
            }
            continuation = new AdReadyStatesContinuation(completion);
        }
        Object result = continuation.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        int label = continuation.label;
        Iterator it;
        PreloadCache cache;
        Map readyStates;
        if (label != 0) {
            if (label != 1) {
                throw new IllegalStateException(NPStringFog.decode(""));
            }
            Object key = continuation.savedKey;
            Map target = (Map) continuation.savedTarget;
            it = (Iterator) continuation.savedIterator;
            readyStates = (Map) continuation.savedResult;
            cache = (PreloadCache) continuation.savedCache;
            ResultKt.throwOnFailure(result);
            target.put(key, Boxing.boxBoolean(((CacheEntry) result).active));
        } else {
            ResultKt.throwOnFailure(result);
            Map<String, AdState> currentAds = getAds();
            // Sized from the number of ads so the map need not grow, and LinkedHashMap keeps the
            // order in which the ads were iterated.
            readyStates = new LinkedHashMap<>(MapsKt.mapCapacity(currentAds.size()));
            it = currentAds.entrySet().iterator();
            cache = this;
        }
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            Object key = entry.getKey();
            String cacheKey = ((AdState) entry.getValue()).cacheKey;
            boolean ready;
            // An ad with no cacheKey is reported as not ready without any lookup.
            if (cacheKey == null) {
                ready = false;
            } else {
                continuation.savedCache = cache;
                continuation.savedResult = readyStates;
                continuation.savedIterator = it;
                continuation.savedTarget = readyStates;
                continuation.savedKey = key;
                continuation.label = 1;
                // The hash must match the key under which the entry was stored, so this uses the
                // same KeyHasher format as the writers.
                Object cacheEntry = cache.entries.get(keyHasher.hash(cacheKey));
                if (cacheEntry == null) {
                    cacheEntry = new CacheEntry(cacheKey);
                }
                if (cacheEntry == suspended) {
                    return suspended;
                }
                ready = ((CacheEntry) cacheEntry).active;
            }
            readyStates.put(key, Boxing.boxBoolean(ready));
        }
        return readyStates;
    }

    // Load the cache data.
    @Override // com.draratix.android.sdk.preload.PreloadApi
    public Object loadCache(Continuation<? super Unit> completion) {
        // Steps: initialize the store (label 1), read the ads (2) and the entries (3) through
        // coroutines on coroutineScope's context, swap both maps in, then run CacheLoadedCoroutine
        // on the default dispatcher (4). savedCache and savedAds hold values across the
        // suspensions.
        final class LoadCacheContinuation extends ContinuationImpl {
            public Object savedCache;
            public Object savedAds;
            public Object result;
            public int label;

            public LoadCacheContinuation(Continuation completion) {
                super(completion);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                this.result = result;
                label |= Integer.MIN_VALUE;
                return PreloadCache.this.loadCache(this);
            }
        }
        LoadCacheContinuation continuation;
        l1: {
            if (completion instanceof LoadCacheContinuation) {
                continuation = (LoadCacheContinuation) completion;
                int label = continuation.label;
                if ((label & Integer.MIN_VALUE) != 0) {
                    continuation.label = label - Integer.MIN_VALUE;
                    break l1;
                }
            }
            continuation = new LoadCacheContinuation(completion);
        }
        Object result = continuation.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        int label = continuation.label;
        Map readAds;
        PreloadCache cache;
        l2: {
            l3: {
                if (label != 0) {
                    if (label != 1) {
                        if (label != 2) {
                            if (label != 3) {
                                if (label != 4) {
                                    throw new IllegalStateException(NPStringFog.decode(""));
                                }
                                ResultKt.throwOnFailure(result);
                                return Unit.INSTANCE;
                            }
                            readAds = (Map) continuation.savedAds;
                            cache = (PreloadCache) continuation.savedCache;
                            ResultKt.throwOnFailure(result);
                            break l2;
                        }
                        cache = (PreloadCache) continuation.savedCache;
                        ResultKt.throwOnFailure(result);
                        break l3;
                    }
                    cache = (PreloadCache) continuation.savedCache;
                    ResultKt.throwOnFailure(result);
                } else {
                    ResultKt.throwOnFailure(result);
                    PreloadStore preloadStore = store;
                    continuation.savedCache = this;
                    continuation.label = 1;
                    // The store is initialized before anything is read from it.
                    if (preloadStore.initialize(continuation) == suspended) {
                        return suspended;
                    }
                    cache = this;
                }
                continuation.savedCache = cache;
                continuation.label = 2;
                result = BuildersKt.withContext(cache.coroutineScope.getCoroutineContext(),
                        new ReadAdStatesCoroutine(cache, null), continuation);
                if (result == suspended) {
                    return suspended;
                }
            }
            // The ads map read in step 2 is saved so it survives the suspension for reading the
            // entries.
            readAds = (Map) result;
            continuation.savedCache = cache;
            continuation.savedAds = readAds;
            continuation.label = 3;
            result = BuildersKt.withContext(cache.coroutineScope.getCoroutineContext(),
                    new ReadCacheEntriesCoroutine(cache, null), continuation);
            if (result == suspended) {
                return suspended;
            }
        }
        Map readEntries = (Map) result;
        Intrinsics.checkNotNullParameter(readAds, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(readEntries, NPStringFog.decode(""));
        // withContext resumes in the caller's context, so this main-thread check passes only when
        // loadCache was called from the main thread.
        cache.threadAssert.runningOnMainThread();
        DraraTixLog.d(NPStringFog.decode(""));
        // The contents are replaced, not the map objects, so views returned by getAds keep working
        // and now show the loaded ads.
        cache.ads.clear();
        cache.ads.putAll(readAds);
        cache.entries.clear();
        cache.entries.putAll(readEntries);
        continuation.savedCache = null;
        continuation.savedAds = null;
        continuation.label = 4;
        // CacheLoadedCoroutine starts only after both maps hold the loaded data.
        Object loaded = BuildersKt.withContext(Dispatchers.getDefault(), new CacheLoadedCoroutine(cache, null), continuation);
        if ((loaded != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : loaded) == suspended) {
            return suspended;
        }
        return Unit.INSTANCE;
    }

    // Persists the in-memory ads map to disk.
    public Object persistAds(Continuation<? super Unit> completion) {
        // Runs on coroutineScope's context. Serializes every ad with its toJson under its
        // placement key, then writes the string through bannerWriter. A false from write is logged
        // and reported as CACHE_PERSIST_ERROR; nothing is thrown.
        final class PersistAdsLambda extends SuspendLambda implements Function2<Object, Object, Object> {
            public int label;

            @Override
            public Object invoke(Object scope, Object continuation) {
                return new PersistAdsLambda((Continuation) continuation).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                try {
                    Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                    int label = this.label;
                    if (label != 0) {
                        if (label != 1) {
                            throw new IllegalStateException(NPStringFog.decode(""));
                        }
                        ResultKt.throwOnFailure(result);
                    } else {
                        ResultKt.throwOnFailure(result);
                        JSONObject adJsonState = new JSONObject();
                        for (Map.Entry<String, AdState> entry : PreloadCache.this.ads.entrySet()) {
                            adJsonState.put(entry.getKey(), entry.getValue().toJson());
                        }
                        String adsJsonString = adJsonState.toString();
                        // Checked after the JSON is built; on coroutineScope's default dispatcher
                        // this holds.
                        PreloadCache.this.threadAssert.runningOnBackgroundThread();
                        PreloadCache cache = PreloadCache.this;
                        FileStorage writer = cache.bannerWriter;
                        Context context = cache.context;
                        this.label = 1;
                        result = writer.write(context, adsJsonString, this);
                        if (result == suspended) {
                            return suspended;
                        }
                    }
                    // result is the write outcome, whether it arrived directly or on resume at
                    // label 1.
                    if ((Boolean) result) {
                        DraraTixLog.d(NPStringFog.decode(""));
                    } else {
                        String msg = NPStringFog.decode("");
                        DraraTixLog.e(msg);
                        PreloadCache.this.analytics.reportError(ErrorType.CACHE_PERSIST_ERROR, msg, 4);
                    }
                    return Unit.INSTANCE;
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            public PersistAdsLambda(Continuation<? super PersistAdsLambda> completion) {
                super(2, (Continuation) completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                return (Continuation<Unit>) (Continuation) new PersistAdsLambda((Continuation) completion);
            }

            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
        Object result = BuildersKt.withContext(coroutineScope.getCoroutineContext(), new PersistAdsLambda(null), completion);
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }

    // Persists the in-memory cache entries map to disk.
    public Object persistEntries(Continuation<? super Unit> completion) {
        // Writes every entry under its hash key as an object of six fields, pretty-printed with an
        // indent of 2, logs the text and writes it through entryWriter. Write failures are logged
        // and reported, not thrown.
        final class PersistEntriesLambda extends SuspendLambda implements Function2<Object, Object, Object> {
            public int label;

            @Override
            public Object invoke(Object scope, Object continuation) {
                return new PersistEntriesLambda((Continuation) continuation).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                try {
                    Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                    int label = this.label;
                    if (label != 0) {
                        if (label != 1) {
                            throw new IllegalStateException(NPStringFog.decode(""));
                        }
                        ResultKt.throwOnFailure(result);
                    } else {
                        ResultKt.throwOnFailure(result);
                        JSONObject entryJSONState = new JSONObject();
                        // The map keys are the hashes, not the entry names, so the name is also
                        // written inside each object.
                        for (Map.Entry<String, CacheEntry> entry : PreloadCache.this.entries.entrySet()) {
                            String key = entry.getKey();
                            CacheEntry value = entry.getValue();
                            Intrinsics.checkNotNullParameter(value, NPStringFog.decode(""));
                            JSONObject curEntryState = new JSONObject();
                            curEntryState.put(NPStringFog.decode(""), value.lastModified);
                            curEntryState.put(NPStringFog.decode(""), value.segmentId);
                            curEntryState.put(NPStringFog.decode(""), value.contentType);
                            curEntryState.put(NPStringFog.decode(""), value.active);
                            curEntryState.put(NPStringFog.decode(""), value.name);
                            // JSONObject.wrap turns the URL collection into a JSON array.
                            curEntryState.put(NPStringFog.decode(""), JSONObject.wrap(value.urlSet));
                            entryJSONState.put(key, curEntryState);
                        }
                        String entryJSONStateString = entryJSONState.toString(2);
                        // trimMargin removes each line's leading blanks up to and including the |
                        // margin character.
                        DraraTixLog.d(StringsKt.trimMargin(NPStringFog.decode("")
                                + entryJSONStateString + NPStringFog.decode(""), "|"));
                        PreloadCache cache = PreloadCache.this;
                        FileStorage writer = cache.entryWriter;
                        Context context = cache.context;
                        this.label = 1;
                        result = writer.write(context, entryJSONStateString, this);
                        if (result == suspended) {
                            return suspended;
                        }
                    }
                    // A false write outcome leaves the file as it was and is reported with
                    // CACHE_PERSIST_ERROR.
                    if ((Boolean) result) {
                        DraraTixLog.d(NPStringFog.decode(""));
                    } else {
                        String msg = NPStringFog.decode("");
                        DraraTixLog.e(msg);
                        PreloadCache.this.analytics.reportError(ErrorType.CACHE_PERSIST_ERROR, msg, 4);
                    }
                    return Unit.INSTANCE;
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            public PersistEntriesLambda(Continuation<? super PersistEntriesLambda> completion) {
                super(2, (Continuation) completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                return (Continuation<Unit>) (Continuation) new PersistEntriesLambda((Continuation) completion);
            }

            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
        Object result = BuildersKt.withContext(coroutineScope.getCoroutineContext(), new PersistEntriesLambda(null), completion);
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }

    /**
     * Closes only the store; the jobs under scope keep running.
     */
    @Override
    public void close() throws IOException {
        store.close();
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return coroutineScope.getCoroutineContext();
    }

    /**
     * The same unchecked-throw helper the nested classes use, letting checked exceptions pass
     * without a throws clause.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Hex digest of a key, used as the key of the entries map.
    public static final class KeyHasher {
        /**
         * Returns the hex form of the key's digest. AddAssetCoroutine, PutEntryCoroutine,
         * ReadAssetCoroutine, storeAssets, prepareAsset and setEntryInactive repeat these steps
         * inline, so any change here must be made there too or their keys and this one will no
         * longer match.
         */
        public final String hash(String key) {
            try {
                Intrinsics.checkNotNullParameter(key, NPStringFog.decode(""));
                Intrinsics.checkNotNullParameter(key, NPStringFog.decode(""));
                MessageDigest messageDigest = MessageDigest.getInstance(NPStringFog.decode(""));
                byte[] bytes = key.getBytes(Charsets.UTF_8);
                byte[] digest = messageDigest.digest(bytes);
                ByteToHexTransform transform = ByteToHexTransform.INSTANCE;
                return ArraysKt.joinToString(digest, NPStringFog.decode(""), "", "", -1, "...", transform);
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
