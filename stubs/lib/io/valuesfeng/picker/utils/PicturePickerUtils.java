/*
 * Stand-in for the valuesfeng picker's result reader (see io.valuesfeng.picker.Picker): the images
 * the gallery answered with, as its data Uri or, for several, its clip data.
 */
package io.valuesfeng.picker.utils;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import io.valuesfeng.picker.Picker;

import java.util.ArrayList;
import java.util.List;

public final class PicturePickerUtils {
    private PicturePickerUtils() {
    }

    /** The picked images, at most as many as the request allowed; empty when there are none. */
    public static List<Uri> obtainResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) return uris;
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        int max = Picker.lastCount();
        return uris.size() > max ? new ArrayList<>(uris.subList(0, max)) : uris;
    }
}
