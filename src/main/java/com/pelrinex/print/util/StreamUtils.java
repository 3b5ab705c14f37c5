/*
 * Copies documents into a documents folder under the app's cache directory, either from an open
 * stream or from a path opened through a registered DocumentSource, and empties that folder again.
 * The source must be registered before readCachedFile is used, and a read that fails for any
 * reason is logged and yields null instead of throwing.
 */
package com.pelrinex.print.util;

import android.content.Context;
import android.util.Log;

import com.pelrinex.print.base.BaseApplication;
import com.pelrinex.print.models.DocumentFile;
import com.pelrinex.print.source.DocumentSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;

/**
 * Stream helpers, and the cache of documents copied in for printing.
 */
public class StreamUtils {
    private static final String CACHE_DIR = "documents";
    private static DocumentSource documentSource;

    /**
     * Until this is called the source is null, so readCachedFile fails inside its try and returns
     * null.
     */
    public static void setLogFileProvider(DocumentSource source) {
        documentSource = source;
    }

    public static String readString(InputStream stream) throws IOException {
        return IOUtils.toString(stream, StandardCharsets.UTF_8);
    }

    /**
     * Opens a shared file through the registered document source and copies it into the cache.
     * Returns null when it can't be read.
     */
    public static DocumentFile readCachedFile(Context context, String path) {
        try (InputStream stream = documentSource.openStream(new DocumentFile(path))) {
            // Only the last path segment names the copy, so /a/scan.pdf and /b/scan.pdf share one
            // cache file and the later overwrites the earlier.
            return cacheFile(context, stream, new File(path).getName());
        } catch (Exception e) {
            Logger2.log(Log.ERROR, "StreamUtils", "reading " + path + " failed", e);
            return null;
        }
    }

    public static DocumentFile cacheFile(Context context, InputStream stream, String name) throws IOException {
        File directory = new File(context.getCacheDir(), CACHE_DIR);
        directory.mkdirs();
        DocumentFile file = new DocumentFile(directory, name);
        try (OutputStream out = new FileOutputStream(file)) {
            IOUtils.copy(stream, out);
        }
        return file;
    }

    public static void clearCache() {
        // listFiles gives null when the folder doesn't exist yet, as before anything was cached.
        File[] files = new File(BaseApplication.getInstance().getCacheDir(), CACHE_DIR).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
