/*
 * State 0 asks cache.bannerWriter to read its stored text; if the read suspends, resumption in
 * state 1 receives that text as result. Either way the text is parsed into a LinkedHashMap from
 * outer key to AdState, kept in the order the JSON keys were iterated, and that map is the
 * coroutine's result.
 */
package com.draratix.android.sdk.preload;

import com.draratix.android.sdk.api.data.AdState;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import obfuse.NPStringFog;

import org.json.JSONObject;

/**
 * Reads back the ad states that persistAds wrote, each through AdState's own JSON.
 */
public final class ReadAdStatesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final PreloadCache cache;

    @Override
    public Object invoke(Object scope, Object continuation) {
        return new ReadAdStatesCoroutine(cache, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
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
                this.label = 1;
                result = cache.bannerWriter.read(cache.context, this);
                if (result == suspended) {
                    return suspended;
                }
            }
            Map<String, AdState> ads = new LinkedHashMap<>();
            // A null read yields an empty map rather than an error. Each value is a string holding
            // one AdState's own JSON, parsed again by AdState.fromJson; for example, an outer key
            // home whose value is the string {"version":2} gives home mapped to a state with
            // version 2. The map key comes from the outer object, not from the state's
            // placementName, so the two can differ.
            if (result != null) {
                JSONObject adJsonState = new JSONObject((String) result);
                Iterator<String> names = adJsonState.keys();
                while (names.hasNext()) {
                    String name = names.next();
                    ads.put(name, AdState.fromJson(adJsonState.getString(name), cache));
                }
            }
            return ads;
        } catch (Throwable thrown) {
            // rethrow passes any Throwable on unchanged, which lets a JSONException escape
            // invokeSuspend even though it is checked and not declared.
            throw rethrow(thrown);
        }
    }

    public ReadAdStatesCoroutine(PreloadCache cache, Continuation<? super ReadAdStatesCoroutine> completion) {
        super(2, (Continuation) completion);
        this.cache = cache;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new ReadAdStatesCoroutine(cache, (Continuation) completion);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
