/*
 * MraidAd is an immutable value built by Ad.Parser that pairs the url an offer is posted to with
 * Settings holding the offer id and its timeout in seconds.
 */
package com.draratix.android.sdk.api.data;

/**
 * An MRAID ad: the url its content is posted to and its settings.
 */
public final class MraidAd extends Ad {

    public final String url;
    public final Settings settings;

    public MraidAd(String url, Settings settings) {
        this.url = url;
        this.settings = settings;
    }

    public static final class Settings {

        private final String id;
        /**
         * Kept as given with no range check, so zero or negative values pass through unchanged.
         */
        private final long timeoutSeconds;

        public Settings(String id, long timeoutSeconds) {
            this.id = id;
            this.timeoutSeconds = timeoutSeconds;
        }

        public String getId() {
            return id;
        }

        public long getTimeoutSeconds() {
            return timeoutSeconds;
        }
    }
}
