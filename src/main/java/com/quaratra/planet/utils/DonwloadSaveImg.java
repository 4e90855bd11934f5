package com.quaratra.planet.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.quaratra.praise.common_util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Saves an image from the web to the phone: donwloadImg fetches it through the app's HTTP client
 * off the main thread and stores it in the app's pictures dir as <fileName>.jpg (or .png for a
 * PNG), adds it to the gallery and toasts "保存成功", or "保存失败" when it cannot.
 */
public class DonwloadSaveImg {
    /**
     * Written from the HTTP callback thread and read from others, hence volatile.
     */
    private static volatile String file;

    /** The local path of the last image saved, or null before the first. */
    public static String getFile() {
        return file;
    }

    public static void donwloadImg(Context context, String url, String fileName) {
        // The application context outlives the screen that asked for the download.
        Context app = context.getApplicationContext();
        Handler main = new Handler(Looper.getMainLooper());
        Request request;
        try {
            // A malformed URL throws here, and the failure toast shows at once on the calling
            // thread.
            request = new Request.Builder().url(url).build();
        } catch (RuntimeException e) {
            ToastUtils.showToast(app, "保存失败");
            return;
        }
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp calls back on a background thread; toasts are posted to the main thread.
                main.post(() -> ToastUtils.showToast(app, "保存失败"));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String saved;
                // The response is closed whether or not its body was read.
                try (Response r = response) {
                    saved = r.isSuccessful() ? save(app, r.body().bytes(), fileName) : null;
                } catch (Exception e) {
                    saved = null;
                }
                // Only a successful save replaces the path, so getFile keeps the last good one.
                if (saved != null) file = saved;
                String text = saved != null ? "保存成功" : "保存失败";
                main.post(() -> ToastUtils.showToast(app, text));
            }
        });
    }

    /** Writes a JPEG or PNG as it came, other images as JPEG; the path, or null if it is no image. */
    private static String save(Context context, byte[] bytes, String fileName) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the header, to learn the type without decoding the pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        // No type means the bytes are no image; nothing is written.
        if (options.outMimeType == null) return null;
        boolean png = "image/png".equals(options.outMimeType);
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Falls back to internal storage when external storage is unavailable.
        if (dir == null) dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        if (!dir.isDirectory() && !dir.mkdirs()) return null;
        // An existing file of that name is overwritten.
        File out = new File(dir, fileName + (png ? ".png" : ".jpg"));
        try (OutputStream os = new FileOutputStream(out)) {
            if (png || "image/jpeg".equals(options.outMimeType)) {
                os.write(bytes);
            } else {
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmap == null || !bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os)) throw new IOException("cannot encode");
            }
        } catch (IOException e) {
            // A partly written file is removed before the failure is passed on.
            out.delete();
            throw e;
        }
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), out.getAbsolutePath(), out.getName(), null);
        } catch (Exception e) {
            // the file is saved; only the gallery does not list it
        }
        return out.getAbsolutePath();
    }
}
