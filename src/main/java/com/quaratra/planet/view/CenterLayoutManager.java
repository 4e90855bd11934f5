/*
 * Makes a RecyclerView smooth-scroll so that the target item ends up centred in the list rather
 * than just brought into view. smoothScrollToPosition builds the inner scroller, gives it the
 * target position and starts it. The scroller changes two things: where the item stops and how
 * fast it moves.
 */
package com.quaratra.planet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CenterLayoutManager extends LinearLayoutManager {
    public CenterLayoutManager(Context context) {
        super(context);
    }

    public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        CenterSmoothScroll linearSmoothScroller =
                new CenterSmoothScroll(recyclerView.getContext());
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    private class CenterSmoothScroll extends LinearSmoothScroller {

        public CenterSmoothScroll(Context context) {
            super(context);
        }
        /**
         * Ignores snapPreference and returns the box centre minus the view centre. For example, a
         * view at 100–300 in a box at 0–1000 gives 500 − 200 = 300.
         */
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int
                snapPreference){

            //使滚动至中间
            return (boxStart + (boxEnd - boxStart) / 2)
                    - (viewStart + (viewEnd - viewStart) / 2);
        }
        /**
         * Scales with screen density so one inch always takes 150 ms. At 480 dpi a pixel takes
         * 0.3125 ms.
         */
        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            //返回滑动一个pixel需要多少毫秒
            return 150f / displayMetrics.densityDpi;
        }
    }

}
