package com.draratix.android.sdk.webview;

/**
 * A WebView that the SDK sets up and drives.
 */
public interface WebViewController {

    void initialize(String id, String userAgent, String textEncoding);

    final class DefaultImpls {

        // Each set bit of defaults replaces the matching argument with its default.
        public static void initialize$default(WebViewController controller, String id, String userAgent,
                                              String textEncoding, int defaults, Object unused) {
            controller.initialize(id, (defaults & 2) != 0 ? null : userAgent, (defaults & 4) != 0 ? "UTF-8" : textEncoding);
        }
    }
}
