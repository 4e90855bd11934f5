/*
 * Stand-in for SoulPlanet's PlanetView (me.haowen.soulplanet, not served by any registry): a star
 * on the planet, drawn as the round avatar its URL names (loaded with Glide) inside a ring of the
 * star colour, with the sign and the match text below when they are not empty. Every star has the
 * id planet_view, so a person can tap the n-th one.
 */
package me.haowen.soulplanet.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import me.haowen.soulplanet.R;
import me.haowen.soulplanet.utils.SizeUtils;

public class PlanetView extends LinearLayout {
    private final ImageView star;
    private final TextView sign;
    private final TextView match;
    private final GradientDrawable ring = new GradientDrawable();

    public PlanetView(Context context) {
        super(context);
        setId(R.id.planet_view);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = (int) SizeUtils.dp2px(context, 2), size = (int) SizeUtils.dp2px(context, 36);
        star = new ImageView(context);
        star.setPadding(pad, pad, pad, pad);
        ring.setShape(GradientDrawable.OVAL);
        star.setBackground(ring);
        addView(star, new LayoutParams(size, size));
        sign = text(context, 10);
        match = text(context, 9);
    }

    private TextView text(Context context, int sp) {
        TextView text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        text.setTextColor(0xFFFFFFFF);
        text.setSingleLine();
        text.setVisibility(GONE);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return text;
    }

    private static void show(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setSign(String text) {
        show(sign, text);
    }

    /** The ring's colour, an ARGB value. */
    public void setStarColor(int color) {
        ring.setColor(color);
    }

    public void setHasShadow(boolean hasShadow) {
        star.setElevation(hasShadow ? SizeUtils.dp2px(getContext(), 3) : 0);
    }

    public void setUrl(String url) {
        GradientDrawable blank = new GradientDrawable();
        blank.setShape(GradientDrawable.OVAL);
        blank.setColor(0xFF8A8FB5);
        Glide.with(getContext()).load(url).placeholder(blank).error(blank).circleCrop().into(star);
    }

    public void setMatch(String text, String tail) {
        show(match, TextUtils.isEmpty(text) && TextUtils.isEmpty(tail) ? "" : text + tail);
    }

    public void setMatchColor(int color) {
        match.setTextColor(color);
    }
}
