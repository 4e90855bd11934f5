/*
 * Contract for supplying the animators to run on a given view.
 */
package com.quaratra.planet.base.animation;

import android.animation.Animator;
import android.view.View;

public  interface BaseAnimation {
     Animator[] getAnimators(View view);
}
