/*
 * Splits a list of gift entries into pages of up to eight and shows each page in a ViewPager as a
 * RecyclerView grid. Each page gets its own ActionsGridviewAdapter2, kept in adapterList, whose
 * list position serves as the page index. That match holds only when pages are built in order
 * starting from page 0. One click listener per page shares the old and new selection fields across
 * all pages. It clears the previous item's background through adapterList, marks the new item, and
 * stores a flat index into the whole list, which getCheckIndex returns.
 */
package com.quaratra.planet.im.zdy;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.quaratra.planet.R;
import com.quaratra.planet.entity.LwEntity;

import java.util.ArrayList;
import java.util.List;

public class ActionsPagerAdapter2 extends PagerAdapter {

    /**
     * Set to 8 in the constructor; it fixes both page size and the arithmetic that turns a page
     * and item position into a list index.
     */
    private final int ITEM_COUNT_PER_GRID_VIEW;
    private final ViewPager viewPager;
    private final int gridViewCount;
    private final List<LwEntity.GiftListBean> actions;
    private final Context context;
    private ArrayList<ActionsGridviewAdapter2> adapterList;
    private int newPosition = -1;
    private int newIndex = -1;
    private int oldIndex = -1;
    private int oldPosition = -1;

    private int checkIndex = -1;

    public ActionsPagerAdapter2(ViewPager viewPager, List<LwEntity.GiftListBean> actions) {
        this.ITEM_COUNT_PER_GRID_VIEW = 8;
        this.context = viewPager.getContext();
        this.actions = actions;
        this.viewPager = viewPager;
        // Ceiling division: 17 entries give (17 + 7) / 8 = 3 pages, 8 give 1, and an empty list
        // gives 0, so instantiateItem never runs.
        this.gridViewCount = (actions.size() + ITEM_COUNT_PER_GRID_VIEW - 1) / ITEM_COUNT_PER_GRID_VIEW;
        // A limit equal to the page count keeps every page alive once built, so adapters in
        // adapterList keep their views for later background resets.
        viewPager.setOffscreenPageLimit(gridViewCount);
    }

    @Override
    public int getCount() {
        return gridViewCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        Log.e("instantiateItem", position + "");
        // Building page 0 starts a fresh adapterList, so a rebuild that begins at page 0 does not
        // keep adapters from the previous set of pages.
        if (position == 0) {
            if (adapterList == null) {
                adapterList = new ArrayList<>();
            } else {
                adapterList.clear();
            }
        }
        int limit = Math.min(ITEM_COUNT_PER_GRID_VIEW * (position + 1), actions.size());
        // Page 2 of 17 entries covers indices 16 up to min(24, 17) = 17, so it holds one entry;
        // subList is a view backed by actions.
        final List<LwEntity.GiftListBean> subList = actions.subList(position * ITEM_COUNT_PER_GRID_VIEW, limit);

        RecyclerView recyclerView = new RecyclerView(context);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        final ActionsGridviewAdapter2 adapter = new ActionsGridviewAdapter2(position);

        // The whole list size decides this, not the page size. Four or more entries give four
        // columns and full height. One to three entries give one column per entry and half height,
        // and the count is never 0 here.
        if (actions.size() >= 4) {//数量会明显改变高度
            layoutManager.setSpanCount(4);//最多4列
            //更改ViewPager高度
            container.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams lp = viewPager.getLayoutParams();
                    lp.height = context.getResources().getDimensionPixelOffset(R.dimen.my_vp_height);//原来的高度
                    viewPager.setLayoutParams(lp);
                }
            });

        } else {
            layoutManager.setSpanCount(actions.size());
            //更改ViewPager高度
            container.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams lp = viewPager.getLayoutParams();
                    lp.height = context.getResources().getDimensionPixelOffset(R.dimen.my_vp_height) / 2;//原来的高度的一半
                    viewPager.setLayoutParams(lp);
                }
            });
        }

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setNewData(subList);
        recyclerView.setTag(position);
        adapterList.add(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int itemPosition) {
                try {
                    //暂存（只需要Index与Position）
                    oldIndex = newIndex;
                    oldPosition = newPosition;
                    newIndex = adapter.getIndex();
                    newPosition = itemPosition;
                    Log.e("onItemClick", "adapterList：" + adapterList.size());
                    Log.e("onItemClick", "" + oldIndex + oldPosition + "; " + newIndex + "  " + newPosition);

                    //点击其他位置时，恢复原样
                    if (oldIndex != -1 && oldPosition != -1) {//初始为-1，判断是否已经点击
                        //需要判断是否数据有变化
                        if (oldIndex >= adapterList.size() || (newIndex == oldIndex && newPosition == oldPosition)) {
                            return;
                        }
                        // Any exception from this lookup or the steps after it is caught below and
                        // printed. The old and new fields stay already shifted.
                        adapterList.get(oldIndex).getViewByPosition(oldPosition, R.id.imLwLayout)
                                .setBackgroundResource(R.color.transparent);//移除背景
                    }
                    //设置当前item，check状态
                    adapter.setCheck(newIndex, newPosition, oldIndex, oldPosition);
                    //===============当前check位置==================
                    checkIndex = position * ITEM_COUNT_PER_GRID_VIEW + itemPosition;
                    Log.e("onItemClick", "当前选中 ---> " + checkIndex);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        container.addView(recyclerView);
        return recyclerView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        //页面不移除，保留已创建的视图
    }

    /**
     * Stays -1 until an item click gets past the early return above.
     */
    public int getCheckIndex(){

        return checkIndex;
    }

    /**
     * 每次更新或者不更新，都重新创建界面
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
