/*
 * Opens the camera as soon as the screen starts, and again from its retake button, asking the
 * camera to write the photo to a fixed file in the external cache. When the camera returns OK, the
 * picture is decoded with ZXing. Text that URLBuilder.getContainsHttp accepts opens in the common
 * web view and the screen closes; anything else only shows a toast.
 */
package com.quaratra.planet.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.quaratra.planet.R;
import com.quaratra.planet.base.BaseActivity;
import com.quaratra.planet.base.Constant;
import com.quaratra.planet.base.URLBuilder;
import com.quaratra.planet.utils.IntentUtils;
import com.quaratra.praise.common_util.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 扫一扫: the camera photographs a QR code, which is read here; the app's own codes hold a page
 * (such as a user's invitation), which opens.
 */
public class QRCodeActivity extends BaseActivity {
    /**
     * The capture target. Every capture uses the same path, so a new photo overwrites the last
     * one.
     */
    private File photo;

    @Override
    protected int getContentView() {
        return R.layout.activity_qr_code_scan;
    }

    @Override
    protected void initView() {
        setTitleText("扫一扫");
        findViewById(R.id.tv_scan_photo).setOnClickListener(view -> capture());
    }

    @Override
    protected void initData() {
        capture();
    }

    private void capture() {
        photo = new File(getExternalCacheDir(), "qr_capture.jpg");
        // The authority must match a FileProvider declared for this package, or getUriForFile
        // throws. The content URI is what lets the camera app write into this app's cache.
        Uri output = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photo);
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, output)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // The result comes back to onActivityResult under the same request code.
        startActivityForResult(camera, Constant.REQ_QR_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture, or another request's result, is ignored and leaves the screen open
        // for a retake.
        if (requestCode != Constant.REQ_QR_CODE || resultCode != RESULT_OK) return;
        // a camera app writes to the output file; some hand back the picture's own address
        Uri picture = data != null && data.getData() != null ? data.getData() : Uri.fromFile(photo);
        String content = read(picture);
        if (content == null) {
            ToastUtils.showToast(this, "未识别到二维码，请重新拍摄");
        } else if (URLBuilder.getContainsHttp(content)) {
            IntentUtils.IntentToCommonWebView(this, true, false, R.color.white, true, content);
            finish();
        } else {
            ToastUtils.showToast(this, "无法识别的二维码");
        }
    }

    /** The text of the QR code in the picture, or null when there is none. */
    private String read(Uri picture) {
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(picture)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            return null;
        }
        if (bitmap == null) return null;
        // One ARGB int per pixel, with rows width apart; a 4000 × 3000 photo gives 12,000,000
        // ints.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        try {
            // MultiFormatReader tries every format it supports, so a barcode that is not a QR code
            // is read as well. HybridBinarizer turns the luminance into black and white before the
            // search.
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        } catch (NotFoundException e) {
            // A picture with no code found returns the same null as an unreadable file.
            return null;
        }
    }
}
