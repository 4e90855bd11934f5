/*
 * Stand-in for Luban (top.zibin.luban; no registry serves a version with this listener): the
 * members the app calls. The loaded images are compressed one by one off the main thread: each is
 * decoded at a power-of-two sample size that brings its longer side to at most 1600 px, turned
 * upright by its EXIF orientation and saved as a JPEG in the app's cache dir. Images of at most
 * ignoreBy KB, and those the filter rejects, come back unchanged. The listener's calls come on the
 * main thread: onStart, then onSuccess(file) or onError, once per image.
 */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class Luban {
    private static final int MAX_SIDE = 1600;
    private static final int QUALITY = 75;

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private final List<String> paths = new ArrayList<>();
        private int ignoreByKb = 100;
        private CompressionPredicate filter;
        private OnCompressListener listener;

        private Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder load(String path) {
            paths.add(path);
            return this;
        }

        public Builder ignoreBy(int kb) {
            ignoreByKb = kb;
            return this;
        }

        public Builder filter(CompressionPredicate filter) {
            this.filter = filter;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        /** Compresses the images one after another on a thread of their own. */
        public void launch() {
            Handler main = new Handler(Looper.getMainLooper());
            OnCompressListener listener = this.listener;
            List<String> paths = new ArrayList<>(this.paths);
            new Thread(() -> {
                for (String path : paths) {
                    if (listener != null) main.post(listener::onStart);
                    try {
                        File file = compress(path);
                        if (listener != null) main.post(() -> listener.onSuccess(file));
                    } catch (Exception | OutOfMemoryError e) {
                        if (listener != null) main.post(() -> listener.onError(e));
                    }
                }
            }, "luban").start();
        }

        private File compress(String path) throws IOException {
            File source = new File(path);
            if (filter != null && !filter.apply(path)) return source;
            if (!source.isFile()) throw new IOException("no such image: " + path);
            if (source.length() <= ignoreByKb * 1024L) return source;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) options.inSampleSize *= 2;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) throw new IOException("not an image: " + path);
            int degrees = rotation(path);
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            File dir = new File(context.getCacheDir(), "luban");
            if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot make " + dir);
            File out = File.createTempFile("luban_", ".jpg", dir);
            try (OutputStream os = new FileOutputStream(out)) {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os)) throw new IOException("cannot encode " + path);
            } finally {
                bitmap.recycle();
            }
            return out;
        }
    }

    /** How far the image must turn to be upright, by its EXIF orientation; 0 when it has none. */
    private static int rotation(String path) {
        try {
            return new ExifInterface(path).getRotationDegrees();
        } catch (IOException e) {
            return 0;
        }
    }
}
