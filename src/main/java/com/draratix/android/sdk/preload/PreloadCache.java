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
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import kotlin.a.z;

import kotlinx.coroutines.ad;
import kotlinx.coroutines.ae;
import kotlinx.coroutines.aj;
import kotlinx.coroutines.ak;
import kotlinx.coroutines.ay;
import kotlinx.coroutines.bq;
import kotlinx.coroutines.bt;
import kotlinx.coroutines.ci;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

public final class PreloadCache implements PreloadApi, aj {

    public static final KeyHasher keyHasher = new KeyHasher();

    public PreloadListener listener;

    public final ErrorReporter analytics;
    public final Context context;
    public final NetworkClient networkClient;
    public final PreloadStore store;

    public final PreloadHelper preloadHelper;
    public final ConcurrentMap<String, AdState> ads;
    // Keyed by the hex digest of the entry name.
    public final ConcurrentMap<String, CacheEntry> entries;

    // Running jobs per ad key, so they can be cancelled.
    public final Map<String, bq> jobs;

    public final FileStorage bannerWriter;
    public final FileStorage entryWriter;

    public final ThreadAssert threadAssert;
    public final bq scope; // Scope used for all the jobs which this cache spins off
    public final aj coroutineScope;

    public PreloadCache(ErrorReporter analytics,
                        Context context,
                        NetworkClient networkClient,
                        PreloadStore preloadStore,
                        FileStorage bannerWriter,
                        FileStorage entryWriter,
                        aj preloadingScope,
                        ThreadAssert threadAssert,
                        bq scope) {
        kotlin.e.b.l.c(analytics, NPStringFog.decode(""));
        kotlin.e.b.l.c(context, NPStringFog.decode(""));
        kotlin.e.b.l.c(networkClient, NPStringFog.decode(""));
        kotlin.e.b.l.c(preloadStore, NPStringFog.decode(""));
        kotlin.e.b.l.c(bannerWriter, NPStringFog.decode(""));
        kotlin.e.b.l.c(entryWriter, NPStringFog.decode(""));
        kotlin.e.b.l.c(preloadingScope, NPStringFog.decode(""));
        kotlin.e.b.l.c(threadAssert, NPStringFog.decode(""));
        kotlin.e.b.l.c(scope, NPStringFog.decode(""));
        this.analytics = analytics;
        this.context = context;
        this.networkClient = networkClient;
        this.store = preloadStore;
        this.bannerWriter = bannerWriter;
        this.entryWriter = entryWriter;
        this.threadAssert = threadAssert;
        this.scope = scope;
        this.coroutineScope = ak.a(preloadingScope, ad.a(preloadingScope, scope.plus(ay.c())));
        this.preloadHelper = new PreloadHelper(context, analytics, networkClient, preloadStore, preloadingScope);
        this.mutex = kotlinx.coroutines.c.d.a(false, 1, null);
        this.jobs = new ConcurrentHashMap<>();
        this.ads = new ConcurrentHashMap<>();
        this.entries = new ConcurrentHashMap<>();
    }

    public PreloadCache(ErrorReporter analytics, Context context,
                        NetworkClient networkClient,
                        PreloadStore preloadStore,
                        FileStorage bannerWriter,
                        FileStorage entryWriter,
                        aj preloadingScope,
                        ThreadAssert threadAssert,
                        bq scope, int preloadapi) {
        this(analytics, context, networkClient,
                (preloadapi & 8) != 0 ? new __MetaDataUtils(context) : preloadStore,
                (preloadapi & 16) != 0 ? new FileStorageImpl(NPStringFog.decode(""), analytics) : bannerWriter,
                (preloadapi & 32) != 0 ? new FileStorageImpl(NPStringFog.decode(""), analytics) : entryWriter,
                preloadingScope, threadAssert,
                (preloadapi & 256) != 0 ? ci.a(null, 1, null) : scope);
    }

    @Override // com.draratix.android.sdk.preload.PreloadApi
    public void setListener(PreloadListener listener) {
        this.listener = listener;
    }

    @Override // com.draratix.android.sdk.preload.PreloadApi
    public Object refreshCache(kotlin.c.d<? super Boolean> completion) {
        final class RefreshCacheLambda extends kotlin.c.b.a.l implements kotlin.e.a.m {
            public boolean cleared;
            public int label;

            @Override
            public Object invoke(Object scope, Object continuation) {
                return new RefreshCacheLambda((kotlin.c.d) continuation).invokeSuspend(kotlin.q.a);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                Object suspended = kotlin.c.a.b.a();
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
                                                kotlin.m.a(result);
                                                DraraTixLog.d(NPStringFog.decode(""));
                                                PreloadCache cache = PreloadCache.this;
                                                this.label = 1;
                                                if (PreloadApi.DefaultImpls.cancelJobs$default(cache, null, this, 1, null) == suspended) {
                                                    return suspended;
                                                }
                                                break;
                                            }
                                        case 1:
                                            kotlin.m.a(result);
                                            break;
                                        case 2:
                                            kotlin.m.a(result);
                                            break l5;
                                        case 3:
                                            kotlin.m.a(result);
                                            break l4;
                                        case 4:
                                            kotlin.m.a(result);
                                            break l3;
                                        case 5:
                                            cleared = this.cleared;
                                            kotlin.m.a(result);
                                            break l2;
                                        case 6:
                                            cleared = this.cleared;
                                            kotlin.m.a(result);
                                            break l1;
                                        default:
                                            throw new IllegalStateException(NPStringFog.decode(""));
                                    }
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
                if (!(Boolean) result) {
                    DraraTixLog.e(message);
                }
                return kotlin.c.b.a.b.a(cleared);
            }

            public RefreshCacheLambda(kotlin.c.d<? super RefreshCacheLambda> completion) {
                super(2, (kotlin.c.d) completion);
            }

            @Override
            public final kotlin.c.d<kotlin.q> create(Object value, kotlin.c.d<?> completion) {
                return (kotlin.c.d<kotlin.q>) (kotlin.c.d) new RefreshCacheLambda((kotlin.c.d) completion);
            }
        }
        return kotlinx.coroutines.h.a(ay.c(), new RefreshCacheLambda(null), completion);
    }

    @Override // com.draratix.android.sdk.preload.PreloadApi
    public Map<String, AdState> getAds() {
        threadAssert.runningOnMainThread();
        Map<String, AdState> unmodifiableMap = Collections.unmodifiableMap(ads);
        return unmodifiableMap;
    }

    @Override // com.draratix.android.sdk.preload.PreloadApi
    public AdState getAd(String placementName) {
        kotlin.e.b.l.c(placementName, NPStringFog.decode(""));
        AdState adState = ads.get(placementName);
        if (adState == null) {
            adState = new AdState(placementName, this);
        }
        return adState;
    }

    @Override // com.draratix.android.sdk.preload.PreloadApi
    public Object storeAd(String placementName, AdState adState, kotlin.c.d<? super kotlin.q> completion)
            throws JSONException {
        final class StoreAdContinuation extends kotlin.c.b.a.d {
            public Object savedCache;
            public Object savedState;
            public Object result;
            public int label;

            public StoreAdContinuation(kotlin.c.d completion) {
                super(completion);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                this.result = result;
                label |= 0x80000000;
                try {
                    return PreloadCache.this.storeAd((String) null, (AdState) null, (kotlin.c.d) this);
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
            if ((Object) completion instanceof StoreAdContinuation) {
                continuation = (StoreAdContinuation) (Object) completion;
                int label = continuation.label;
                if ((label & 0x80000000) != 0) {
                    continuation.label = label - Integer.MIN_VALUE;
                    break l1;
                }
            }
            continuation = new StoreAdContinuation(completion);
        }
        Object result = continuation.result;
        Object suspended = kotlin.c.a.b.a();
        int label = continuation.label;
        PreloadCache cache;
        if (label != 0) {
            if (label != 1) {
                if (label != 2) {
                    throw new IllegalStateException(NPStringFog.decode(""));
                }
                kotlin.m.a(result);
                return result;
            }
            adState = (AdState) continuation.savedState;
            cache = (PreloadCache) continuation.savedCache;
            kotlin.m.a(result);
        } else {
            kotlin.m.a(result);
            threadAssert.runningOnMainThread();
            ads.put(placementName, adState);
            continuation.savedCache = this;
            continuation.savedState = adState;
            continuation.label = 1;
            if (persistAds(continuation) == suspended) {
                return suspended;
            }
            cache = this;
        }
        JSONObject object = new JSONObject();
        String expiration = adState.expiration;
        JSONObject object1 = object.put(NPStringFog.decode(""), expiration);
        String name = adState.placementName;
        JSONObject object2 = object1.put(NPStringFog.decode(""), name);
        String adType = adState.adType;
        JSONObject object3 = object2.put(NPStringFog.decode(""), adType);
        int version = adState.version;
        JSONObject object4 = object3.put(NPStringFog.decode(""), version);
        int segmentId = adState.segmentId;
        JSONObject object5 = object4.put(NPStringFog.decode(""), segmentId);
        String payload = adState.payload;
        JSONObject object6 = object5.put(NPStringFog.decode(""), payload);
        String cacheKey = adState.cacheKey;
        object6.putOpt(NPStringFog.decode(""), cacheKey);
        String json = object.toString();
        continuation.savedCache = null;
        continuation.savedState = null;
        continuation.label = 2;
        result = kotlinx.coroutines.h.a(ay.b(), new StoreAdStateCoroutine(cache, json, null), continuation);
        if (result == suspended) {
            return suspended;
        }
        return result;
    }

    @Override // com.draratix.android.sdk.preload.PreloadApi
    public Object addEntry(String key, CacheEntry entry, kotlin.c.d<? super kotlin.q> completion) {
        Object a = kotlinx.coroutines.h.a(ay.c(), new PutEntryCoroutine(this, key, entry, null), completion);
        if (a == kotlin.c.a.b.a()) {
            return a;
        }
        return kotlin.q.a;
    }

    @Override // com.draratix.android.sdk.preload.PreloadApi
    public CacheEntry findEntryForAsset(String assetUrl) {
        kotlin.e.b.l.c(assetUrl, NPStringFog.decode(""));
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

    @Override // com.draratix.android.sdk.preload.PreloadApi
    public Object getEntry(String assetName, kotlin.c.d<? super CacheEntry> completion) {
        CacheEntry curEntry = entries.get(keyHasher.hash(assetName));
        if (curEntry == null) {
            curEntry = new CacheEntry(assetName);
        }
        return curEntry;
    }

    // Serializes additions of asset references to the entries map.
    public final kotlinx.coroutines.c.b mutex;

    @Override // com.draratix.android.sdk.preload.PreloadApi
    public Object addAssetReference(String adKey, String assetName, kotlin.c.d<? super kotlin.q> completion) {
        final class AddAssetReferenceLambda extends kotlin.c.b.a.l implements kotlin.e.a.m {
            public Object savedMutex;
            public Object savedCache;
            public Object savedKey;
            public Object savedAsset;
            public int label;

            @Override
            public Object invoke(Object scope, Object continuation) {
                return new AddAssetReferenceLambda((kotlin.c.d) continuation).invokeSuspend(kotlin.q.a);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                try {
                    Object suspended = kotlin.c.a.b.a();
                    int label = this.label;
                    Throwable failure;
                    kotlinx.coroutines.c.b lock;
                    l1: {
                        String asset;
                        String key;
                        PreloadCache cache;
                        if (label != 0) {
                            if (label != 1) {
                                if (label != 2) {
                                    throw new IllegalStateException(NPStringFog.decode(""));
                                }
                                lock = (kotlinx.coroutines.c.b) this.savedMutex;
                                try {
                                    kotlin.m.a(result);
                                    break l1;
                                } catch (Throwable thrown) {
                                    failure = thrown;
                                    lock.a(null);
                                    throw failure;
                                }
                            }
                            asset = (String) savedAsset;
                            key = (String) this.savedKey;
                            cache = (PreloadCache) this.savedCache;
                            lock = (kotlinx.coroutines.c.b) this.savedMutex;
                            kotlin.m.a(result);
                        } else {
                            kotlin.m.a(result);
                            cache = PreloadCache.this;
                            lock = cache.mutex;
                            key = adKey;
                            asset = assetName;
                            this.savedMutex = lock;
                            this.savedCache = cache;
                            this.savedKey = key;
                            savedAsset = asset;
                            this.label = 1;
                            if (lock.a(null, this) == suspended) {
                                return suspended;
                            }
                        }
                        try {
                            ae dispatcher = ay.c();
                            AddAssetCoroutine addAsset = new AddAssetCoroutine(cache, key, asset, null);
                            this.savedMutex = lock;
                            this.savedCache = null;
                            this.savedKey = null;
                            savedAsset = null;
                            this.label = 2;
                            if (kotlinx.coroutines.h.a(dispatcher, addAsset, this) == suspended) {
                                return suspended;
                            }
                        } catch (Throwable thrown) {
                            failure = thrown;
                            lock.a(null);
                            throw failure;
                        }
                    }
                    lock.a(null);
                    return kotlin.q.a;
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            public AddAssetReferenceLambda(kotlin.c.d<? super AddAssetReferenceLambda> completion) {
                super(2, (kotlin.c.d) completion);
            }

            @Override
            public final kotlin.c.d<kotlin.q> create(Object value, kotlin.c.d<?> completion) {
                return (kotlin.c.d<kotlin.q>) (kotlin.c.d) new AddAssetReferenceLambda((kotlin.c.d) completion);
            }

            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
        Object a = ak.a(new AddAssetReferenceLambda(null), completion);
        if (a == kotlin.c.a.b.a()) {
            return a;
        }
        return kotlin.q.a;
    }

    @Override // com.draratix.android.sdk.preload.PreloadApi
    public Object clearAd(String adKey, kotlin.c.d<? super kotlin.q> completion) {
        Object a = kotlinx.coroutines.h.a(ay.c(), new RemoveAdCoroutine(adKey, this, null), completion);
        if (a == kotlin.c.a.b.a()) {
            return a;
        }
        return kotlin.q.a;
    }

    public final Object storeAssets(CacheEntry cacheEntry, kotlin.c.d<? super kotlin.q> completion) {
        final class RemoveEntryLambda extends kotlin.c.b.a.l implements kotlin.e.a.m {
            public int label;

            @Override
            public Object invoke(Object scope, Object continuation) {
                return new RemoveEntryLambda((kotlin.c.d) continuation).invokeSuspend(kotlin.q.a);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                try {
                    Object suspended = kotlin.c.a.b.a();
                    int label = this.label;
                    if (label != 0) {
                        if (label != 1) {
                            if (label != 2) {
                                throw new IllegalStateException(NPStringFog.decode(""));
                            }
                            kotlin.m.a(result);
                            return kotlin.q.a;
                        }
                        kotlin.m.a(result);
                    } else {
                        kotlin.m.a(result);
                        PreloadCache cache = PreloadCache.this;
                        String name = cacheEntry.name;
                        this.label = 1;
                        if (cache.prepareAsset(name, this) == suspended) {
                            return suspended;
                        }
                    }
                    ConcurrentMap<String, CacheEntry> entryMap = PreloadCache.this.entries;
                    String name = cacheEntry.name;
                    kotlin.e.b.l.c(name, NPStringFog.decode(""));
                    MessageDigest instance = MessageDigest.getInstance(NPStringFog.decode(""));
                    byte[] bytes = name.getBytes(kotlin.l.d.b);
                    byte[] bs = instance.digest(bytes);
                    ByteToHexTransform transform = ByteToHexTransform.INSTANCE;
                    entryMap.remove(kotlin.a.c.a(bs, NPStringFog.decode(""), null, null, 0, null, transform, 30, null));
                    PreloadCache cache = PreloadCache.this;
                    this.label = 2;
                    if (cache.persistEntries(this) == suspended) {
                        return suspended;
                    }
                    return kotlin.q.a;
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            public RemoveEntryLambda(kotlin.c.d<? super RemoveEntryLambda> completion) {
                super(2, (kotlin.c.d) completion);
            }

            @Override
            public final kotlin.c.d<kotlin.q> create(Object value, kotlin.c.d<?> completion) {
                return (kotlin.c.d<kotlin.q>) (kotlin.c.d) new RemoveEntryLambda((kotlin.c.d) completion);
            }

            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
        Object a = kotlinx.coroutines.h.a(coroutineScope.getCoroutineContext(), new RemoveEntryLambda(null), completion);
        if (a == kotlin.c.a.b.a()) {
            return a;
        }
        return kotlin.q.a;
    }

    @Override // com.draratix.android.sdk.preload.PreloadApi
    public Object cancelJobs(String adKey, kotlin.c.d<? super kotlin.q> completion) {
        if (adKey == null) {
            DraraTixLog.d(NPStringFog.decode(""));
            DraraTixLog.d(NPStringFog.decode(""));
            Iterator<bq> it = scope.i().a();
            while (it.hasNext()) {
                bq job = it.next();
                DraraTixLog.d(String.valueOf(job));
            }
            bt.a(scope, null, 1, null);
        } else {
            bq job2 = jobs.get(adKey);
            if (job2 != null) {
                bq.a_2.a(job2, null, 1, null);
            }
        }
        return kotlin.q.a;
    }

    @Override // com.draratix.android.sdk.preload.PreloadApi
    public Object readAssetFile(String assetName, Context context, kotlin.c.d<? super String> completion) {
        return kotlinx.coroutines.h.a(coroutineScope.getCoroutineContext(), new ReadAssetCoroutine(assetName, this, context, null), completion);
    }

    @Override // com.draratix.android.sdk.preload.PreloadApi
    public Object prepareAsset(String assetUrl, kotlin.c.d<? super kotlin.q> completion) {
        final class PrepareAssetLambda extends kotlin.c.b.a.l implements kotlin.e.a.m {
            public int label;

            @Override
            public Object invoke(Object scope, Object continuation) {
                return new PrepareAssetLambda((kotlin.c.d) continuation).invokeSuspend(kotlin.q.a);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                try {
                    Object suspended = kotlin.c.a.b.a();
                    int label = this.label;
                    if (label != 0) {
                        if (label != 1) {
                            throw new IllegalStateException(NPStringFog.decode(""));
                        }
                        kotlin.m.a(result);
                    } else {
                        kotlin.m.a(result);
                        PreloadCache cache = PreloadCache.this;
                        String s = assetUrl;
                        kotlin.e.b.l.c(s, NPStringFog.decode(""));
                        MessageDigest instance = MessageDigest.getInstance(NPStringFog.decode(""));
                        byte[] bytes = s.getBytes(kotlin.l.d.b);
                        byte[] bs = instance.digest(bytes);
                        ByteToHexTransform transform = ByteToHexTransform.INSTANCE;
                        String hash = kotlin.a.c.a(bs, NPStringFog.decode(""), null, null, 0, null, transform, 30, null);
                        this.label = 1;
                        Object prepared = kotlinx.coroutines.h.a(cache.coroutineScope.getCoroutineContext(),
                                new PrepareAssetFilesCoroutine(hash, cache, null), this);
                        if ((prepared != kotlin.c.a.b.a() ? kotlin.q.a : prepared) == suspended) {
                            return suspended;
                        }
                    }
                    return kotlin.q.a;
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            public PrepareAssetLambda(kotlin.c.d<? super PrepareAssetLambda> completion) {
                super(2, (kotlin.c.d) completion);
            }

            @Override
            public final kotlin.c.d<kotlin.q> create(Object value, kotlin.c.d<?> completion) {
                return (kotlin.c.d<kotlin.q>) (kotlin.c.d) new PrepareAssetLambda((kotlin.c.d) completion);
            }

            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
        Object a = kotlinx.coroutines.h.a(coroutineScope.getCoroutineContext(), new PrepareAssetLambda(null), completion);
        if (a == kotlin.c.a.b.a()) {
            return a;
        }
        return kotlin.q.a;
    }

    @Override // com.draratix.android.sdk.preload.PreloadApi
    public Object setEntryInactive(String adKey, kotlin.c.d<? super kotlin.q> completion) {
        try {
            final class SetEntryInactiveContinuation extends kotlin.c.b.a.d {
                public Object result;
                public int label;

                public SetEntryInactiveContinuation(kotlin.c.d completion) {
                    super(completion);
                }

                @Override
                public final Object invokeSuspend(Object result) {
                    this.result = result;
                    label |= 0x80000000;
                    return PreloadCache.this.setEntryInactive(null, this);
                }
            }
            SetEntryInactiveContinuation continuation;
            l1: {
                if ((Object) completion instanceof SetEntryInactiveContinuation) {
                    continuation = (SetEntryInactiveContinuation) (Object) completion;
                    int label = continuation.label;
                    if ((label & 0x80000000) != 0) {
                        continuation.label = label - Integer.MIN_VALUE;
                        break l1;
                    }
                }
                continuation = new SetEntryInactiveContinuation(completion);
            }
            Object result = continuation.result;
            Object suspended = kotlin.c.a.b.a();
            int label = continuation.label;
            if (label != 0) {
                if (label != 1) {
                    throw new IllegalStateException(NPStringFog.decode(""));
                }
                kotlin.m.a(result);
            } else {
                kotlin.m.a(result);
                kotlin.e.b.l.c(adKey, NPStringFog.decode(""));
                MessageDigest digest = MessageDigest.getInstance(NPStringFog.decode(""));
                byte[] bytes = adKey.getBytes(kotlin.l.d.b);
                byte[] digest2 = digest.digest(bytes);
                ByteToHexTransform transform = ByteToHexTransform.INSTANCE;
                String hash = kotlin.a.c.a(digest2, NPStringFog.decode(""), null, null, 0, null, transform, 30, null);
                CacheEntry entry = entries.get(hash);
                if (entry != null) {
                    entry.active = false;
                    continuation.label = 1;
                    if (persistEntries(continuation) == suspended) {
                        return suspended;
                    }
                }
            }
            return kotlin.q.a;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override // com.draratix.android.sdk.preload.PreloadApi
    public Object getAdReadyStates(kotlin.c.d<? super Map<String, Boolean>> completion) {
        final class AdReadyStatesContinuation extends kotlin.c.b.a.d {
            public Object savedCache;
            public Object savedResult;
            public Object savedIterator;
            public Object savedTarget;
            public Object savedKey;
            public Object result;
            public int label;

            public AdReadyStatesContinuation(kotlin.c.d completion) {
                super(completion);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                this.result = result;
                label |= 0x80000000;
                return PreloadCache.this.getAdReadyStates(this);
            }
        }
        AdReadyStatesContinuation continuation;
        l1: {
            if ((Object) completion instanceof AdReadyStatesContinuation) {
                continuation = (AdReadyStatesContinuation) (Object) completion;
                int label = continuation.label;
                if ((label & 0x80000000) != 0) {
                    continuation.label = label - Integer.MIN_VALUE;
                    break l1;
                }
            }
            continuation = new AdReadyStatesContinuation(completion);
        }
        Object result = continuation.result;
        Object suspended = kotlin.c.a.b.a();
        int label = continuation.label;
        Iterator it;
        PreloadCache cache;
        Map hashMap;
        if (label != 0) {
            if (label != 1) {
                throw new IllegalStateException(NPStringFog.decode(""));
            }
            Object key = continuation.savedKey;
            Map target = (Map) continuation.savedTarget;
            it = (Iterator) continuation.savedIterator;
            hashMap = (Map) continuation.savedResult;
            cache = (PreloadCache) continuation.savedCache;
            kotlin.m.a(result);
            target.put(key, kotlin.c.b.a.b.a(((CacheEntry) result).active));
        } else {
            kotlin.m.a(result);
            Map<String, AdState> ads2 = getAds();
            hashMap = new LinkedHashMap<>(z.a(ads2.size()));
            it = ads2.entrySet().iterator();
            cache = this;
        }
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            Object key = entry.getKey();
            String str = ((AdState) entry.getValue()).cacheKey;
            boolean z;
            if (str == null) {
                z = false;
            } else {
                continuation.savedCache = cache;
                continuation.savedResult = hashMap;
                continuation.savedIterator = it;
                continuation.savedTarget = hashMap;
                continuation.savedKey = key;
                continuation.label = 1;
                Object entry2 = cache.entries.get(keyHasher.hash(str));
                if (entry2 == null) {
                    entry2 = new CacheEntry(str);
                }
                if (entry2 == suspended) {
                    return suspended;
                }
                z = ((CacheEntry) entry2).active;
            }
            hashMap.put(key, kotlin.c.b.a.b.a(z));
        }
        return hashMap;
    }

    // Load the cache data.
    @Override // com.draratix.android.sdk.preload.PreloadApi
    public Object loadCache(kotlin.c.d<? super kotlin.q> completion) {
        final class LoadCacheContinuation extends kotlin.c.b.a.d {
            public Object savedCache;
            public Object savedAds;
            public Object result;
            public int label;

            public LoadCacheContinuation(kotlin.c.d completion) {
                super(completion);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                this.result = result;
                label |= 0x80000000;
                return PreloadCache.this.loadCache(this);
            }
        }
        LoadCacheContinuation continuation;
        l1: {
            if ((Object) completion instanceof LoadCacheContinuation) {
                continuation = (LoadCacheContinuation) (Object) completion;
                int label = continuation.label;
                if ((label & 0x80000000) != 0) {
                    continuation.label = label - Integer.MIN_VALUE;
                    break l1;
                }
            }
            continuation = new LoadCacheContinuation(completion);
        }
        Object result = continuation.result;
        Object suspended = kotlin.c.a.b.a();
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
                                kotlin.m.a(result);
                                return kotlin.q.a;
                            }
                            readAds = (Map) continuation.savedAds;
                            cache = (PreloadCache) continuation.savedCache;
                            kotlin.m.a(result);
                            break l2;
                        }
                        cache = (PreloadCache) continuation.savedCache;
                        kotlin.m.a(result);
                        break l3;
                    }
                    cache = (PreloadCache) continuation.savedCache;
                    kotlin.m.a(result);
                } else {
                    kotlin.m.a(result);
                    PreloadStore preloadStore = store;
                    continuation.savedCache = this;
                    continuation.label = 1;
                    if (preloadStore.initialize(continuation) == suspended) {
                        return suspended;
                    }
                    cache = this;
                }
                continuation.savedCache = cache;
                continuation.label = 2;
                result = kotlinx.coroutines.h.a(cache.coroutineScope.getCoroutineContext(),
                        new ReadAdStatesCoroutine(cache, null), continuation);
                if (result == suspended) {
                    return suspended;
                }
            }
            readAds = (Map) result;
            continuation.savedCache = cache;
            continuation.savedAds = readAds;
            continuation.label = 3;
            result = kotlinx.coroutines.h.a(cache.coroutineScope.getCoroutineContext(),
                    new ReadCacheEntriesCoroutine(cache, null), continuation);
            if (result == suspended) {
                return suspended;
            }
        }
        Map readEntries = (Map) result;
        kotlin.e.b.l.c(readAds, NPStringFog.decode(""));
        kotlin.e.b.l.c(readEntries, NPStringFog.decode(""));
        cache.threadAssert.runningOnMainThread();
        DraraTixLog.d(NPStringFog.decode(""));
        cache.ads.clear();
        cache.ads.putAll(readAds);
        cache.entries.clear();
        cache.entries.putAll(readEntries);
        continuation.savedCache = null;
        continuation.savedAds = null;
        continuation.label = 4;
        Object loaded = kotlinx.coroutines.h.a(ay.c(), new CacheLoadedCoroutine(cache, null), continuation);
        if ((loaded != kotlin.c.a.b.a() ? kotlin.q.a : loaded) == suspended) {
            return suspended;
        }
        return kotlin.q.a;
    }

    // Persists the in-memory ads map to disk.
    public Object persistAds(kotlin.c.d<? super kotlin.q> completion) {
        final class PersistAdsLambda extends kotlin.c.b.a.l implements kotlin.e.a.m {
            public int label;

            @Override
            public Object invoke(Object scope, Object continuation) {
                return new PersistAdsLambda((kotlin.c.d) continuation).invokeSuspend(kotlin.q.a);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                try {
                    Object suspended = kotlin.c.a.b.a();
                    int label = this.label;
                    if (label != 0) {
                        if (label != 1) {
                            throw new IllegalStateException(NPStringFog.decode(""));
                        }
                        kotlin.m.a(result);
                    } else {
                        kotlin.m.a(result);
                        JSONObject adJsonState = new JSONObject();
                        for (Map.Entry<String, AdState> entry : PreloadCache.this.ads.entrySet()) {
                            adJsonState.put(entry.getKey(), entry.getValue().toJson());
                        }
                        String adsJsonString = adJsonState.toString();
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
                    if ((Boolean) result) {
                        DraraTixLog.d(NPStringFog.decode(""));
                    } else {
                        String msg = NPStringFog.decode("");
                        DraraTixLog.e(msg);
                        PreloadCache.this.analytics.reportError(ErrorType.CACHE_PERSIST_ERROR, msg, 4);
                    }
                    return kotlin.q.a;
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            public PersistAdsLambda(kotlin.c.d<? super PersistAdsLambda> completion) {
                super(2, (kotlin.c.d) completion);
            }

            @Override
            public final kotlin.c.d<kotlin.q> create(Object value, kotlin.c.d<?> completion) {
                return (kotlin.c.d<kotlin.q>) (kotlin.c.d) new PersistAdsLambda((kotlin.c.d) completion);
            }

            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
        Object a = kotlinx.coroutines.h.a(coroutineScope.getCoroutineContext(), new PersistAdsLambda(null), completion);
        if (a == kotlin.c.a.b.a()) {
            return a;
        }
        return kotlin.q.a;
    }

    // Persists the in-memory cache entries map to disk.
    public Object persistEntries(kotlin.c.d<? super kotlin.q> completion) {
        final class PersistEntriesLambda extends kotlin.c.b.a.l implements kotlin.e.a.m {
            public int label;

            @Override
            public Object invoke(Object scope, Object continuation) {
                return new PersistEntriesLambda((kotlin.c.d) continuation).invokeSuspend(kotlin.q.a);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                try {
                    Object suspended = kotlin.c.a.b.a();
                    int label = this.label;
                    if (label != 0) {
                        if (label != 1) {
                            throw new IllegalStateException(NPStringFog.decode(""));
                        }
                        kotlin.m.a(result);
                    } else {
                        kotlin.m.a(result);
                        JSONObject entyJSONState = new JSONObject();
                        for (Map.Entry<String, CacheEntry> entry : PreloadCache.this.entries.entrySet()) {
                            String key = entry.getKey();
                            CacheEntry value = entry.getValue();
                            kotlin.e.b.l.c(value, NPStringFog.decode(""));
                            JSONObject curEntryState = new JSONObject();
                            long lastModified = value.lastModified;
                            curEntryState.put(NPStringFog.decode(""), lastModified);
                            int segmentId = value.segmentId;
                            curEntryState.put(NPStringFog.decode(""), segmentId);
                            String contentType = value.contentType;
                            curEntryState.put(NPStringFog.decode(""), contentType);
                            boolean active = value.active;
                            curEntryState.put(NPStringFog.decode(""), active);
                            String name = value.name;
                            curEntryState.put(NPStringFog.decode(""), name);
                            Object urls = JSONObject.wrap(value.urlSet);
                            curEntryState.put(NPStringFog.decode(""), urls);
                            entyJSONState.put(key, curEntryState);
                        }
                        String entryJSONStateString = entyJSONState.toString(2);
                        DraraTixLog.d(kotlin.l.g.a(NPStringFog.decode("")
                                + entryJSONStateString + NPStringFog.decode(""), null, 1, null));
                        PreloadCache cache = PreloadCache.this;
                        FileStorage writer = cache.entryWriter;
                        Context context = cache.context;
                        this.label = 1;
                        result = writer.write(context, entryJSONStateString, this);
                        if (result == suspended) {
                            return suspended;
                        }
                    }
                    if ((Boolean) result) {
                        DraraTixLog.d(NPStringFog.decode(""));
                    } else {
                        String msg = NPStringFog.decode("");
                        DraraTixLog.e(msg);
                        PreloadCache.this.analytics.reportError(ErrorType.CACHE_PERSIST_ERROR, msg, 4);
                    }
                    return kotlin.q.a;
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            public PersistEntriesLambda(kotlin.c.d<? super PersistEntriesLambda> completion) {
                super(2, (kotlin.c.d) completion);
            }

            @Override
            public final kotlin.c.d<kotlin.q> create(Object value, kotlin.c.d<?> completion) {
                return (kotlin.c.d<kotlin.q>) (kotlin.c.d) new PersistEntriesLambda((kotlin.c.d) completion);
            }

            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
        Object a = kotlinx.coroutines.h.a(coroutineScope.getCoroutineContext(), new PersistEntriesLambda(null), completion);
        if (a == kotlin.c.a.b.a()) {
            return a;
        }
        return kotlin.q.a;
    }

    @Override
    public void close() throws IOException {
        store.close();
    }

    @Override
    public kotlin.c.g getCoroutineContext() {
        return coroutineScope.getCoroutineContext();
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Hex digest of a key, used as the key of the entries map.
    public static final class KeyHasher {
        public final String hash(String s) {
            try {
                kotlin.e.b.l.c(s, NPStringFog.decode(""));
                kotlin.e.b.l.c(s, NPStringFog.decode(""));
                MessageDigest instance = MessageDigest.getInstance(NPStringFog.decode(""));
                byte[] bytes = s.getBytes(kotlin.l.d.b);
                byte[] bs = instance.digest(bytes);
                ByteToHexTransform transform = ByteToHexTransform.INSTANCE;
                return kotlin.a.c.a(bs, NPStringFog.decode(""), null, null, 0, null, transform, 30, null);
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
