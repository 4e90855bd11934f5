/*
 * Shows the user's star-coin balance and lets them buy coin packages. initView sets up the title
 * bar and starts one location fix, whose callback saves the place through mUtils. initData queues
 * a balance query 500 ms later; its parsed result goes into the data field, which setTopViewData
 * and the click handlers read. Tapping tv_focus_on runs a fresh query and, if it lists packages,
 * opens CoinListDialog and then ChoosePayTypeDialog, whose choice picks AliPayBuilder or
 * WxPayBuilder. Both builders report to the shared mPayCallback, which on success queries the
 * balance again and posts a RefreshViewEvent.
 */
package com.quaratra.planet.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.bumptech.glide.Glide;
import com.quaratra.planet.R;
import com.quaratra.planet.base.BaseActivity;
import com.quaratra.planet.base.MyApplication;
import com.quaratra.planet.base.URLBuilder;
import com.quaratra.planet.base.http.HttpBeanCallback;
import com.quaratra.planet.base.http.HttpUtils;
import com.quaratra.planet.entity.BaseEntity;
import com.quaratra.planet.entity.StarCoinEntity;
import com.quaratra.planet.event.RefreshViewEvent;
import com.quaratra.planet.pay.PayCallback;
import com.quaratra.planet.pay.alipay.AliPayBuilder;
import com.quaratra.planet.pay.wechat.WxPayBuilder;
import com.quaratra.planet.utils.GmapLocation;
import com.quaratra.planet.utils.IntentUtils;
import com.quaratra.planet.view.ChoosePayTypeDialog;
import com.quaratra.planet.view.CoinListDialog;
import com.quaratra.planet.view.CommonTextView;
import com.quaratra.praise.common_util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能描述：星币
 */
public class StarCoinViewActivity extends BaseActivity {
    private static final String TAG = StarCoinViewActivity.class.getSimpleName();
    @BindView(R.id.tv_coin_num)
    CommonTextView tvCoinNum;
    /**
     * Bound to iv_cz_title_pic and filled from starCoinMoney in setTopViewData.
     */
    @BindView(R.id.iv_cz_title_pic)
    CommonTextView tvRechargedCoins;
    /**
     * Bound to iv_zs_title_pic and filled from sysStarCoinMoney in setTopViewData.
     */
    @BindView(R.id.iv_zs_title_pic)
    CommonTextView tvGivenCoins;
    @BindView(R.id.iv_img_1)
    ImageView ivImg1;
    @BindView(R.id.iv_img_2)
    ImageView ivImg2;
    /**
     * Null until the first successful balance query, which is why the banner clicks in
     * onViewClicked check it first.
     */
    private StarCoinEntity data;
    /**
     * Set by the location callback to province, city and district joined with commas.
     */
    private String address;

    @Override
    protected int getContentView() {
        return R.layout.activity_star_coin_view;
    }

    @Override
    protected void initView() {
        setTitleText("我的星币");
        setNextText("规则");
        setTitleColor( getResources().getColor(R.color.white));
        setTablayoutColor(getResources().getColor(R.color.transparent));
        setTabLineGone();
        // A failure while starting location is only printed, so the page still opens without an
        // address.
        try {
            location();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for a single fix. Both the success branch and the failure branch of the callback stop
     * the location client, so it does not keep running after one answer.
     */
    private void location()  throws Exception{
        GmapLocation.getInstance().startSingleLocation(MyApplication.getContext()).setOnAMapLocationListener(new GmapLocation.onAMapLocationListener() {
            @Override
            public void getAMapLocation(AMapLocation aMapLocation) {
                int errorCode = aMapLocation.getErrorCode();
                Log.i(TAG, "getAMapLocation: "+errorCode);


                // Error code 0 is the success branch; any other code is only logged before
                // stopping.
                if (aMapLocation.getErrorCode() == 0) {
                    //定位成功
                    String province = aMapLocation.getProvince();
                    String city = aMapLocation.getCity();
                    String district = aMapLocation.getDistrict();

                    // For example, parts A, B and C give "A,B,C"; through string concatenation, a
                    // null part becomes the text "null".
                    address = province + "," + city + "," + district;

                    mUtils.saveLocAddress(address);

                    Log.i(TAG, "location: longitude ===== " + " " + mUtils.getLongitude() + "  === latitude  ===" + mUtils.getLatitude() + "=== address =====" + address + "============= " + aMapLocation.getCity() + " ======= " + mUtils.getLocAddress());


                    GmapLocation.getInstance().stopLocaion();

                } else {
                    //定位失败
                    Log.i(TAG, "getAMapLocation: "+"定位失败"+errorCode);
                    GmapLocation.getInstance().stopLocaion();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The first query runs 500 ms after setup, posted on a Handler, rather than at once.
        new Handler().postDelayed(() -> doAsyncGetStarCoin(), 500);
    }

    /**
     * Fetches the balance and banner data. A code of 200 parses the body as
     * BaseEntity<StarCoinEntity>; any other code shows the server message as a toast, and onError
     * only defers to the base callback. mPayCallback calls this again after a payment.
     */
    private void doAsyncGetStarCoin() {
        HttpUtils.getPayStarCoinQuery(new HttpBeanCallback() {
            @Override
            public void onSuccess(int code, String message, String body) {
                if(code == 200) {
                    BaseEntity<StarCoinEntity> entity = new Gson().fromJson(body, new TypeToken<BaseEntity<StarCoinEntity>>() {
                    }.getType());
                    // The result is stored in the field so later clicks and showCoinPackages can read
                    // the balance and banner URLs.
                    StarCoinViewActivity.this.data = entity.getData();
                    setTopViewData();
                } else {
                    ToastUtils.showToast(StarCoinViewActivity.this, message);
                }
            }

            @Override
            public void onError() {
                super.onError();
            }
        });
    }

    /**
     * Each counter is overwritten only when its string is non-null and non-empty, so an empty
     * value leaves the text already on screen. Glide loads both banners whatever their values.
     */
    private void setTopViewData() {
        if(data.starCoinMoneyAll != null && !data.starCoinMoneyAll.equals("")) {
            tvCoinNum.setText(data.starCoinMoneyAll);
        }
        if(data.starCoinMoney != null && !data.starCoinMoney.equals("")) {
            tvRechargedCoins.setText(data.starCoinMoney);
        }
        if(data.sysStarCoinMoney != null && !data.sysStarCoinMoney.equals("")) {
            tvGivenCoins.setText(data.sysStarCoinMoney);
        }
        Glide.with(this).load(data.vipBanner).into(ivImg1);
        Glide.with(this).load(data.invitationBanner).into(ivImg2);
    }

    /**
     * The generated binding wires all five views to this handler. A banner tap does nothing until
     * data and its link field are set. The rules page and the bill screen open regardless.
     */
    @OnClick({R.id.title_rl_next, R.id.tv_coin_bill, R.id.tv_focus_on, R.id.iv_img_1, R.id.iv_img_2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_img_1:
                if(data != null && data.vipUrl != null) {
                    IntentUtils.IntentToCommonWebView(StarCoinViewActivity.this,true,false,R.color.white,true, URLBuilder.getUrl(data.vipUrl));
                }
                break;
            case R.id.iv_img_2:
                if(data != null && data.url != null) {
                    IntentUtils.IntentToCommonWebView(StarCoinViewActivity.this,true,false,R.color.white,true,URLBuilder.getUrl(data.url));
                }
                break;
            case R.id.title_rl_next:
                // The rules page is passed as a relative path, without going through URLBuilder.
                IntentUtils.IntentToCommonWebView(StarCoinViewActivity.this,true,false,R.color.white,true,"/page/XBrule.html");
                break;
            case R.id.tv_coin_bill:
                startActivity(new Intent(this, MyBalanceActivity.class));
                break;
            case R.id.tv_focus_on:
                // Instead of reusing data, this fetches the package list again 200 ms after the
                // tap, so the dialog lists what the server returns now.
                new Handler().postDelayed(() -> HttpUtils.getPayStarCoinQuery(new HttpBeanCallback() {
                    @Override
                    public void onSuccess(int code, String message, String body) {
                        if(code == 200) {
                            BaseEntity<StarCoinEntity> entity = new Gson().fromJson(body, new TypeToken<BaseEntity<StarCoinEntity>>() {
                            }.getType());
                            // An empty package list shows a custom toast instead of the dialog.
                            if(entity.getData().starCoinPackageList.size() > 0) {
                                showCoinPackages(entity.getData().starCoinPackageList);
                            } else {
                                ToastUtils.instant();
                                ToastUtils.init(StarCoinViewActivity.this);
                                ToastUtils.custom("没有需要的星币支付哦",200);
                            }
                        } else {
                            ToastUtils.showToast(StarCoinViewActivity.this, message);
                        }
                    }

                    @Override
                    public void onError() {
                        super.onError();
                    }
                }), 200);
                break;
        }
    }
    /**
     * Chains two dialogs. Choosing a row captures that package's id, and choosing a pay type then
     * sends the id, with the type as text, to the matching builder. The balance shown in the first
     * dialog is taken from data, the result of the earlier query.
     */
    final void showCoinPackages(List<StarCoinEntity.StarCoinPackageListBean> list) {
        // The list passed in comes from a fresh query, and coinId is read from that same list, so
        // the package paid for is the one shown in the dialog.
        CoinListDialog.getInstance().setContext(this).initDialog(list, data.starCoinMoneyAll).showDialog().setOnItemViewClickListener((view, position) -> {
            String coinId = list.get(position).starCoinPackageId;
            // Pay type 0 goes to AliPay and 1 to WechatPay; any other value does nothing.
            ChoosePayTypeDialog.getInstance().setContext(this).initDialog().showDialog().setOnItemViewClickListener((payView, payType) -> {
                //0 支付宝  1 微信
                if (payType == 0) {
                    AliPay(coinId, String.valueOf(payType));
                }
                if (payType == 1) {
                    WechatPay(coinId, String.valueOf(payType));
                }
            });
        });
    }
    /**
     * Both pay methods pass coinId, payType and a null third parameter, and report through the
     * same mPayCallback.
     */
    private void WechatPay(String coinId, String payType) {
        WxPayBuilder mBuilder = new WxPayBuilder(this, "YOUR_WECHAT_APP_ID");
        mBuilder.setPayParameter(coinId, payType, null);
        mBuilder.setPayCallback(mPayCallback);
        mBuilder.pay();
    }

    private void AliPay(String coinId, String payType) {
        AliPayBuilder mAliBuilder = new AliPayBuilder(this);
        mAliBuilder.setPayParameter(coinId, payType, null);
        mAliBuilder.setPayCallback(mPayCallback);
        mAliBuilder.pay();
    }
    /**
     * Shared by both builders. On success it reloads the balance and posts RefreshViewEvent(null,
     * "0") on the default EventBus for other subscribers, then shows a toast. On failure it shows
     * the builder's message for 400.
     */
    PayCallback mPayCallback = new PayCallback() {
        @Override
        public void onSuccess(String message) {
            Log.i(TAG, "onSuccess: " + message);
            doAsyncGetStarCoin();
            EventBus.getDefault().post(new RefreshViewEvent(null, "0"));
            ToastUtils.instant();
            ToastUtils.init(StarCoinViewActivity.this);
            ToastUtils.custom("支付成功",400);
        }

        @Override
        public void onFailed(String message) {
            ToastUtils.instant();
            ToastUtils.init(StarCoinViewActivity.this);
            ToastUtils.custom(message,400);
        }
    };
}
