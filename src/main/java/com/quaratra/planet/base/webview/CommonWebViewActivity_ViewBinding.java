/*
 * Butter Knife binding for CommonWebViewActivity. The constructor finds container_framelayout
 * under the window's decor view, or under a given root, and stores it in mFrameLayout; unbind
 * clears it.
 */
package com.quaratra.planet.base.webview;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaratra.planet.R;

public class CommonWebViewActivity_ViewBinding implements Unbinder {
    private CommonWebViewActivity target;

    public CommonWebViewActivity_ViewBinding(CommonWebViewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CommonWebViewActivity_ViewBinding(CommonWebViewActivity target, View source) {
        this.target = target;

        // Throws if the view is missing or has another type, with a message that names the field.
        target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.container_framelayout, "field 'mFrameLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        CommonWebViewActivity target = this.target;
        // Nulling target below makes a second unbind throw here instead of clearing the bindings
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFrameLayout = null;
    }
}
