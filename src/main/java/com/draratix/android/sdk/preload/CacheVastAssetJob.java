/*
 * Runs as a coroutine body that attaches an asset url to an offer in the shared offer cache. When
 * cancelExisting is true, it first cancels that offer's running jobs. invokeSuspend is a resumable
 * state machine: each cache call may return COROUTINE_SUSPENDED, and the state field tells the
 * next resume which steps are already done.
 */
package com.draratix.android.sdk.preload;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import obfuse.NPStringFog;

public final class CacheVastAssetJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final boolean cancelExisting;
    public final VastPreloader vastPreloader;
    public final String offerId;
    public final String assetUrl;
    /**
     * 0 means not started, 1 waiting on cancelJobs, 2 waiting on addAssetReference; any other
     * value throws.
     */
    public int state;

    public CacheVastAssetJob(boolean hasTwoPartCreative, VastPreloader vastPreloaderParam, String offerIdParam, String assetUrlParam, Continuation completion) {
        super(2, completion);
        this.cancelExisting = hasTwoPartCreative;
        this.vastPreloader = vastPreloaderParam;
        this.offerId = offerIdParam;
        this.assetUrl = assetUrlParam;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new CacheVastAssetJob(cancelExisting, vastPreloader, offerId, assetUrl, completion);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // A new instance is built for each call, so a run starts in state 0 with its own
        // continuation.
        return new CacheVastAssetJob(cancelExisting, vastPreloader, offerId, assetUrl, (Continuation) p2).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (state) {
            case 0:
                ResultKt.throwOnFailure(result);
                if (cancelExisting) {
                    PreloadApi offerCache = vastPreloader.offerCache;
                    // Set before the call so that, if cancelJobs suspends, the resume enters case
                    // 1 and goes on to addAssetReference instead of cancelling again.
                    state = 1;
                    if (offerCache.cancelJobs(offerId, this) == suspended) {
                        return suspended;
                    }
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            case 2:
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException(NPStringFog.decode(""));
        }
        PreloadApi offerCache = vastPreloader.offerCache;
        // After this, a resume only checks the result and returns Unit, so the reference is added
        // once.
        state = 2;
        if (offerCache.addAssetReference(offerId, assetUrl, this) == suspended) {
            return suspended;
        }
        return Unit.INSTANCE;
    }

}
