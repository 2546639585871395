/*
 * Stores one UTF-8 text file, named fileName, in the context's files directory: write replaces it,
 * read returns it and delete removes it. Each call rebuilds the path through file(context), so no
 * handle is kept between calls. All three do their I/O on the calling thread and return the result
 * directly without suspending, so the continuation goes unused.
 */
package com.draratix.android.sdk.utility;

import android.content.Context;

import com.draratix.android.sdk.analytics.ErrorReporter;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.text.Charsets;

/**
 * The FileStorage on the file of the given name in the app's files folder.
 */
public final class FileStorageImpl implements FileStorage {

    public final String fileName;
    public final ErrorReporter reporter;

    public FileStorageImpl(String fileName, ErrorReporter reporter) {
        this.fileName = fileName;
        this.reporter = reporter;
    }

    /**
     * With no open options Files.write creates the file or truncates it, so shorter contents leave
     * no old bytes behind; an IOException is only logged and gives false.
     */
    @Override
    public Object write(Context context, String contents, Continuation<? super Boolean> completion) {
        try {
            Files.write(file(context).toPath(), contents.getBytes(Charsets.UTF_8));
            return Boxing.boxBoolean(true);
        } catch (IOException exception) {
            DraraTixLog.e(String.valueOf(exception));
            return Boxing.boxBoolean(false);
        }
    }

    // The file's contents, or null where there is none or it can't be read (reported).
    @Override
    public Object read(Context context, Continuation<? super String> completion) {
        File file = file(context);
        if (!file.isFile()) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), Charsets.UTF_8);
        } catch (IOException exception) {
            reporter.reportError(ErrorType.CACHE_PERSIST_ERROR, String.valueOf(exception), 4);
            return null;
        }
    }

    /**
     * True when the file was deleted or was already absent; false only when something still exists
     * at the path, such as a non-empty directory.
     */
    @Override
    public Object delete(Context context, Continuation<? super Boolean> completion) {
        File file = file(context);
        return Boxing.boxBoolean(file.delete() || !file.exists());
    }

    private File file(Context context) {
        return new File(context.getFilesDir(), fileName);
    }
}
