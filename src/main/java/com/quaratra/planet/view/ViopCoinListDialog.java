/*
 * Builds and shows a bottom-sheet popup listing VIP price options in a three-column grid, lets the
 * user pick one option, and passes its index to a listener. The calls go in this order:
 * getInstance, setContext, initDialog with the list, optionally setOnItemViewClickListener, then
 * showDialog. The popup's click handlers share this object's currentPosition, onItemClickListener
 * and basePopupView fields. They also write isCheck on the caller's list entries and can clear
 * that list.
 */
package com.quaratra.planet.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaratra.planet.R;
import com.quaratra.planet.entity.VipPicEntitiy;
import com.quaratra.planet.ui.adapter.OnItemClickListener;
import com.quaratra.planet.ui.adapter.VipListAdapter;
import com.quaratra.planet.utils.SpaceItemDecorations;
import com.quaratra.praise.common_util.LogUtils;
import com.quaratra.praise.common_util.ToastUtils;
import com.quaratra.praise.utils.AppUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;

import java.util.List;

public class ViopCoinListDialog {
    /**
     * Replaced on each getInstance call; the builder methods return this field, not this.
     */
    private static ViopCoinListDialog instance;
    private Context mContext;
    private BasePopupView basePopupView;
    private OnItemClickListener onItemClickListener;
    /**
     * -1 means no option is selected; any other value is an index into the list given to
     * initDialog.
     */
    private int currentPosition = -1;
    private ViopCoinListDialog() {

    }

    /**
     * Creates a new object on every call, so no selection or popup is carried over from an earlier
     * dialog.
     */
    public static ViopCoinListDialog getInstance() {
        instance = new ViopCoinListDialog();
        return instance;
    }

    public ViopCoinListDialog setContext(
            Context context
    ) {
        this.mContext = context;
        return instance;
    }

    /**
     * mContext must already be set, because both the XPopup builder and the inner view use it;
     * autoDismiss(false) keeps the popup open until code calls dismiss.
     */
    public ViopCoinListDialog initDialog(List<VipPicEntitiy> picList){
        basePopupView = new XPopup.Builder(mContext)
                .dismissOnTouchOutside(true)
                .autoDismiss(false)
                .popupAnimation(PopupAnimation.TranslateFromBottom)
                .asCustom(new BasePopupView(mContext) {
                    @Override
                    protected int getInnerLayoutId() {
                        return R.layout.dialog_select_vip_pic_list;
                    }

                    @Override
                    protected void onCreate() {
                        super.onCreate();
                        ((RecyclerView)findViewById(R.id.recyclerView_)).setLayoutManager(new GridLayoutManager(mContext,3));
                        ((RecyclerView)findViewById(R.id.recyclerView_)).addItemDecoration(new SpaceItemDecorations(AppUtils.px2dip(mContext,20),0));
                        // 列表高度超过 y400 时限制为 y400
                        findViewById(R.id.recyclerView_).post(() -> {
                            LogUtils.i("reycclerview的高"+findViewById(R.id.recyclerView_).getHeight());
                            // Runs in post() so the height is read after layout. If y400 is 400 px
                            // and the grid measures 600 px, the height is fixed at 400 and the
                            // grid scrolls.
                            if(findViewById(R.id.recyclerView_).getHeight()>mContext.getResources()
                                    .getDimension(R.dimen.y400)){
                                ViewGroup.LayoutParams layoutParams= findViewById(R.id.recyclerView_).getLayoutParams();
                                // getDimension returns a float, while LayoutParams.height needs a
                                // whole number of pixels.
                                layoutParams.height=Math.round(mContext.getResources()
                                        .getDimension(R.dimen.y400));
                                findViewById(R.id.recyclerView_).setLayoutParams(layoutParams);
                            }
                        });


                        ((RecyclerView)findViewById(R.id.recyclerView_)).setAdapter(new VipListAdapter(mContext, picList, (view, position) -> {
                                    // Keeps exactly one entry checked. Tapping index 2 of five
                                    // sets only entry 2 to true and currentPosition to 2, then the
                                    // whole grid is redrawn.
                                    for (int i = 0; i < picList.size(); i++) {
                                        if (i == position) {
                                            currentPosition = position;
                                            picList.get(i).isCheck = true;
                                        } else {
                                            picList.get(i).isCheck = false;
                                        }
                                    }
                                    ((RecyclerView) findViewById(R.id.recyclerView_)).getAdapter().notifyDataSetChanged();
                                }));
                        findViewById(R.id.tv_chat).setOnClickListener(view -> {
                            // Without a selection, the toast is shown and the popup stays open.
                            if(currentPosition!=-1) {
                                // Without a listener, a confirm tap with a selection does nothing
                                // and the popup stays open.
                                if(onItemClickListener!=null) {
                                    onItemClickListener.onItemClick(view, currentPosition);
                                    basePopupView.dismiss();
                                }
                            }else{
                                ToastUtils.instant();
                                ToastUtils.init(mContext);
                                ToastUtils.custom("未选择需要支付的金额哦", 200);
                            }
                        });
                        // Exit clears the caller's list and the selection, and drops the popup
                        // reference, so showDialog needs initDialog to be called again first.
                        findViewById(R.id.tv_title_exit).setOnClickListener(view -> {
                            picList.clear();
                            currentPosition=-1;
                            dismiss();
                            basePopupView = null;
                        });
                    }

                });
        return instance;
    }

    /**
     * Can be called before or after initDialog, because the confirm handler reads this field at
     * click time.
     */
    public void setOnItemViewClickListener(
           OnItemClickListener onItemClickListener
    ){
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * Throws if initDialog was not called first, or if the exit button has since set basePopupView
     * to null.
     */
    public ViopCoinListDialog showDialog() {
        basePopupView.show();
        return instance;
    }
}
