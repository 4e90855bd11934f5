/*
 * Stand-in for the valuesfeng image picker (io.valuesfeng.picker, not served by any registry): the
 * members the app calls. Instead of the library's own gallery screen, the picker asks the device's
 * gallery for images: forResult starts an ACTION_GET_CONTENT request for image/* (several allowed
 * when count > 1), whose answer comes to the activity's onActivityResult; read it with
 * PicturePickerUtils.obtainResult, which keeps at most count images.
 */
package io.valuesfeng.picker;

import android.app.Activity;
import android.content.Intent;

import io.valuesfeng.picker.engine.GlideEngine;

public final class Picker {
    private static int lastCount = 1;
    private final Activity activity;
    private int count = 1;

    private Picker(Activity activity) {
        this.activity = activity;
    }

    public static Picker from(Activity activity) {
        return new Picker(activity);
    }

    /** The most images the user may pick. */
    public Picker count(int count) {
        this.count = Math.max(1, count);
        return this;
    }

    /** The device's gallery decides whether it offers its camera. */
    public Picker enableCamera(boolean enable) {
        return this;
    }

    /** The library's thumbnail loader; the device's gallery shows its own thumbnails. */
    public Picker setEngine(GlideEngine engine) {
        return this;
    }

    /** How many images the last request allowed (PicturePickerUtils keeps no more). */
    public static int lastCount() {
        return lastCount;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        if (count > 1) intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        lastCount = count;
        activity.startActivityForResult(intent, requestCode);
    }
}
