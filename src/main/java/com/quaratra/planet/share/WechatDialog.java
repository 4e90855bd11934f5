/*
 * Builds and shows a popup that slides in from the bottom with a grid built from caller-supplied
 * icon and label arrays, and forwards the tapped position to a listener. The expected order is
 * getInstance, setContext, initDialog with parallel arrays, setOnItemViewClickListener, then
 * showDialog; showDialog before initDialog has no popup to show. SimpleAdapter binds each entry's
 * "img" and "text" keys to the item layout's image and text views. Closing the popup does not
 * clear the stored context, popup or listener, so they stay on the shared instance until replaced.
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

public class WechatDialog {
    private static WechatDialog instance=null;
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
    String[] from={"img","text"};
    int[] to={R.id.share_grid_iv,R.id.share_grid_tv};
    private List<Map<String, Object>> data_list;

    private WechatDialog(){
        List<String> list1=new ArrayList<>();
        list1.add("看Ta主页");
        list1.add("关注");
        list1.add("拉黑");
        list1.add("举报");

    }
    /**
     * Walks the icon array and takes the label at the same index, so iconName must be at least as
     * long as icon; e.g. 3 icons with 4 names give 3 cells and the last name is ignored.
     */
    private List<Map<String, Object>> getGridData(int icon[],String[] iconName){
        for(int i=0;i< icon.length;i++){
            Map<String, Object> map=new HashMap<String, Object>();
            map.put("img",icon[i]);
            map.put("text", iconName[i]);
            data_list.add(map);
        }
        LogUtils.i("GridView的长度"+ data_list.size());
        return data_list;
    }
    /**
     * Creates the single instance lazily; the second null check inside the lock stops two threads
     * that both saw null from each constructing one.
     */
    public static WechatDialog getInstance() {
        if (instance == null) {
            synchronized (WechatDialog.class) {
                if (instance == null) {
                    instance = new WechatDialog();
                }
            }
        }
        return instance;
    }
    /**
     * Returns the shared instance so calls can be chained.
     */
    public WechatDialog setContext(Context context) {
        this.mContext = context;
        return instance;
    }

    public WechatDialog initDialog( int icon[],String[] iconName) {
        // A fresh list on each call keeps items from an earlier initDialog out of the new grid.
        data_list = new ArrayList<Map<String,Object>>();
        getGridData(icon,iconName);

        basePopupView = new XPopup.Builder(mContext)
                .dismissOnTouchOutside(true)
                .autoDismiss(false)
                .popupAnimation(PopupAnimation.TranslateFromBottom)
                .asCustom(new BasePopupView(mContext) {
                    @Override
                    protected void onCreate() {
                        super.onCreate();
                        // The title is the same fixed text whatever icons and labels are passed.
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
                                    basePopupView.dismiss();
                                }
                            }
                        });
                        // The exit button closes the popup without touching the stored listener or
                        // context.
                        findViewById(R.id.tv_title_exit).setOnClickListener((v) -> {
                            dismiss();
                        });
                    }

                    @Override
                    protected int getInnerLayoutId() {
                        return R.layout.dialog_select_share_platform;
                    }
                });

        return instance;
    }

    /**
     * Read at tap time, so it may be set before or after initDialog, and it stays in place across
     * closes.
     */
    public void setOnItemViewClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Shows the popup built by the most recent initDialog.
     */
    public WechatDialog showDialog() {
        basePopupView.show();
        return instance;
    }




}
