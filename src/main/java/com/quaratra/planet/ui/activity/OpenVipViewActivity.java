/*
 * Shows the list of recent visitors to a non-member and turns every tap into a path toward buying
 * a membership. initData() fills a RecyclerView from the browse-list request and keeps the parsed
 * response in browseEntity. The visitor count, the three plan prices and the list all come from
 * that one response. Tapping a list item, the bottom image or the exit_app text opens a plan
 * dialog, then a pay-type dialog, and the chosen type starts an Alipay or WeChat payment. Both
 * payment paths report to the shared mPayCallback, which on success posts a refresh event and
 * closes the page.
 */
package com.quaratra.planet.ui.activity;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quaratra.planet.R;
import com.quaratra.planet.base.BaseActivity;
import com.quaratra.planet.base.http.HttpBeanCallback;
import com.quaratra.planet.base.http.HttpUtils;
import com.quaratra.planet.entity.BaseEntity;
import com.quaratra.planet.entity.BrowseEntity;
import com.quaratra.planet.entity.VipPicEntitiy;
import com.quaratra.planet.event.RefreshViewEvent;
import com.quaratra.planet.pay.PayCallback;
import com.quaratra.planet.pay.alipay.AliPayBuilder;
import com.quaratra.planet.pay.wechat.WxPayBuilder;
import com.quaratra.planet.ui.adapter.BrowseListAdapter;
import com.quaratra.planet.view.ChoosePayTypeDialog;
import com.quaratra.planet.view.ViopCoinListDialog;
import com.quaratra.praise.common_util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @描述：未开通会员我的访客页面
 */
public class OpenVipViewActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_num)
    TextView tvNum;

    @BindView(R.id.iv_bottom)
    ImageView ivBottom;

    @BindView(R.id.exit_app)
    TextView exitApp;

    /**
     * Collects the visitor entries from a successful load before they are handed to the adapter.
     */
    List<MultiItemEntity> mList = new ArrayList<>();
    /**
     * Parsed browse response and the only source for the count text and the plan prices. It stays
     * null until a code-200 reply arrives.
     */
    private BaseEntity<BrowseEntity> browseEntity;
    private static final String TAG = "OpenVipViewActivity";

    @Override
    protected void initView() {
        setTitleText("谁看过我");
        setTitleColor(getResources().getColor(R.color.black));
        setBlackVisibility();
        setTablayoutColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void initData() {
        // An item click opens the plan dialog whatever its position, rather than opening that
        // visitor's page.
        BrowseListAdapter browseListAdapter = new BrowseListAdapter((view, position) -> {
            showVipPrices();
        });
        mRecyclerView.setAdapter(browseListAdapter);

        HttpUtils.getBrowseList(new HttpBeanCallback() {
            @Override
            public void onSuccess(int code, String msg, String body) {
                Log.i(TAG, " 未开通会员我的访客页面数据 onSuccess: " + body);

                // Only code 200 is parsed; any other code leaves browseEntity null, and
                // showVipPrices() reads it without a check.
                if (code == 200) {
                    browseEntity = new Gson().fromJson(body, new TypeToken<BaseEntity<BrowseEntity>>() {
                    }.getType());
                    // The count is written before the list is read, so it shows even when the
                    // returned list is empty.
                    setData();
                    mList.addAll(browseEntity.getData().list);
                    browseListAdapter.addData(mList);
                    browseListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError() {
                // Errors go only to the base callback, so the page keeps an empty list and
                // browseEntity stays null.
                super.onError();
            }
        });
    }

    private void setData() {

        // Shows the visitor count taken from the same response that filled the list.
        tvNum.setText(browseEntity.getData().number);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_look_my_list;
    }

    @OnClick({R.id.exit_app, R.id.iv_bottom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // This case has no break, so the bottom image and the exit text run the same action.
            case R.id.iv_bottom://开通会员
            case R.id.exit_app:
                showVipPrices();
                break;
        }
    }

    private void showVipPrices() {
        // Clearing first keeps the list at exactly three plans however often the dialog opens.
        // That keeps dialog positions 0 to 2 valid indexes into picList.
        picList.clear();
        picList.add(new VipPicEntitiy("连续包月", browseEntity.getData().vipPriceM, browseEntity.getData().vipOriginalPriceM, "vipPriceM", false));
        picList.add(new VipPicEntitiy("连续包季", browseEntity.getData().vipPriceQ, browseEntity.getData().vipOriginalPriceQ, "vipPriceQ", false));
        picList.add(new VipPicEntitiy("连续包年", browseEntity.getData().vipPriceY, browseEntity.getData().vipOriginalPriceY, "vipPriceY", false));


        // The plan position captured here is read later, inside the pay-type listener, so picList
        // must not change between the two dialogs.
        ViopCoinListDialog.getInstance().setContext(this).initDialog(picList).showDialog().setOnItemViewClickListener((view, position) -> {
            //选择支付方式
            ChoosePayTypeDialog.getInstance().setContext(this).initDialog().showDialog().setOnItemViewClickListener((payView, payType) -> {
                // Pay type 0 means Alipay and 1 means WeChat; any other value starts no payment.
                // Both calls pass a null package id and the pay type as a string, for example "1"
                // for WeChat.
                if (payType == 0) {
                    AliPay(null, String.valueOf(payType), picList.get(position).vipOriginalPriceTitle);//支付宝
                }
                if (payType == 1) {
                    WechatPay(null, String.valueOf(payType), picList.get(position).vipOriginalPriceTitle);//微信
                }
            });
        });
    }

    /**
     * Both payment builders share this callback, so success and failure behave the same whichever
     * channel was used.
     */
    PayCallback mPayCallback = new PayCallback() {
        @Override
        public void onSuccess(String result) {
            Log.i(TAG, "onSuccess:========================  " + result);
            //支付成功 关闭当前页面刷新上一级页面
            EventBus.getDefault().post(new RefreshViewEvent(null, "0"));
            ToastUtils.instant();
            ToastUtils.init(OpenVipViewActivity.this);
            ToastUtils.custom("支付成功",400);
            // finish() runs 500 ms after the toast is shown. The no-argument Handler binds to the
            // looper of the thread that calls onSuccess.
            new Handler().postDelayed(() -> finish(),500);
        }

        @Override
        public void onFailed(String message) {
            // A failure only shows the message, and the page stays open so another plan can be
            // chosen.
            ToastUtils.instant();
            ToastUtils.init(OpenVipViewActivity.this);
            ToastUtils.custom(message,400);
        }
    };

    //会员价格选项
    List<VipPicEntitiy> picList = new ArrayList<>();

    /**
     * 微信支付
     */
    private void WechatPay(String packageId, String payType, String vipKey) {
        // The WeChat builder takes an app id string as well as the activity, while the Alipay
        // builder below takes only the activity.
        WxPayBuilder mBuilder = new WxPayBuilder(this, "YOUR_WECHAT_APP_ID");
        mBuilder.setPayParameter(packageId, payType, vipKey);
        mBuilder.setPayCallback(mPayCallback);
        mBuilder.pay();
    }

    /**
     * 支付宝支付
     */
    private void AliPay(String packageId, String payType, String vipKey) {
        AliPayBuilder mBuilder = new AliPayBuilder(this);
        mBuilder.setPayParameter(packageId, payType, vipKey);
        mBuilder.setPayCallback(mPayCallback);
        mBuilder.pay();
    }
}
