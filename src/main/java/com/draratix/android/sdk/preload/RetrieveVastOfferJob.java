package com.draratix.android.sdk.preload;

import com.draratix.android.sdk.api.data.AdState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import obfuse.NPStringFog;

import org.json.JSONObject;

public final class RetrieveVastOfferJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object json;
    public Object offer;
    public int state;
    public final String offerJson;
    public final VastPreloader vastPreloader;

    public RetrieveVastOfferJob(String offerJson, VastPreloader preloader, Continuation d2) {
        super(2, d2);
        this.offerJson = offerJson;
        this.vastPreloader = preloader;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new RetrieveVastOfferJob(offerJson, vastPreloader, completion);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        return new RetrieveVastOfferJob(offerJson, vastPreloader, (Continuation) p2).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            Object coroutineSuspendedInstance = IntrinsicsKt.getCOROUTINE_SUSPENDED();
            AdState adDescription;
            JSONObject offerJ;
            switch (state) {
                case 0:
                    ResultKt.throwOnFailure(result);
                    offerJ = new JSONObject(offerJson);
                    String offerId = offerJ.getString(NPStringFog.decode(""));
                    PreloadApi offerStore = vastPreloader.offerCache;
                    adDescription = offerStore.getAd(offerId);
                    String updatedImpression = offerJ.optString(NPStringFog.decode(""));

                    if (updatedImpression.length() > 0 && !Intrinsics.areEqual((Object) updatedImpression, (Object) adDescription.placementName)) {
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
                    ResultKt.throwOnFailure(result);
                    break;
                case 2:
                    ResultKt.throwOnFailure(result);
                    return Unit.INSTANCE;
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
            if ((evaluated != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : evaluated) == coroutineSuspendedInstance) {
                return coroutineSuspendedInstance;
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions such as JSONException without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
