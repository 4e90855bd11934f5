/*
 * A bottom-sheet dialog that lists coupons in a vertical RecyclerView, with title, cancel, OK and
 * close views that the caller binds through getters. setCustomDialog() must run before show() or
 * any getter. After the list has been laid out, its height is compared with the dis180 dimension;
 * if it is taller, the list is set to the fixed y1000 height. show() places the window at the
 * bottom at full width with no decor padding. The public setContentView overloads are empty, so
 * setCustomDialog() is the only place that installs content.
 */
package com.quaratra.praise.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaratra.praise.common_util.LogUtils;
import com.quaratra.praise.common_util.R;

public  class CustomCouponDialog extends Dialog {
    private static final String TAG = "CustomCouponDialog";
    private int count = 1;
    /**
     * The context is kept for the list's LayoutManager and for reading dimension resources inside
     * the posted runnable.
     */
    private Context context;
    private TextView tvTitle;
    private TextView tvConcel;
    private TextView tvOk;
    RecyclerView recyclerView;

    ImageView btnFinish;
    public CustomCouponDialog(Context context) {
        //主题
        super(context, R.style.Goods_Size_Dialog);
        this.context = context;
    }

    public void setCustomDialog() {
        View mView;
        mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_refund_coupon_layout, null);
        btnFinish = mView.findViewById(R.id.judge_show_offer2close);
        recyclerView   = mView.findViewById(R.id.recyclerView);
        tvTitle   = mView.findViewById(R.id.tv_dialog_title);
        tvConcel   = mView.findViewById(R.id.frag_cart_tv_concel);
        tvOk = mView.findViewById(R.id.frag_cart_tv_ok);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // post() delays the height check until the view is attached and laid out; read any
        // earlier, getHeight() would be 0 and the check could never pass.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                LogUtils.i("reycclerview的高"+recyclerView.getHeight());
                // getDimension() returns pixels as a float, for example 180.0 on a density where
                // dis180 is 180px. A 240px list passes the check and is resized; a list of 180px
                // or less keeps its laid-out height.
                if(recyclerView.getHeight() >   (context.getResources().getDimension(R.dimen.dis180)) ){
                    LogUtils.i("我进入大于180了"+recyclerView.getHeight()+"  =============  "+context.getResources().getDimension(R.dimen.dis180));

                    // The cast assumes the RecyclerView's parent in the layout is a
                    // RelativeLayout; any other parent type throws ClassCastException.
                    RelativeLayout.LayoutParams layoutParams =(RelativeLayout.LayoutParams) recyclerView.getLayoutParams(); //取列表当前的布局参数
                    // Math.round turns the float pixel size into the int the params need, so 999.6
                    // becomes 1000.
                    layoutParams.height =   Math.round(context.getResources().getDimension(R.dimen.y1000));// 列表的高设成 y1000

                    recyclerView.setLayoutParams(layoutParams); //使设置好的布局参数应用到列表
                }
            }
        });
        // Dialog's implementation is called directly, because this class's own overloads ignore
        // their arguments.
        super.setContentView(mView);
    }

    public ImageView getBtnFinish() { return btnFinish; }
    public TextView getTitle() { return tvTitle; }

    public TextView getTvConcel() {
        return tvConcel;
    }

    public TextView getTvOK() {
        return tvOk;
    }

    public RecyclerView getDialogRy() {
        return recyclerView;
    }

    @Override
    public void show() {
        super.show();
        //设置窗口弹出动画
        getWindow().setWindowAnimations(R.style.dialog_anim_style);
        // These edits change the live attribute object, and they only reach the window through
        // setAttributes() at the end.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        //设置对话框位置为屏幕底部
        params.gravity = Gravity.BOTTOM;
        //设置弹出框的宽度，充满全屏
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        //设置弹出框的高度为包裹内容
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        //让对话框充满全屏
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    /**
     * This is left empty, like the two overloads below, so a caller cannot replace the layout that
     * setCustomDialog() installed.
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
