package com.quaratra.planet.utils.luban;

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

/**
 * Image compression, Luban 1.0 style: get(context).load(file).putGear(gear)
 * .setCompressListener(listener).launch(). The image is decoded at a power-of-two sample size that
 * brings its longer side within the gear's limit, turned upright by its EXIF orientation and saved
 * as a JPEG in the app's cache dir, off the main thread. Gear 3 compresses harder (1280 px,
 * quality 60) than the other gears (1920 px, quality 80). The listener's calls come on the main thread.
 */
public class Luban {
    /**
     * The default gear when putGear is never called.
     */
    private static final int THIRD_GEAR = 3;

    private final Context context;
    private File file;
    private int gear = THIRD_GEAR;
    private OnCompressListener listener;

    private Luban(Context context) {
        // Uses the application context, so the worker thread never holds an activity.
        this.context = context.getApplicationContext();
    }

    public static Luban get(Context context) {
        return new Luban(context);
    }

    public Luban load(File file) {
        this.file = file;
        return this;
    }

    public Luban putGear(int gear) {
        this.gear = gear;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        Handler main = new Handler(Looper.getMainLooper());
        // onStart is posted before the thread starts. The main looper runs posts in order, so
        // onStart always comes before onSuccess or onError.
        if (listener != null) main.post(listener::onStart);
        // Each launch starts its own thread, with no pool and no limit.
        new Thread(() -> {
            try {
                File out = compress();
                if (listener != null) main.post(() -> listener.onSuccess(out));
            } catch (Exception | OutOfMemoryError e) {
                if (listener != null) main.post(() -> listener.onError(e));
            }
        }, "luban").start();
    }

    private File compress() throws IOException {
        int maxSide = gear == THIRD_GEAR ? 1280 : 1920;
        String path = file.getAbsolutePath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A bounds-only decode reads the size without allocating pixels. For a non-image, the
        // sizes stay negative, the loop below does not run, and the decode that follows returns
        // null.
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > maxSide) options.inSampleSize *= 2;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // A null bitmap means the file could not be decoded; this surfaces as onError.
        if (bitmap == null) throw new IOException("not an image: " + path);
        // The rotation is read from the source file, because the sampled bitmap carries no EXIF.
        int degrees = rotation(path);
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        File dir = new File(context.getCacheDir(), "luban");
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot make " + dir);
        // createTempFile gives each run a unique name, so parallel compressions never overwrite
        // each other. The caller owns the output file.
        File out = File.createTempFile("luban_", ".jpg", dir);
        try (OutputStream os = new FileOutputStream(out)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, gear == THIRD_GEAR ? 60 : 80, os)) throw new IOException("cannot encode " + path);
        } finally {
            // Recycled whether or not encoding succeeded. The bitmap is never used after this.
            bitmap.recycle();
        }
        return out;
    }

    /** How far the image must turn to be upright, by its EXIF orientation; 0 when it has none. */
    private static int rotation(String path) {
        try {
            return new ExifInterface(path).getRotationDegrees();
        } catch (IOException e) {
            // Unreadable EXIF counts as already upright instead of failing the compression.
            return 0;
        }
    }
}
