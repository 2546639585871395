package com.draratix.android.sdk.preload;

import com.draratix.android.sdk.api.data.Ad;
import com.draratix.android.sdk.api.data.MraidAd;
import com.draratix.android.sdk.utility.DraraTixLog;
import com.draratix.android.sdk.utility.Outcome;

import java.nio.charset.Charset;

import obfuse.NPStringFog;

public final class OnMraidOfferJob extends kotlin.c.b.a.l implements kotlin.e.a.m {

    public final String adId;
    public final VastPreloader vastPreloader;
    public final String offerId;
    public final long timestamp;
    public final String mraidContent;

    public OnMraidOfferJob(String adIdParam, VastPreloader vastPreloaderParam, String offerIdParam, long timestamp, String mraidContent, kotlin.c.d d) {
        super(2, d);
        this.adId = adIdParam;
        this.vastPreloader = vastPreloaderParam;
        this.offerId = offerIdParam;
        this.timestamp = timestamp;
        this.mraidContent = mraidContent;
    }

    @Override
    public final kotlin.c.d create(Object value, kotlin.c.d<?> completion) {
        return new OnMraidOfferJob(adId, vastPreloader, offerId, timestamp, mraidContent, completion);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        return ((OnMraidOfferJob) create(p1, (kotlin.c.d) p2)).invokeSuspend(kotlin.q.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.c.a.b.a();
        kotlin.m.a(result);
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
                if (kotlin.e.b.l.a(currentOffer == null ? (Object) null : (Object) currentOffer.settings.getId(), (Object) offer.settings.getId())) {
                    MraidAd preloadedAd = storedOffer.ad;
                    if (preloadedAd == null) {
                        return kotlin.q.a;
                    }
                    storedOffer.scheduleTimeout(preloadedAd.settings.getTimeoutSeconds() * 1000);
                    return kotlin.q.a;
                } else {
                    mraidStore.clear(offerId, true);
                }
            }
            PreloadedMraidOffer mraidOffer = mraidStore.offerFactory.create(mraidStore.context, offerId, timestamp, mraidStore, mraidStore.scope);
            mraidStore.offers.put(offerId, mraidOffer);
            DraraTixLog.d(kotlin.e.b.l.a(NPStringFog.decode(""), (Object) mraidOffer.id));
            mraidOffer.ad = offer;
            mraidOffer.loaded = false;
            String url = offer.url;
            mraidOffer.scheduleTimeout(offer.settings.getTimeoutSeconds() * 1000);
            com.draratix.android.sdk.webview.WebViewController.DefaultImpls.initialize$default(
                    (com.draratix.android.sdk.webview.WebViewController) mraidOffer.webView, mraidOffer.id,
                    (String) null, (String) null, 6, (Object) null);
            com.draratix.android.sdk.webview.PreloadWebView webView = mraidOffer.webView;
            String postData = com.draratix.android.sdk.model.MraidPostData.build(mraidContent);
            Charset charset = kotlin.l.d.b;
            byte[] bytes = postData.getBytes(charset);
            PreloadPageListener listener = new PreloadPageListener(mraidOffer);
            webView.view.postUrl(url, bytes);
            webView.listener = listener;
        }
        return kotlin.q.a;
    }

}
