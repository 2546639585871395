package com.draratix.android.sdk.preload;

import obfuse.NPStringFog;

public final class CacheVastAssetJob extends kotlin.c.b.a.l implements kotlin.e.a.m {

    public final boolean cancelExisting;
    public final VastPreloader vastPreloader;
    public final String offerId;
    public final String assetUrl;
    public int state;

    public CacheVastAssetJob(boolean hasTwoPartCreative, VastPreloader vastPreloaderParam, String offerIdParam, String assetUrlParam, kotlin.c.d d2) {
        super(2, d2);
        this.cancelExisting = hasTwoPartCreative;
        this.vastPreloader = vastPreloaderParam;
        this.offerId = offerIdParam;
        this.assetUrl = assetUrlParam;
    }

    @Override
    public final kotlin.c.d create(Object value, kotlin.c.d completion) {
        return new CacheVastAssetJob(cancelExisting, vastPreloader, offerId, assetUrl, completion);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        return new CacheVastAssetJob(cancelExisting, vastPreloader, offerId, assetUrl, (kotlin.c.d) p2).invokeSuspend(kotlin.q.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object coroutineSuspendedInstance = kotlin.c.a.b.a();
        switch (state) {
            case 0:
                kotlin.m.a(result);
                if (cancelExisting) {
                    PreloadApi offerCache = vastPreloader.offerCache;
                    String offerId = this.offerId;
                    state = 1;
                    if (offerCache.cancelJobs(offerId, this) == coroutineSuspendedInstance) {
                        return coroutineSuspendedInstance;
                    }
                }
                break;
            case 1:
                kotlin.m.a(result);
                break;
            case 2:
                kotlin.m.a(result);
                return kotlin.q.a;
            default:
                throw new IllegalStateException(NPStringFog.decode(""));
        }
        PreloadApi offerCache = vastPreloader.offerCache;
        String assetUrl = this.assetUrl;
        String offerId = this.offerId;
        state = 2;
        if (offerCache.addAssetReference(offerId, assetUrl, this) == coroutineSuspendedInstance) {
            return coroutineSuspendedInstance;
        }
        return kotlin.q.a;
    }

}
