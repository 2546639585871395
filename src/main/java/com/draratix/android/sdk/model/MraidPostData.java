package com.draratix.android.sdk.model;

import java.net.URLEncoder;

import kotlin.text.Charsets;

/**
 * The form body that posts an MRAID offer's content to its url.
 */
public final class MraidPostData {

    private MraidPostData() {
    }

    public static String build(String offer) {
        return "offer=" + URLEncoder.encode(offer, Charsets.UTF_8);
    }
}
