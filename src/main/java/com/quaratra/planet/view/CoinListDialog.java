/*
 * Shows a bottom sheet that lists star-coin packages in a three-column grid, keeps one package
 * selected and reports its index when the pay button is tapped. Callers chain getInstance,
 * setContext, initDialog with the packages and balance text, and then showDialog. initDialog
 * copies the packages into dataList, which is also handed to the grid adapter. Item taps change
 * the isCheck flags and currentPosition, and the pay button reads currentPosition. Exit empties
 * the list and clears the selection, and dismiss lets the static field go.
 */
package com.quaratra.planet.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaratra.planet.R;
import com.quaratra.planet.entity.StarCoinEntity;
import com.quaratra.planet.ui.adapter.MineBalanceListAdapter;
import com.quaratra.planet.ui.adapter.OnItemClickListener;
import com.quaratra.planet.utils.SpaceItemDecorations;
import com.quaratra.praise.common_util.LogUtils;
import com.quaratra.praise.common_util.ToastUtils;
import com.quaratra.praise.utils.AppUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;

import java.util.ArrayList;
import java.util.List;

public class CoinListDialog {
    private static CoinListDialog instance;

    private OnItemClickListener onItemClickListener;

    /**
     * Handed to the adapter, so clearing or refilling it changes what the adapter was given.
     */
    List<StarCoinEntity.StarCoinPackageListBean> dataList;

    /**
     * Index into dataList of the chosen package, or −1 while none is chosen. Only an item tap sets
     * it, and exit puts it back to −1.
     */
    private int currentPosition = -1;

    private Context mContext;
    private BasePopupView basePopupView;
    private String mShareTitle, mShareContent, ImgUrl, shareUrl;
    private CoinListDialog() {
        dataList = new ArrayList<>();
    }

    public static CoinListDialog getInstance() {
        instance = new CoinListDialog();
        return instance;
    }

    public CoinListDialog setContext(Context mContext) {
        this.mContext = mContext;
        return instance;
    }

    /**
     * Relies on the fresh object from getInstance for currentPosition to start at −1, since this
     * method does not reset it.
     */
    public CoinListDialog initDialog(List<StarCoinEntity.StarCoinPackageListBean> datas, String totalCoin) {
        dataList.clear();
        dataList.addAll(datas);
        // The packages may come from an earlier sheet; none starts chosen, as currentPosition says.
        for (StarCoinEntity.StarCoinPackageListBean item : dataList) item.isCheck = false;
        basePopupView = new XPopup.Builder(mContext).dismissOnTouchOutside(true)
                .autoDismiss(false).popupAnimation(PopupAnimation.TranslateFromBottom)
                .asCustom(new BasePopupView(mContext) {
                    @Override
                    protected void onCreate() {
                        super.onCreate();
                        ((TextView)findViewById(R.id.tv_title_1)).setText("星币充值");
                        // A null or empty balance shows as "0.00".
                        if (totalCoin != null && !totalCoin.equals("")) {
                            ((TextView)findViewById(R.id.tv_title_3)).setText(totalCoin);
                        } else {
                            ((TextView)findViewById(R.id.tv_title_3)).setText("0.00");
                        }

                        ((RecyclerView)findViewById(R.id.recyclerView_)).setLayoutManager(new GridLayoutManager(CoinListDialog.this.mContext, 3));
                        ((RecyclerView)findViewById(R.id.recyclerView_)).addItemDecoration(
                                new SpaceItemDecorations(AppUtils.px2dip(CoinListDialog.this.mContext, 20),0));
                        // The height is known only after layout, hence the post. A grid taller
                        // than the y700 dimension is clamped to that value rounded to whole
                        // pixels, so 700.4 px becomes 700 and longer lists scroll inside the
                        // sheet.
                        findViewById(R.id.recyclerView_).post(() -> {
                            LogUtils.i("reycclerview的高" + findViewById(R.id.recyclerView_).getHeight());
                            if(findViewById(R.id.recyclerView_).getHeight() > CoinListDialog.this.mContext.getResources().getDimension(R.dimen.y700)) {
                                ViewGroup.LayoutParams lp = findViewById(R.id.recyclerView_).getLayoutParams();
                                lp.height = Math.round(CoinListDialog.this.mContext.getResources().getDimension(R.dimen.y700));
                                findViewById(R.id.recyclerView_).setLayoutParams(lp);
                            }
                        });
                        ((RecyclerView)findViewById(R.id.recyclerView_)).setAdapter(new MineBalanceListAdapter(CoinListDialog.this.mContext,dataList, (view,position) -> {
                            // Keeps a single selection. Tapping index 2 of four items leaves only
                            // item 2 checked and sets currentPosition to 2. Tapping it again keeps
                            // it checked.
                            for (int i = 0; i < dataList.size(); i++) {
                                if (i == position) {
                                    currentPosition = position;
                                    dataList.get(position).isCheck = true;
                                } else {
                                    dataList.get(i).isCheck = false;
                                }
                            }
                            ((RecyclerView)findViewById(R.id.recyclerView_)).getAdapter().notifyDataSetChanged();
                        }));

                        // With nothing chosen, this shows a toast. With a choice and a listener,
                        // it reports the index and closes the sheet. With a choice but no
                        // listener, nothing happens.
                        findViewById(R.id.tv_chat).setOnClickListener(view -> {
                            if (currentPosition != -1) {
                                if (onItemClickListener != null) {
                                    onItemClickListener.onItemClick(view, currentPosition);
                                    basePopupView.dismiss();
                                }
                            } else {
                                ToastUtils.instant();
                                ToastUtils.init(CoinListDialog.this.mContext);
                                ToastUtils.custom("未选择需要支付的星币哦", 200);
                            }
                        });
                        // Clearing the shared list and the selection makes the sheet forget the
                        // packages.
                        findViewById(R.id.tv_title_exit).setOnClickListener(view -> {
                            dataList.clear();
                            currentPosition = -1;
                            dismiss();
                            basePopupView = null;
                        });
                    }

                    @Override
                    protected int getInnerLayoutId() {
                        return R.layout.dialog_select_coin_list;
                    }

                    // Once closed, the static instance lets go of this sheet and its screen.
                    @Override
                    public void dismiss() {
                        super.dismiss();
                        // The identity check means a newer dialog made by a later getInstance
                        // keeps its static reference.
                        if (instance == CoinListDialog.this) {
                            instance = null;
                        }
                    }
                });

        return instance;
    }

    public void setOnItemViewClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * initDialog must have built the popup on this object, and exit must not have cleared it
     * since.
     */
    public CoinListDialog showDialog() {
        basePopupView.show();
        return instance;
    }

}
