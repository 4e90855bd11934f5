/*
 * A gift-list dialog that slides up from the bottom of the screen and hands its inflated views to
 * the caller through getters, so the caller fills them in. The caller must run setCustomDialog()
 * before show() or any getter, because the fields stay null until then. show() first shows the
 * window, then anchors it to the bottom at full width and content height, with no decor padding.
 */
package com.quaratra.planet.widget.dialog.other;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.quaratra.planet.R;
import com.quaratra.praise.view.pageMenu.IndicatorView;
import com.quaratra.praise.view.pageMenu.PageMenuLayout;

public class HomeGiftListDialog  extends Dialog {
    private int count = 1;
    TextView tvPic;
    TextView tvSend;
    TextView tvSendBin;
    TextView tvPay;
    PageMenuLayout mPageMenuLayout;
    IndicatorView entranceIndicatorView;

    private Activity context;//上下文

    public HomeGiftListDialog(Activity context) {
        // 主题
        super(context, R.style.Goods_Size_Dialog);
        this.context = context;
    }

    public void setCustomDialog() {
        View mView;
        // The layout is inflated with no parent, so the root's own layout_* attributes are
        // dropped; the window attributes set in show() decide its size instead.
        mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_gift_layout, null);
        tvPic = mView.findViewById(R.id.tv_dialog_type_pic);
        tvSend = mView.findViewById(R.id.tv_send);
        tvSendBin = mView.findViewById(R.id.tv_send_bin);
        tvPay = mView.findViewById(R.id.tv_go_pay);
        mPageMenuLayout = mView.findViewById(R.id.pagemenu);
        entranceIndicatorView = mView.findViewById(R.id.main_home_entrance_indicator);
        // This goes straight to Dialog's implementation, because calling the overridden
        // setContentView on this class would do nothing.
        super.setContentView(mView);
    }

    public TextView getTvPic() {
        return tvPic;
    }

    public TextView getTvPay() {
        return tvPay;
    }

    public TextView getTvBin() {
        return tvSendBin;
    }

    public TextView getTvSend() {
        return tvSend;
    }


    public PageMenuLayout getmPageMenuLayout() {
        return mPageMenuLayout;
    }

    public IndicatorView getIndicatorView() {
        return entranceIndicatorView;
    }




    @Override
    public void show() {
        // The window settings are applied after super.show(), so they change a window that is
        // already visible.
        super.show();
        // 设置窗口弹出动画
        getWindow().setWindowAnimations(R.style.picker_view_slide_anim);
        // getAttributes() returns the window's live parameter object, but edits to it only take
        // effect once they are passed back through setAttributes() below.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        //设置对话框位置为屏幕底部
        params.gravity = Gravity.BOTTOM;
        //设置弹出框的宽度，充满全屏
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        //设置弹出框的高度为包裹内容
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        //让对话框充满全屏
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // Without this call the gravity, width and height changes above would not reach the
        // window.
        getWindow().setAttributes(params);

    }

    /**
     * Deliberately empty. External calls cannot replace the layout built in setCustomDialog(); only
     * that method's super call sets content.
     */
    @Override
    public void setContentView(int layoutResID) {
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
    }

    @Override
    public void setContentView(View view) {
    }

}
