package com.draratix.android.sdk.preload;

import com.draratix.android.sdk.api.data.AdState;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import obfuse.NPStringFog;

import org.json.JSONObject;

/**
 * Reads back the ad states that persistAds wrote, each through AdState's own JSON.
 */
public final class ReadAdStatesCoroutine extends kotlin.c.b.a.l implements kotlin.e.a.m {
    public int label;
    public final PreloadCache cache;

    @Override
    public Object invoke(Object scope, Object continuation) {
        return new ReadAdStatesCoroutine(cache, (kotlin.c.d) continuation).invokeSuspend(kotlin.q.a);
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
                this.label = 1;
                result = cache.bannerWriter.read(cache.context, this);
                if (result == suspended) {
                    return suspended;
                }
            }
            Map<String, AdState> ads = new LinkedHashMap<>();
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
            throw rethrow(thrown);
        }
    }

    public ReadAdStatesCoroutine(PreloadCache cache, kotlin.c.d<? super ReadAdStatesCoroutine> completion) {
        super(2, (kotlin.c.d) completion);
        this.cache = cache;
    }

    @Override
    public final kotlin.c.d<kotlin.q> create(Object value, kotlin.c.d<?> completion) {
        return (kotlin.c.d<kotlin.q>) (kotlin.c.d) new ReadAdStatesCoroutine(cache, (kotlin.c.d) completion);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
