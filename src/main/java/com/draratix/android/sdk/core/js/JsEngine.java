package com.draratix.android.sdk.core.js;

import kotlin.coroutines.Continuation;

/**
 * The JavaScript engine the ad logic runs in; handed in by the caller.
 */
public interface JsEngine {

    void addJavascriptInterface(Object bridge, String name);

    Object evaluate(String script, Continuation<? super String> completion);
}
