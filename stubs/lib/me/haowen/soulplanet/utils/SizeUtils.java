/* Stand-in for SoulPlanet's SizeUtils (me.haowen.soulplanet, not served by any registry). */
package me.haowen.soulplanet.utils;

import android.content.Context;
import android.util.TypedValue;

public class SizeUtils {
    public static float dp2px(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
