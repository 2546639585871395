/*
 * Parser.fromJson turns a server JSON string into an MraidAd wrapped in Outcome.Success, or into
 * an Outcome.Failure carrying the JSONException, and reports that failure only on request. Parser
 * holds no state and is reached through its single INSTANCE.
 */
package com.draratix.android.sdk.api.data;

import com.draratix.android.sdk.analytics.AnalyticsReporter;
import com.draratix.android.sdk.utility.ErrorType;
import com.draratix.android.sdk.utility.Outcome;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An ad as the server describes it.
 */
public abstract class Ad {

    public static final class Parser {

        public static final Parser INSTANCE = new Parser();

        private Parser() {
        }

        // Reads an MRAID ad; JSON it can't read is a Failure, reported when reportErrors is set.
        public Outcome<Ad> fromJson(String json, boolean reportErrors, AnalyticsReporter reporter) {
            try {
                JSONObject object = new JSONObject(json);
                JSONObject settings = object.getJSONObject("settings");
                // The url and settings keys are required, and so are id and timeoutSeconds inside
                // settings; any missing one throws. Example: url u with settings id a and
                // timeoutSeconds 30 gives an MraidAd for u with id a and a 30 second timeout.
                return new Outcome.Success<>(new MraidAd(object.getString("url"),
                        new MraidAd.Settings(settings.getString("id"), settings.getLong("timeoutSeconds"))));
            } catch (JSONException exception) {
                // reporter is only touched here, so it may be null when reportErrors is false;
                // String.valueOf turns a null message into the text null.
                if (reportErrors) {
                    reporter.reportError(ErrorType.AD_PARSE_ERROR, String.valueOf(exception.getMessage()), 4);
                }
                return new Outcome.Failure<>(exception);
            }
        }
    }
}
