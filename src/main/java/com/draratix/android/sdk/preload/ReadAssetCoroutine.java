package com.draratix.android.sdk.preload;

import android.content.Context;

import com.draratix.android.sdk.utility.ByteToHexTransform;

import java.security.MessageDigest;

import obfuse.NPStringFog;

public final class ReadAssetCoroutine extends kotlin.c.b.a.l implements kotlin.e.a.m {
    public Object savedFilename;
    public int label;
    public final String key;
    public final PreloadCache cache;
    public final Context context;

    @Override
    public Object invoke(Object scope, Object continuation) {
        return new ReadAssetCoroutine(key, cache, context, (kotlin.c.d) continuation).invokeSuspend(kotlin.q.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            Object suspended = kotlin.c.a.b.a();
            int label = this.label;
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
                        try {
                            kotlin.m.a(result);
                            readFileOut = result;
                            break l1;
                        } catch (Exception exception) {
                            return assetFileContents;
                        }
                    }
                    filename = (String) this.savedFilename;
                    try {
                        kotlin.m.a(result);
                        hasFile = result;
                    } catch (Exception exception) {
                        return assetFileContents;
                    }
                } else {
                    kotlin.m.a(result);
                    String s = key;
                    kotlin.e.b.l.c(s, NPStringFog.decode(""));
                    MessageDigest msgDigest = MessageDigest.getInstance(NPStringFog.decode(""));
                    byte[] bytes = s.getBytes(kotlin.l.d.b);
                    byte[] digested = msgDigest.digest(bytes);
                    ByteToHexTransform transform = ByteToHexTransform.INSTANCE;
                    filename = kotlin.a.c.a(digested, NPStringFog.decode(""), null, null, 0, null, transform, 30, null);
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
                    if (!(Boolean) hasFile) {
                        return assetFileContents;
                    }
                    PreloadStore store = cache.store;
                    Context context = this.context;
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
                assetFileContents = (String) readFileOut;
            } catch (Exception exception) {
                // Unreadable result: fall through with null contents.
            }
            return assetFileContents;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public ReadAssetCoroutine(String key, PreloadCache cache, Context context, kotlin.c.d<? super ReadAssetCoroutine> completion) {
        super(2, (kotlin.c.d) completion);
        this.key = key;
        this.cache = cache;
        this.context = context;
    }

    @Override
    public final kotlin.c.d<kotlin.q> create(Object value, kotlin.c.d<?> completion) {
        return (kotlin.c.d<kotlin.q>) (kotlin.c.d) new ReadAssetCoroutine(key, cache, context, (kotlin.c.d) completion);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
