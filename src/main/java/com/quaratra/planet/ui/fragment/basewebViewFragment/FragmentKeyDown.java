/*
 * Lets a fragment receive key presses and return whether it handled each one.
 */
package com.quaratra.planet.ui.fragment.basewebViewFragment;

import android.view.KeyEvent;

public interface FragmentKeyDown {
    boolean onFragmentKeyDown(int keyCode, KeyEvent event);
}
