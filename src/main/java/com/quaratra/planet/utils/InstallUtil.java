/*
 * Builds, without starting, an install intent for an APK shared through a FileProvider whose
 * authority is the package name plus .fileprovider.
 */
package com.quaratra.planet.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class InstallUtil {
    /** The system installer's intent for a downloaded package, startable from any context. */
    public static Intent startInstallAct(Context context, File apk) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
        return new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}
