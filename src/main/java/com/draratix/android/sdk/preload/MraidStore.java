/*
 * offers maps offer ids to PreloadedMraidOffer instances in a concurrent map, offerFactory builds
 * new offers from the context, an id and this store, and clear removes an offer. An offer's own
 * timeout also calls clear for itself. The context and scope are fixed at construction.
 */
package com.draratix.android.sdk.preload;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlinx.coroutines.CoroutineScope;

/**
 * The preloaded MRAID offers, by offer id.
 */
public final class MraidStore {

    public final Map<String, PreloadedMraidOffer> offers = new ConcurrentHashMap<>();
    public final OfferFactory offerFactory = (context, offerId, offerTimeoutSeconds, store, scope) ->
            new PreloadedMraidOffer(context, offerId, store);
    public final Context context;
    public final CoroutineScope scope;

    public MraidStore(Context context, CoroutineScope scope) {
        this.context = context;
        this.scope = scope;
    }

    // Removes the offer and stops its timeout; destroy also destroys its WebView.
    public void clear(String offerId, boolean destroy) {
        // Removing first means a missing or already cleared id returns at once, so a second clear
        // of the same id does nothing.
        PreloadedMraidOffer offer = offers.remove(offerId);
        if (offer == null) {
            return;
        }
        offer.cancelTimeout();
        // With destroy false the WebView is left alive, and disposing of it is up to the caller.
        if (destroy) {
            offer.webView.view.destroy();
        }
    }

    public interface OfferFactory {
        PreloadedMraidOffer create(Context context, String offerId, long offerTimeoutSeconds, MraidStore store, CoroutineScope scope);
    }
}
