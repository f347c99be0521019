package com.quaveno.supplier.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns the Uri of a picked picture into a file path for new File(path).
 */
public class ImageUtils {

    /**
     * A file:// Uri gives its own path. A content:// Uri is copied into a new file in the cache
     * directory (keeping the picture's extension), because the app cannot read the provider's
     * file directly, and that copy's path is returned.
     *
     * @return the path, or null when the Uri is null or cannot be read
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        File file = null;
        try {
            file = File.createTempFile("pick_", getSuffix(resolver, uri), context.getCacheDir());
            try (InputStream in = resolver.openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                if (in == null) {
                    throw new IOException("no stream for " + uri);
                }
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
            return file.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            if (file != null) {
                file.delete();
            }
            return null;
        }
    }

    /**
     * ".jpg" and the like, from the picture's display name or else its MIME type; null (a .tmp
     * file) when neither tells.
     */
    private static String getSuffix(ContentResolver resolver, Uri uri) {
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String name = cursor.getString(0);
                if (name != null && name.lastIndexOf('.') > 0) {
                    return name.substring(name.lastIndexOf('.'));
                }
            }
        } catch (RuntimeException e) {
            // no display name; fall back to the MIME type
        }
        try {
            String type = resolver.getType(uri);
            String ext = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
            return ext == null ? null : "." + ext;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
