package com.draratix.android.sdk.preload;

import com.draratix.android.sdk.api.data.Ad;
import com.draratix.android.sdk.api.data.MraidAd;
import com.draratix.android.sdk.utility.DraraTixLog;
import com.draratix.android.sdk.utility.Outcome;

import java.nio.charset.Charset;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import obfuse.NPStringFog;

public final class OnMraidOfferJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final String adId;
    public final VastPreloader vastPreloader;
    public final String offerId;
    public final long timestamp;
    public final String mraidContent;

    public OnMraidOfferJob(String adIdParam, VastPreloader vastPreloaderParam, String offerIdParam, long timestamp, String mraidContent, Continuation d) {
        super(2, d);
        this.adId = adIdParam;
        this.vastPreloader = vastPreloaderParam;
        this.offerId = offerIdParam;
        this.timestamp = timestamp;
        this.mraidContent = mraidContent;
    }

    @Override
    public final Continuation create(Object value, Continuation<?> completion) {
        return new OnMraidOfferJob(adId, vastPreloader, offerId, timestamp, mraidContent, completion);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        return ((OnMraidOfferJob) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(result);
        int i = Ad.TYPE;
        Outcome<Ad> parsed = Ad.Parser.INSTANCE.fromJson(adId, true, vastPreloader.analytics);
        if (parsed instanceof Outcome.Success) {
            Object value = ((Outcome.Success) parsed).value;
            MraidAd offer = (MraidAd) value;
            MraidStore mraidStore = vastPreloader.mraidStore;
            String offerId = this.offerId;
            long timestamp = this.timestamp;
            String mraidContent = this.mraidContent;
            PreloadedMraidOffer storedOffer = mraidStore.offers.get(offerId);
            if (storedOffer != null) {
                MraidAd currentOffer = storedOffer.ad;
                // The same ad is already preloaded: only its timeout is restarted.
                if (Intrinsics.areEqual(currentOffer == null ? (Object) null : (Object) currentOffer.settings.getId(), (Object) offer.settings.getId())) {
                    MraidAd preloadedAd = storedOffer.ad;
                    if (preloadedAd == null) {
                        return Unit.INSTANCE;
                    }
                    storedOffer.scheduleTimeout(preloadedAd.settings.getTimeoutSeconds() * 1000);
                    return Unit.INSTANCE;
                } else {
                    mraidStore.clear(offerId, true);
                }
            }
            PreloadedMraidOffer mraidOffer = mraidStore.offerFactory.create(mraidStore.context, offerId, timestamp, mraidStore, mraidStore.scope);
            mraidStore.offers.put(offerId, mraidOffer);
            DraraTixLog.d(Intrinsics.stringPlus(NPStringFog.decode(""), (Object) mraidOffer.id));
            mraidOffer.ad = offer;
            mraidOffer.loaded = false;
            String url = offer.url;
            mraidOffer.scheduleTimeout(offer.settings.getTimeoutSeconds() * 1000);
            com.draratix.android.sdk.webview.WebViewController.DefaultImpls.initialize$default(
                    (com.draratix.android.sdk.webview.WebViewController) mraidOffer.webView, mraidOffer.id,
                    (String) null, (String) null, 6, (Object) null);
            com.draratix.android.sdk.webview.PreloadWebView webView = mraidOffer.webView;
            String postData = com.draratix.android.sdk.model.MraidPostData.build(mraidContent);
            Charset charset = Charsets.UTF_8;
            byte[] bytes = postData.getBytes(charset);
            PreloadPageListener listener = new PreloadPageListener(mraidOffer);
            webView.view.postUrl(url, bytes);
            webView.listener = listener;
        }
        return Unit.INSTANCE;
    }

}
