package com.draratix.android.sdk.preload;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * The PreloadStore on a folder under the app's files folder.
 */
public final class __MetaDataUtils implements PreloadStore {

    public final File folder;

    public __MetaDataUtils(Context context) {
        this.folder = new File(context.getFilesDir(), "preload");
    }

    @Override
    public Object initialize(kotlin.c.d<? super kotlin.q> completion) {
        folder.mkdirs();
        return kotlin.q.a;
    }

    @Override
    public Object deleteAll(kotlin.c.d<? super Boolean> completion) {
        boolean deleted = true;
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                deleted &= file.delete();
            }
        }
        return kotlin.c.b.a.b.a(deleted);
    }

    @Override
    public Object hasFile(String filename, kotlin.c.d<? super Boolean> completion) {
        return kotlin.c.b.a.b.a(new File(folder, filename).isFile());
    }

    @Override
    public Object readFile(String filename, Context context, kotlin.c.d<? super String> completion) {
        try {
            return new String(Files.readAllBytes(new File(folder, filename).toPath()), kotlin.l.d.b);
        } catch (IOException exception) {
            throw rethrow(exception);
        }
    }

    @Override
    public Object deleteFile(String filename, kotlin.c.d<? super Boolean> completion) {
        File file = new File(folder, filename);
        return kotlin.c.b.a.b.a(file.delete() || !file.exists());
    }

    @Override
    public void close() {
        // Holds no open handle: each call opens and closes its own file.
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
