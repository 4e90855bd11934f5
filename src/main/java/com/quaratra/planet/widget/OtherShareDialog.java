/*
 * Shows a bottom-sheet grid of five share and report actions in a popup and hands the tapped
 * position to a caller's listener. One lazily created instance holds the context, listener and
 * popup. Callers chain getInstance, setContext, initDialog and showDialog, and set the listener
 * with setOnItemViewClickListener before a tap. Closing the popup clears that shared state, so
 * each showing needs setContext and initDialog again.
 */
package com.quaratra.planet.widget;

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

public class OtherShareDialog {


    /**
     * Keys of each grid row map and the item_share_grid views they fill, paired by index for
     * SimpleAdapter.
     */
    String[] from = {"img", "text"};
    /**
     * Parallel to iconName: entry j of each becomes grid position j, which is the position passed
     * to the listener.
     */
    private int[] icon = {R.mipmap.icon_share_what, R.mipmap.icon_share_wechat_moments,
            R.mipmap.icon_share_copy_url, R.mipmap.icon_x_what, R.mipmap.icon_report};
    private String[] iconName = {"微信", "朋友圈", "复制链接", "私信", "举报"};
    int[] to = {R.id.share_grid_iv, R.id.share_grid_tv};

    private OnItemClickListener onItemClickListener;
    /**
     * One shared instance: mContext, the listener and the popup are dropped when the popup closes,
     * so each caller must set its own context and listener before showing.
     */
    private static OtherShareDialog instance;
    private List<Map<String, Object>> data_list;

    private Context mContext;
    private BasePopupView basePopupView;

    private OtherShareDialog() {
    }

    public OtherShareDialog setContext(Context mContext) {
        this.mContext = mContext;
        // Returns the shared instance so calls chain as
        // getInstance().setContext(..).initDialog().showDialog().
        return instance;
    }


    /**
     * Double-checked creation, so concurrent first calls still get a single instance.
     */
    public static OtherShareDialog getInstance() {
        if (instance == null) {
            synchronized (OtherShareDialog.class) {
                if (instance == null) {
                    instance = new OtherShareDialog();
                }
            }
        }

        return instance;
    }

    public OtherShareDialog initDialog() {

        // A fresh list each time keeps repeated initDialog calls from stacking duplicate rows.
        data_list = new ArrayList<>();
        getGridData();
        // autoDismiss(false) leaves closing to the explicit dismiss calls below; touching outside
        // still closes the popup.
        basePopupView = new XPopup.Builder(mContext)
                .dismissOnTouchOutside(true)
                .autoDismiss(false)
                .popupAnimation(PopupAnimation.TranslateFromBottom)
                .asCustom(new BasePopupView(mContext) {
                    @Override
                    protected int getInnerLayoutId() {
                        return R.layout.dialog_select_share_platform;
                    }

                    @Override
                    protected void onCreate() {
                        super.onCreate();
                        ((TextView) findViewById(R.id.tv_title_1)).setText("分享给好友");

                        ((GridView) findViewById(R.id.dialog_share_grid)).setAdapter(new SimpleAdapter(mContext,
                                data_list, R.layout.item_share_grid, from, to));

                        ((GridView) findViewById(R.id.dialog_share_grid)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // With no listener set, a tap does nothing and the popup stays
                                // open.
                                if (onItemClickListener != null) {
                                    onItemClickListener.onItemClick(view, position);
                                    basePopupView.dismiss();
                                }
                            }
                        });

                        findViewById(R.id.tv_title_exit).setOnClickListener(v -> dismiss());

                    }

                    // Once closed, the shared instance lets go of the screen that opened it.
                    @Override
                    public void dismiss() {
                        super.dismiss();
                        // An older popup that closes after initDialog has built a newer one must
                        // not wipe the newer popup's context and listener.
                        if (basePopupView == this) {
                            mContext = null;
                            basePopupView = null;
                            onItemClickListener = null;
                        }
                    }


                });



        return instance;
    }


    public void setOnItemViewClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Needs initDialog first, because basePopupView is null before it and again after the popup
     * closes.
     */
    public OtherShareDialog showDialog() {
       basePopupView.show();
       return instance;
    }


    /**
     * Builds one map per icon, so position 2, for example, gets the copy-link icon and label. It
     * returns the same list that initDialog created.
     */
    private List<Map<String, Object>> getGridData() {
        for (int j = 0; j < icon.length; j++) {
            Map<String, Object> map = new HashMap<>();
            map.put("img", icon[j]);
            map.put("text", iconName[j]);
          data_list.add(map);
        }
        LogUtils.i("GridView的长度" + data_list.size());
        return data_list;
    }
}
