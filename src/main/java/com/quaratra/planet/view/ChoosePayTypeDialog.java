/*
 * Shows a bottom sheet for picking a payment method and reports the pick to a listener. Callers
 * chain getInstance, setContext, initDialog and then showDialog. initDialog needs the context
 * already set, because the builder and the popup are made from it. Tapping tv_chat passes code 1
 * and tapping tv_alipay passes code 0, each with the tapped view. The exit button closes the sheet
 * without calling the listener.
 */
package com.quaratra.planet.view;

import android.content.Context;
import android.view.View;

import com.quaratra.planet.R;
import com.quaratra.planet.ui.adapter.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;

public class ChoosePayTypeDialog {
    private static ChoosePayTypeDialog instance;

    private OnItemClickListener onItemClickListener;

    private Context mContext;
    private BasePopupView basePopupView;

    private ChoosePayTypeDialog() {

    }

    /**
     * Each call makes a new object and overwrites the static field. setContext, initDialog and
     * showDialog then return that field, which is whatever getInstance made last.
     */
    public static ChoosePayTypeDialog getInstance() {
        instance = new ChoosePayTypeDialog();
        return instance;
    }

    public ChoosePayTypeDialog setContext(Context mContext) {
        this.mContext = mContext;
        return instance;
    }

    /**
     * The sheet slides in from the bottom and closes when the user taps outside it.
     */
    public ChoosePayTypeDialog initDialog() {
        basePopupView = new XPopup.Builder(mContext).dismissOnTouchOutside(true)
                .autoDismiss(false).popupAnimation(PopupAnimation.TranslateFromBottom)
                .asCustom(new BasePopupView(mContext) {
                    @Override
                    protected void onCreate() {
                        super.onCreate();
                        findViewById(R.id.tv_chat).setOnClickListener(view -> select(view, 1));
                        findViewById(R.id.tv_alipay).setOnClickListener(view -> select(view, 0));
                        findViewById(R.id.tv_title_exit).setOnClickListener(view -> {
                            dismiss();
                            // Clearing the popup means showDialog needs a fresh initDialog
                            // before it can show again.
                            basePopupView = null;
                        });
                    }

                    // With no listener set, a tap does nothing and the sheet stays open.
                    protected void select(View view, int payType) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(view, payType);
                            basePopupView.dismiss();
                        }
                    }

                    @Override
                    protected int getInnerLayoutId() {
                        return R.layout.dialog_select_pay_type_list;
                    }
                });

        return instance;
    }

    /**
     * Can be set before or after initDialog, because select reads the field at tap time.
     */
    public void setOnItemViewClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * initDialog must have run on this object first, since this uses the popup it built.
     */
    public ChoosePayTypeDialog showDialog() {
        basePopupView.show();
        return instance;
    }
}
