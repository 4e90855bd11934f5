package cc.shinichi.library.view.listener;

import android.view.View;

/** Hears how far a picture has loaded, in percent, on the progress view of the chosen layout. */
public interface OnOriginProgressListener {
    void progress(View progressView, int progress);

    void finish(View progressView);
}
