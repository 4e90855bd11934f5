package com.quaratra.praise.common_util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** File paths for picked images. */
public class PicUtils {

    /**
     * A file path for the image: the path of a file:// Uri; for a content:// Uri the file
     * MediaStore names (its _data column) when it can be read, otherwise a copy of the content in
     * the app's cache dir. Null when the image cannot be reached.
     */
    public static String getPicPath(Context context, Uri uri) {
        if (uri == null) return null;
        // A Uri with no scheme is taken as a plain path.
        if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return uri.getPath();
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) return null;
        String data = column(context, uri, MediaStore.MediaColumns.DATA);
        // The _data path may be missing or unreadable, so it is used only when the file can be
        // read now.
        if (data != null && new File(data).canRead()) return data;
        String name = column(context, uri, OpenableColumns.DISPLAY_NAME);
        if (name == null) name = uri.getLastPathSegment();
        // getName keeps only the last segment, so a name holding slashes still lands inside the
        // picked dir.
        name = new File(String.valueOf(name)).getName();
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
        // The extension comes from the MIME type and is added only when the name has none.
        if (!name.contains(".") && extension != null) name += "." + extension;
        File dir = new File(context.getCacheDir(), "picked");
        // The time prefix keeps copies of same-named images apart.
        File copy = new File(dir, System.currentTimeMillis() + "_" + name);
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // A null stream or a dir that cannot be made gives null before any file is written.
            if (in == null || !(dir.isDirectory() || dir.mkdirs())) return null;
            try (OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (Exception e) {
            // Removes a partial copy left by a failed read or write.
            copy.delete();
            return null;
        }
    }

    /** One column of the Uri's row, or null. */
    private static String column(Context context, Uri uri, String column) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) return null;
            int index = cursor.getColumnIndex(column);
            return index < 0 ? null : cursor.getString(index);
        } catch (Exception e) {
            return null;
        }
    }
}
