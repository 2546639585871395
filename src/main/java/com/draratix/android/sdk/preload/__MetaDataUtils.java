/*
 * A PreloadStore backed by a preload folder inside the app's files folder. Every method works
 * synchronously and returns its answer directly, never the suspended marker, so the continuations
 * go unread.
 */
package com.draratix.android.sdk.preload;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.text.Charsets;

/**
 * The PreloadStore on a folder under the app's files folder.
 */
public final class __MetaDataUtils implements PreloadStore {

    public final File folder;

    public __MetaDataUtils(Context context) {
        this.folder = new File(context.getFilesDir(), "preload");
    }

    @Override
    public Object initialize(Continuation<? super Unit> completion) {
        // mkdirs also creates missing parent folders; its result is not checked.
        folder.mkdirs();
        return Unit.INSTANCE;
    }

    @Override
    public Object deleteAll(Continuation<? super Boolean> completion) {
        boolean deleted = true;
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                // The non-short-circuit &= still tries every file after a failure: with three
                // files and the second one undeletable, all three are attempted and the answer is
                // false. Only direct children are listed, and a missing folder yields true.
                deleted &= file.delete();
            }
        }
        return Boxing.boxBoolean(deleted);
    }

    @Override
    public Object hasFile(String filename, Continuation<? super Boolean> completion) {
        // isFile is false for a directory of that name as well as for a missing file.
        return Boxing.boxBoolean(new File(folder, filename).isFile());
    }

    @Override
    public Object readFile(String filename, Context context, Continuation<? super String> completion) {
        try {
            return new String(Files.readAllBytes(new File(folder, filename).toPath()), Charsets.UTF_8);
        } catch (IOException exception) {
            throw rethrow(exception);
        }
    }

    @Override
    public Object deleteFile(String filename, Continuation<? super Boolean> completion) {
        File file = new File(folder, filename);
        // True when the file was deleted or was never there; false only when it still exists
        // afterwards.
        return Boxing.boxBoolean(file.delete() || !file.exists());
    }

    @Override
    public void close() {
        // Holds no open handle: each call opens and closes its own file.
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
