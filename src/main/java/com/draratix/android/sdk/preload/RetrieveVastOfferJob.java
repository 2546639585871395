package com.draratix.android.sdk.preload;

import com.draratix.android.sdk.api.data.AdState;

import obfuse.NPStringFog;

import org.json.JSONObject;

public final class RetrieveVastOfferJob extends kotlin.c.b.a.l implements kotlin.e.a.m {

    public Object json;
    public Object offer;
    public int state;
    public final String offerJson;
    public final VastPreloader vastPreloader;

    public RetrieveVastOfferJob(String offerJson, VastPreloader preloader, kotlin.c.d d2) {
        super(2, d2);
        this.offerJson = offerJson;
        this.vastPreloader = preloader;
    }

    @Override
    public final kotlin.c.d create(Object value, kotlin.c.d completion) {
        return new RetrieveVastOfferJob(offerJson, vastPreloader, completion);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        return new RetrieveVastOfferJob(offerJson, vastPreloader, (kotlin.c.d) p2).invokeSuspend(kotlin.q.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            Object coroutineSuspendedInstance = kotlin.c.a.b.a();
            AdState adDescription;
            JSONObject offerJ;
            switch (state) {
                case 0:
                    kotlin.m.a(result);
                    offerJ = new JSONObject(offerJson);
                    String offerId = offerJ.getString(NPStringFog.decode(""));
                    PreloadApi offerStore = vastPreloader.offerCache;
                    adDescription = offerStore.getAd(offerId);
                    String updatedImpression = offerJ.optString(NPStringFog.decode(""));

                    if (updatedImpression.length() > 0 && !kotlin.e.b.l.a((Object) updatedImpression, (Object) adDescription.placementName)) {
                        adDescription.placementName = updatedImpression;
                        PreloadApi store = vastPreloader.offerCache;
                        this.json = offerJ;
                        this.offer = adDescription;
                        this.state = 1;
                        if (store.storeAd(offerId, adDescription, this) == coroutineSuspendedInstance) {
                            return coroutineSuspendedInstance;
                        }
                    }
                    break;
                case 1:
                    adDescription = (AdState) this.offer;
                    offerJ = (JSONObject) this.json;
                    kotlin.m.a(result);
                    break;
                case 2:
                    kotlin.m.a(result);
                    return kotlin.q.a;
                default:
                    throw new IllegalStateException(NPStringFog.decode(""));
            }
            VastPreloader preloader = vastPreloader;
            String description = adDescription.toJson();
            this.json = null;
            this.offer = null;
            this.state = 2;
            com.draratix.android.sdk.core.js.JsEngine jsInterface = preloader.jsInterface;
            Object evaluated = jsInterface.evaluate(NPStringFog.decode("")
                    + offerJ + NPStringFog.decode("") + description + "", this);
            if ((evaluated != kotlin.c.a.b.a() ? kotlin.q.a : evaluated) == coroutineSuspendedInstance) {
                return coroutineSuspendedInstance;
            }
            return kotlin.q.a;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions such as JSONException without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
