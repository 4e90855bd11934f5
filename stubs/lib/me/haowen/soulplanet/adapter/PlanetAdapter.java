/*
 * Stand-in for SoulPlanet's adapter (me.haowen.soulplanet, not served by any registry): what
 * SoulPlanetsView asks of the app for each star.
 */
package me.haowen.soulplanet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class PlanetAdapter {
    public abstract int getCount();

    public abstract Object getItem(int index);

    /** The star's view; the planet lays it out and answers its taps. */
    public abstract View getView(Context context, int index, ViewGroup parent);

    /** 0 to 9: a more popular star sits nearer the front. */
    public abstract int getPopularity(int position);

    public abstract void onThemeColorChanged(View view, int themeColor);
}
