/*
 * Turns a Uri into a filesystem path string for code that needs a File. It returns null for a null
 * Uri or when every route fails.
 */
package com.mirivex.ymt.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class UriUtils {
    /**
     * Uri 对应的文件路径：file 直接取路径；content 先查媒体库的 _data，查不到时复制到缓存目录
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                if (path != null) {
                    return path;
                }
            }
        } catch (Exception ignored) {
        }
        // Each call makes a new timestamped copy in the cache directory, and nothing here removes
        // it. A null last path segment appears as the text null in the file name.
        File copy = new File(context.getCacheDir(), "uri_" + System.currentTimeMillis() + "_" + uri.getLastPathSegment());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buf = new byte[8192];
            int n;
            // If openInputStream returns null, in.read throws; the exception is caught and the
            // method returns null.
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return copy.getPath();
        } catch (Exception e) {
            return null;
        }
    }
}
