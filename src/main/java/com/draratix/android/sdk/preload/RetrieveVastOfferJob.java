/*
 * Reads an offer JSON and looks up the matching AdState in the offer cache. If the JSON carries a
 * different, non-empty placement name, it writes that name into the state and stores the state. It
 * then hands the offer JSON and the state's JSON to the JS engine in one evaluated script. The
 * work is split at two possible suspensions, storeAd and evaluate. The state field, plus the json
 * and offer slots, carry the progress across them.
 */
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

    /**
     * json and offer hold the parsed object and AdState only while storeAd may be pending; they
     * are cast back in case 1 and nulled before evaluate.
     */
    public Object json;
    public Object offer;
    /**
     * 0 not started, 1 waiting on storeAd, 2 waiting on evaluate; other values throw.
     */
    public int state;
    public final String offerJson;
    public final VastPreloader vastPreloader;

    public RetrieveVastOfferJob(String offerJson, VastPreloader preloader, Continuation completion) {
        super(2, completion);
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
            Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
            AdState adState;
            JSONObject offerObject;
            switch (state) {
                case 0:
                    ResultKt.throwOnFailure(result);
                    offerObject = new JSONObject(offerJson);
                    String offerId = offerObject.getString(NPStringFog.decode(""));
                    PreloadApi offerCache = vastPreloader.offerCache;
                    adState = offerCache.getAd(offerId);
                    String updatedPlacementName = offerObject.optString(NPStringFog.decode(""));

                    // optString yields an empty string for a missing key, so a missing name skips
                    // the store. For example, a stored name A and a JSON name B triggers the
                    // store, while a JSON name A or no name goes straight to evaluate.
                    if (updatedPlacementName.length() > 0 && !Intrinsics.areEqual(updatedPlacementName, adState.placementName)) {
                        adState.placementName = updatedPlacementName;
                        this.json = offerObject;
                        this.offer = adState;
                        this.state = 1;
                        if (offerCache.storeAd(offerId, adState, this) == suspended) {
                            return suspended;
                        }
                    }
                    break;
                case 1:
                    adState = (AdState) this.offer;
                    offerObject = (JSONObject) this.json;
                    ResultKt.throwOnFailure(result);
                    break;
                case 2:
                    ResultKt.throwOnFailure(result);
                    return Unit.INSTANCE;
                default:
                    throw new IllegalStateException(NPStringFog.decode(""));
            }
            // Serialized after any placement update, so the script sees the new name.
            String adStateJson = adState.toJson();
            this.json = null;
            this.offer = null;
            this.state = 2;
            Object evaluated = vastPreloader.jsInterface.evaluate(NPStringFog.decode("")
                    + offerObject + NPStringFog.decode("") + adStateJson + "", this);
            // Any value other than COROUTINE_SUSPENDED is treated as finished, so only a real
            // suspension returns early.
            if ((evaluated != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : evaluated) == suspended) {
                return suspended;
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions such as JSONException without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
