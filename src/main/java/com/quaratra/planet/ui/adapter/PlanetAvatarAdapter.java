/*
 * Supplies the views for a PlanetAdapter-driven star field, one PlanetView per user in the list
 * passed to the constructor. getCount tells the host how many views to request. getView builds
 * each view from the user's head image URL, with a fixed size and alternating star colour.
 * getPopularity gives each position a level from 0 to 9.
 */
package com.quaratra.planet.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaratra.planet.entity.HomeEntity;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import me.haowen.soulplanet.adapter.PlanetAdapter;
import me.haowen.soulplanet.utils.SizeUtils;
import me.haowen.soulplanet.view.PlanetView;

/**
 * 首页星球用户头像适配器
 */
public class PlanetAvatarAdapter extends PlanetAdapter {

    /**
     * Holds the list given to the constructor, not a copy, so later changes the caller makes to
     * that list show up in getCount and getView; it may be null.
     */
    private List<HomeEntity.UsersListBean> data;

    public PlanetAvatarAdapter(List<HomeEntity.UsersListBean> data) {
        this.data = data;
    }

    /**
     * 添加的图片或者控件的个数
     *
     * @return
     */
    @Override
    public int getCount() {
        // A null list counts as empty, so the host asks for no views.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int index) {
        return null;
    }

    @Override
    public void onThemeColorChanged(View oldContent, int newThemeColor) {

    }

    /**
     * 设置某个子控件处于星空中不同的高度，表示出流行度
     *
     * @param position
     * @return
     */
    @Override
    public int getPopularity(int position) {
        // Cycles through ten levels, 0 to 9, by position: position 23 gets 23 % 10 = 3, the same
        // level as position 3.
        return position % 10;
    }

    /**
     * 相当于ListView的getView()方法，生成一个视图，填充内容，显示到UI上。
     *
     * @param context
     * @param index
     * @param parent
     * @return
     */
    @Override
    public View getView(Context context, int index, ViewGroup parent) {
        PlanetView planetView = new PlanetView(context);
        planetView.setSign("");
        // Even indexes get one star colour and odd indexes the other.
        planetView.setStarColor(index % 2 == 0 ? 0xfffbd8d8 : 0xffc1f1f2);
        planetView.setHasShadow(false);
        // The index must be below data.size(); getView reads the list directly and does no null or
        // range check of its own.
        planetView.setUrl(data.get(index).userHeadimg);
        planetView.setMatch("", "");
        planetView.setMatchColor(0xffffff);
        // Sizes are given in dp and converted to pixels for this device, so each view is 40 by 65
        // dp with 20 dp of bottom padding.
        int width = (int) SizeUtils.dp2px(context, 40);
        int height = (int) SizeUtils.dp2px(context, 65);
        int bottomPadding = (int) SizeUtils.dp2px(context, 20);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        planetView.setPadding(0, 0, 0, bottomPadding);
        planetView.setLayoutParams(params);
        return planetView;
    }

    class ViewHolder {
        private RoundedImageView iv_star_icon;
        private TextView tv_star_name;
    }
}
