/*
 * Reads the text of a stored asset file, returning null instead of failing when the file is absent
 * or a store step throws an Exception. The key is hashed like PreloadCache.KeyHasher to form the
 * file name. PreloadStore.hasFile is asked first and readFile is called only on a true answer.
 * PreloadCache.readAssetFile runs it on the cache's coroutine context.
 */
package com.draratix.android.sdk.preload;

import android.content.Context;

import com.draratix.android.sdk.utility.ByteToHexTransform;

import java.security.MessageDigest;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import obfuse.NPStringFog;

public final class ReadAssetCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Keeps the file name across the hasFile suspension, and is cleared before readFile because it
     * is not needed after that call.
     */
    public Object savedFilename;
    /**
     * 0 at the start, 1 after hasFile and 2 after readFile; any other value throws
     * IllegalStateException.
     */
    public int label;
    public final String key;
    public final PreloadCache cache;
    public final Context context;

    @Override
    public Object invoke(Object scope, Object continuation) {
        return new ReadAssetCoroutine(key, cache, context, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
            int label = this.label;
            // Stays null on every failure path, so each early return of it means there are no
            // contents.
            String assetFileContents = null;
            Object readFileOut;
            l1: {
                String filename;
                Object hasFile;
                if (label != 0) {
                    if (label != 1) {
                        if (label != 2) {
                            throw new IllegalStateException(NPStringFog.decode(""));
                        }
                        // A failed readFile result becomes null.
                        try {
                            ResultKt.throwOnFailure(result);
                            readFileOut = result;
                            break l1;
                        } catch (Exception exception) {
                            return assetFileContents;
                        }
                    }
                    filename = (String) this.savedFilename;
                    // These Exception catches also take a CancellationException delivered on
                    // resume, because it is an Exception, so cancellation shows up here as a null
                    // result.
                    try {
                        ResultKt.throwOnFailure(result);
                        hasFile = result;
                    } catch (Exception exception) {
                        return assetFileContents;
                    }
                } else {
                    // The digest work is outside the Exception guards, so its checked exception
                    // leaves through rethrow instead of becoming null.
                    ResultKt.throwOnFailure(result);
                    Intrinsics.checkNotNullParameter(key, NPStringFog.decode(""));
                    MessageDigest messageDigest = MessageDigest.getInstance(NPStringFog.decode(""));
                    byte[] bytes = key.getBytes(Charsets.UTF_8);
                    byte[] digest = messageDigest.digest(bytes);
                    ByteToHexTransform transform = ByteToHexTransform.INSTANCE;
                    filename = ArraysKt.joinToString(digest, NPStringFog.decode(""), "", "", -1, "...", transform);
                    try {
                        PreloadStore store = cache.store;
                        this.savedFilename = filename;
                        this.label = 1;
                        hasFile = store.hasFile(filename, this);
                        if (hasFile == suspended) {
                            return suspended;
                        }
                    } catch (Exception exception) {
                        return assetFileContents;
                    }
                }
                try {
                    // A false from hasFile ends the coroutine with null, and readFile is never
                    // called.
                    if (!(Boolean) hasFile) {
                        return assetFileContents;
                    }
                    PreloadStore store = cache.store;
                    this.savedFilename = null;
                    this.label = 2;
                    readFileOut = store.readFile(filename, context, this);
                    if (readFileOut == suspended) {
                        return suspended;
                    }
                } catch (Exception exception) {
                    return assetFileContents;
                }
            }
            try {
                // A result that is not a String fails the cast and leaves the contents null.
                assetFileContents = (String) readFileOut;
            } catch (Exception exception) {
                // Unreadable result: fall through with null contents.
            }
            return assetFileContents;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public ReadAssetCoroutine(String key, PreloadCache cache, Context context, Continuation<? super ReadAssetCoroutine> completion) {
        super(2, (Continuation) completion);
        this.key = key;
        this.cache = cache;
        this.context = context;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new ReadAssetCoroutine(key, cache, context, (Continuation) completion);
    }

    /**
     * Rethrows checked exceptions unchanged, without a throws clause.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
