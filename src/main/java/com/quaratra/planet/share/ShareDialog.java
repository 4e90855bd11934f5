/*
 * Builds and shows a popup that slides in from the bottom with a grid of platform icons and
 * labels, and forwards the tapped position to a caller-supplied listener. The expected order is
 * getInstance, setContext, initDialog to fill data_list and construct the popup,
 * setOnItemViewClickListener, then showDialog; showDialog before initDialog has no popup to show.
 * SimpleAdapter binds each entry's "img" and "text" keys to the item layout's image and text
 * views. Closing the popup clears the context, popup and listener on the shared instance, so each
 * new showing needs initDialog and the listener again.
 */
package com.quaratra.planet.share;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.quaratra.planet.R;
import com.quaratra.planet.ui.adapter.OnItemClickListener;
import com.quaratra.praise.common_util.LogUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide singleton. Every setter returns the shared instance, so calls chain; the context,
 * popup and listener are dropped when the popup closes.
 */
public class ShareDialog {
    private static ShareDialog instance = null;
    private Context mContext;
    private BasePopupView basePopupView;
    private String mShareTitle;
    private String mShareContent;
    private String ImgUrl;
    private String shareUrl;
    private OnItemClickListener onItemClickListener;
    /**
     * Paired by position with to: "img" feeds the image view and "text" feeds the label view of
     * each grid cell.
     */
    String[] from = {"img", "text"};
    /**
     * Parallel with iconName: index i of both arrays forms one grid cell, so the arrays must stay
     * the same length.
     */
    private int[] icon = new int[]{R.mipmap.icon_share_what, R.mipmap.icon_share_qq,
            R.mipmap.icon_share_wechat_moments, R.mipmap.icon_share_copy_url};
    /**
     * Parallel with iconNames; this set replaces the QQ entry with a final delete entry.
     */
    private int[] icons = new int[]{R.mipmap.icon_share_what, R.mipmap.icon_share_wechat_moments,
            R.mipmap.icon_share_copy_url, R.mipmap.icon_delect};
    private String[] iconName = {"微信", "QQ",
            "朋友圈", "复制链接"};
    private String[] iconNames = {"微信", "朋友圈", "复制链接", "删除"};
    int[] to = {R.id.share_grid_iv, R.id.share_grid_tv};
    /**
     * Replaced by a new list on each initDialog, so items from earlier calls do not pile up.
     */
    private List<Map<String, Object>> data_list;

    private ShareDialog() {
    }

    /**
     * Appends the chosen set to data_list and returns the same list.
     */
    private List<Map<String, Object>> getGridData(boolean isDelete) {
        addGridItems(isDelete);

        LogUtils.i("GridView的长度" + data_list.size());
        return data_list;
    }

    /**
     * Creates the single instance lazily; the second null check inside the lock stops two threads
     * that both saw null from each constructing one.
     */
    public static ShareDialog getInstance() {
        if (instance == null) {
            synchronized (ShareDialog.class) {
                if (instance == null) {
                    instance = new ShareDialog();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the shared instance so calls can be chained.
     */
    public ShareDialog setContext(Context context) {
        this.mContext = context;
        return instance;
    }

    public ShareDialog initDialog(boolean isDelete) {
        // A fresh list here means two initDialog calls still show 4 cells, not 8.
        data_list = new ArrayList<Map<String, Object>>();
        getGridData(isDelete);
        // Tapping outside the popup closes it, which also runs the dismiss override below.
        basePopupView = new XPopup.Builder(mContext)
                .dismissOnTouchOutside(true)
                .autoDismiss(false)
                .popupAnimation(PopupAnimation.TranslateFromBottom)
                .asCustom(new BasePopupView(mContext) {
                    @Override
                    protected void onCreate() {
                        super.onCreate();
                        TextView tvTitle=findViewById(R.id.tv_title_1);
                          tvTitle.setText("分享给好友");
                        ((GridView) findViewById(R.id.dialog_share_grid)).setAdapter(new SimpleAdapter(mContext,
                                data_list, R.layout.item_share_grid, from, to));
                        ((GridView) findViewById(R.id.dialog_share_grid)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // With no listener set, a tap neither reports the position nor
                                // closes the popup.
                                if (onItemClickListener != null) {
                                    onItemClickListener.onItemClick(view, position);
                                    // Closing through the field runs the override below, which
                                    // nulls the field and the listener afterwards.
                                    basePopupView.dismiss();
                                }
                            }
                        });
                        // The exit button closes through the same override, so it also releases
                        // the stored state.
                        findViewById(R.id.tv_title_exit).setOnClickListener((v) -> {
                            dismiss();
                        });
                    }

                    @Override
                    protected int getInnerLayoutId() {
                        return R.layout.dialog_select_share_platform;
                    }

                    // Once closed, the shared instance lets go of the screen that opened it.
                    @Override
                    public void dismiss() {
                        super.dismiss();
                        // Only the popup that is still current clears the shared fields, so an
                        // older popup closing late cannot wipe state built by a later initDialog.
                        if (basePopupView == this) {
                            mContext = null;
                            basePopupView = null;
                            onItemClickListener = null;
                        }
                    }
                });

        return instance;
    }

    /**
     * Read at tap time, so it may be set before or after initDialog, but it must be set again
     * after each close because dismiss clears it.
     */
    public void setOnItemViewClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ShareDialog showDialog() {
        basePopupView.show();
        return instance;
    }

    /**
     * Chooses the icon set by flag; the grid position equals the array index, e.g. with isDelete
     * true position 3 is the delete entry, otherwise position 1 is QQ.
     */
    private void addGridItems(boolean isDelete) {
        if (isDelete) {
            for (int i = 0; i < icons.length; i++) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("img", icons[i]);
                map.put("text", iconNames[i]);
                data_list.add(map);
            }
        } else {
            for (int i = 0; i < icon.length; i++) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("img", icon[i]);
                map.put("text", iconName[i]);
                data_list.add(map);
            }
        }
    }
}
