/*
 * Parses an MRAID ad from JSON and preloads it into the MraidStore under offerId by loading the
 * ad's url in a PreloadWebView with posted data. If the store already holds an offer whose ad has
 * the same id, only that offer's timeout is restarted. An offer with a different ad id is cleared
 * and replaced by a new one. A parse that is not an Outcome.Success leaves the store untouched.
 * invokeSuspend makes no suspending call, so the job keeps no resume state.
 */
package com.draratix.android.sdk.preload;

import com.draratix.android.sdk.api.data.Ad;
import com.draratix.android.sdk.api.data.MraidAd;
import com.draratix.android.sdk.model.MraidPostData;
import com.draratix.android.sdk.utility.DraraTixLog;
import com.draratix.android.sdk.utility.Outcome;
import com.draratix.android.sdk.webview.PreloadWebView;
import com.draratix.android.sdk.webview.WebViewController;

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

    public final String adJson;
    public final VastPreloader vastPreloader;
    public final String offerId;
    public final long offerTimeoutSeconds;
    public final String mraidContent;

    public OnMraidOfferJob(String adJsonParam, VastPreloader vastPreloaderParam, String offerIdParam, long offerTimeoutSeconds, String mraidContent, Continuation completion) {
        super(2, completion);
        this.adJson = adJsonParam;
        this.vastPreloader = vastPreloaderParam;
        this.offerId = offerIdParam;
        this.offerTimeoutSeconds = offerTimeoutSeconds;
        this.mraidContent = mraidContent;
    }

    @Override
    public final Continuation create(Object value, Continuation<?> completion) {
        return new OnMraidOfferJob(adJson, vastPreloader, offerId, offerTimeoutSeconds, mraidContent, completion);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        return ((OnMraidOfferJob) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(result);
        Outcome<Ad> parsed = Ad.Parser.INSTANCE.fromJson(adJson, true, vastPreloader.analytics);
        if (parsed instanceof Outcome.Success) {
            // The cast assumes the parser yields an MraidAd for this JSON; any other Ad subtype
            // would throw ClassCastException.
            MraidAd offer = (MraidAd) ((Outcome.Success<Ad>) parsed).value;
            MraidStore mraidStore = vastPreloader.mraidStore;
            PreloadedMraidOffer storedOffer = mraidStore.offers.get(offerId);
            if (storedOffer != null) {
                MraidAd currentOffer = storedOffer.ad;
                // The same ad is already preloaded: only its timeout is restarted.
                if (Intrinsics.areEqual(currentOffer == null ? null : currentOffer.settings.getId(), offer.settings.getId())) {
                    MraidAd preloadedAd = storedOffer.ad;
                    // A stored offer whose ad is null never matches a parsed ad id, since that id
                    // comes from a non-null ad, so this branch returns only if the ad was nulled
                    // in between.
                    if (preloadedAd == null) {
                        return Unit.INSTANCE;
                    }
                    // Settings hold seconds and scheduleTimeout gets milliseconds, e.g. a 30
                    // second timeout schedules 30000.
                    storedOffer.scheduleTimeout(preloadedAd.settings.getTimeoutSeconds() * 1000);
                    return Unit.INSTANCE;
                } else {
                    // The id matches but the ad differs, so the old offer is cleared and execution
                    // falls through to build its replacement.
                    mraidStore.clear(offerId, true);
                }
            }
            PreloadedMraidOffer mraidOffer = mraidStore.offerFactory.create(mraidStore.context, offerId, offerTimeoutSeconds, mraidStore, mraidStore.scope);
            // The offer is registered before loading starts, so a later call for the same id finds
            // it and can compare ad ids.
            mraidStore.offers.put(offerId, mraidOffer);
            DraraTixLog.d(Intrinsics.stringPlus(NPStringFog.decode(""), mraidOffer.id));
            mraidOffer.ad = offer;
            mraidOffer.loaded = false;
            String url = offer.url;
            // The timer starts before the page load, so it also counts time spent loading.
            mraidOffer.scheduleTimeout(offer.settings.getTimeoutSeconds() * 1000);
            // Only the offer id is passed; the two null arguments go with mask 6, which asks for
            // their defaults.
            WebViewController.DefaultImpls.initialize$default(mraidOffer.webView, mraidOffer.id, null, null, 6, null);
            PreloadWebView webView = mraidOffer.webView;
            String postData = MraidPostData.build(mraidContent);
            // WebView.postUrl takes the body as bytes, so the built post data is encoded as UTF-8.
            byte[] bytes = postData.getBytes(Charsets.UTF_8);
            PreloadPageListener listener = new PreloadPageListener(mraidOffer);
            webView.view.postUrl(url, bytes);
            webView.listener = listener;
        }
        return Unit.INSTANCE;
    }

}
