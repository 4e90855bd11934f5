/*
 * Stand-in for ethanhua's skeleton screen (com.ethanhua:skeleton, not served): while a list loads,
 * its RecyclerView shows a number of placeholder rows; hide() puts the list's own adapter back.
 */
package com.ethanhua.skeleton;

import androidx.recyclerview.widget.RecyclerView;

public class Skeleton {
    public static RecyclerViewSkeletonScreen.Builder bind(RecyclerView recyclerView) {
        return new RecyclerViewSkeletonScreen.Builder(recyclerView);
    }
}
