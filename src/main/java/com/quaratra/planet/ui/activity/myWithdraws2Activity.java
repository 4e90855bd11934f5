/*
 * A withdrawal screen that reloads the user's cash data on every resume and fills in the balance,
 * gift amount, bound account and withdrawal rules from it. The user either types an amount or
 * withdraws the whole sumMoney, confirms in a shared dialog, and AsyncLaunchCash posts the amount
 * with the uid. Binding an account is a chain of asynchronous steps: fetch an auth string, run the
 * Alipay SDK authorization on a worker thread, pass its result to a main-thread Handler that
 * extracts auth_code, exchange that code for the user's nickname and uid, save them to the
 * profile, then reload cash data. Each request encrypts its form with an AES key and sends that
 * key RSA-encrypted alongside it. cashDataEntity is the shared state that gates both withdrawal
 * paths.
 */
package com.quaratra.planet.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.AuthTask;
import com.quaratra.planet.R;
import com.quaratra.planet.base.BaseActivity;
import com.quaratra.planet.base.PayResult;
import com.quaratra.planet.base.URLBuilder;
import com.quaratra.planet.base.http.HttpBeanCallback;
import com.quaratra.planet.base.http.HttpUtils;
import com.quaratra.planet.entity.BaseEntity;
import com.quaratra.planet.entity.CashDataEntity;
import com.quaratra.planet.entity.MineEntity;
import com.quaratra.planet.entity.NormalEntity;
import com.quaratra.planet.entity.UserAccountBean;
import com.quaratra.planet.utils.SpaceItemDecorations;
import com.quaratra.planet.utils.Utils;
import com.quaratra.praise.common_util.LogUtils;
import com.quaratra.praise.common_util.ToastUtils;
import com.quaratra.praise.utils.AESUtils;
import com.quaratra.praise.utils.AppUtils;
import com.quaratra.praise.utils.EditInputFilter;
import com.quaratra.praise.utils.RSAUtils;
import com.quaratra.praise.utils.StringUtils;
import com.quaratra.praise.widget.CustomProgressDialog;
import com.quaratra.praise.widget.dialog.CustomNormalContentDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class myWithdraws2Activity extends BaseActivity {
    private static final String TAG = "提现界面";
    @BindView(R.id.tv_withdraw_pic_)
    TextView tvWithdrawPic_;
    @BindView(R.id.et_withdraw_pic)
    EditText etPic;
    @BindView(R.id.rl_alipay_)
    RelativeLayout rlAlipay;
    @BindView(R.id.tv_withdraw_accuount_name)
    TextView tvWithdrawAccuount;
    @BindView(R.id.tv_withdraw_accuount_change)
    TextView tvAccuountChange;
    /**
     * Holds the last successful reply from the profile save in AsyncSaveAliPayInfo; its data
     * becomes useraccountbean.
     */
    private BaseEntity<UserAccountBean> accountEntity;
    private UserAccountBean useraccountbean;
    @BindView(R.id.tv_aliPay_use_name)
    TextView tvAliPayUseName;
    /**
     * Starts null; the auth Handler sets it to the code value taken from the SDK result, and
     * doAsyncGetAliPayUser sends it to the server.
     */
    String auth_code = null;
    /**
     * Replaced wholesale by showListPic, so it mirrors the last bean given to it.
     */
    private List<UserAccountBean.CashExplaninsBean> cashAmounts = new ArrayList<>();
    /**
     * Scratch value for the card-masking loop in setWithdrawAccount; it holds the last group
     * appended.
     */
    String cardNum = null;
    @BindView(R.id.mrecyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_withdraw_pic)
    TextView btnWithdrawPic;
    /**
     * Passed on to the records screen and written to the log.
     */
    String type;

    @Override
    protected int getContentView() {
        return R.layout.activity_my_withdraw_2;
    }

    @Override
    protected void initView() {
        // The extra is read once, at view setup, and the same value is forwarded each time the
        // records screen is opened.
        type = getIntent().getStringExtra("type");
        setTitleText("提现");
        setNextText("提现记录");
        setNextTextColor(getResources().getColor(R.color.C66_66_66));
        setTitleColor(getResources().getColor(R.color.black));
        setBlackVisibility();
        setTablayoutColor(getResources().getColor(R.color.white));

    }

    /**
     * Clearing before adding keeps entries from piling up when this runs again.
     */
    private void showListPic(UserAccountBean userAccountBean) {
        cashAmounts.clear();
        cashAmounts.addAll(userAccountBean.cashExplanins);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the balance and the bound account whenever the screen comes
        // back into view, for example after the records screen closes.
        getCashData();
    }

    @Override
    protected void initData() {
        // setFilters replaces any filters the field already had with this single one.
        InputFilter[] filters = {new EditInputFilter()};
        etPic.setFilters(filters);
        etPic.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The label showing the gift amount acts as a hint: it is hidden while the field
                // has text and shown again once it is empty. INVISIBLE keeps its layout space, so
                // nearby views don't shift while typing.
                if (charSequence.length() > 0) {
                    if (tvWithdrawPic_.getVisibility() == View.VISIBLE) {
                        tvWithdrawPic_.setVisibility(View.INVISIBLE);
                    }
                } else {
                    tvWithdrawPic_.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // Two columns, with item spacing computed by converting 50 through px2dip for the
        // decoration.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.addItemDecoration(new SpaceItemDecorations(AppUtils.px2dip(this, 50), 2));

    }
    /**
     * Null until the first load succeeds; both withdrawal paths treat null as no bound account,
     * and the success screen takes the account name from it.
     */
    private BaseEntity<CashDataEntity> cashDataEntity;
    private void getCashData() {
        // The result is parsed only for code 200; any other code or an error leaves the earlier
        // cashDataEntity and the views unchanged.
        HttpUtils.doAsyncGetCashData(new HttpBeanCallback() {
            @Override
            public void onSuccess(int code, String msg, String body) {
                if (code == 200) {
                    cashDataEntity = new Gson().fromJson(body, new TypeToken<BaseEntity<CashDataEntity>>() {
                    }.getType());
                    setUserData(cashDataEntity.getData());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
            }
        });
    }

    /**
     * A payCode of "1" shows the Alipay user name, and "3" shows a masked card number. Masking
     * splits the account on spaces, keeps the first and last groups and turns every middle group
     * into "****". For example "6222 1234 5678 9012" becomes "6222" + "****" + "****" + "9012"
     * before formatBankNum spaces it out. A number with a single group is kept whole.
     */
    private void setWithdrawAccount(String payCode, UserAccountBean userbean) {
        if ((userbean.userAccount != null) && !userbean.userAccount.equals("")) {
            tvAliPayUseName.setText(userbean.userName);
            if (payCode.equals("1")) {
                tvWithdrawAccuount.setText("提现到支付宝账户：" + userbean.userName);
            } else if (payCode.equals("3")) {
                String[] bankNums = userbean.userAccount.split(" ");
                StringBuffer strBuffer = new StringBuffer();
                for (int i = 0; i < bankNums.length; i++) {
                    if (i == 0 || i == (bankNums.length - 1)) {
                        cardNum = bankNums[i];
                    } else
                        cardNum = "****";
                    strBuffer.append(cardNum);
                }
                tvWithdrawAccuount.setText("提现到银行卡：" + StringUtils.formatBankNum(strBuffer.toString()));
            }

        } else if (payCode.equals("1")) {
            tvWithdrawAccuount.setText("暂无支付宝账号");
            tvAliPayUseName.setText("暂无支付宝账号");
            tvAccuountChange.setText("去绑定 >");
            // With no Alipay account there is no current account bean either.
            useraccountbean = null;
        } else if (payCode.equals("3")) {
            tvWithdrawAccuount.setText("暂无银行卡账号");
            tvAccuountChange.setText("去绑定 >");
        }
        tvAccuountChange.setText("切换账号 >");
    }

    CustomNormalContentDialog withdrawDialog;

    /**
     * One dialog is reused across calls. setOnClickListener replaces the earlier listener, so the
     * confirm button acts on the toType of the latest call: 0 sends the typed amount, anything
     * else sends sumMoney.
     */
    private void showWithdrawDialog(int toType) {
        if (withdrawDialog == null) {
            withdrawDialog = new CustomNormalContentDialog(this);
        }
        if (!withdrawDialog.isShowing()) {
            withdrawDialog.show();
        }
        withdrawDialog.getTvTitle().setText("温馨提示");
        withdrawDialog.getTvContent().setText("您确定要提现吗？");

        withdrawDialog.getTvConfirm().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button before the request starts stops a second withdrawal from
                // being sent while one is in flight. onResponse and onError enable it again.
                btnWithdrawPic.setEnabled(false);
                if (toType == 0) {
                    AsyncLaunchCash(etPic.getText().toString().trim());
                } else {
                    // cashDataEntity is filled by the load started in onResume, so this branch
                    // relies on that load having succeeded before the dialog is confirmed.
                    AsyncLaunchCash(cashDataEntity.getData().sumMoney);
                }
                withdrawDialog.dismiss();
            }
        });
    }

    /**
     * ButterKnife sends clicks on these five views here. The records entry, the account row, the
     * typed-amount button and the whole-balance label each have their own case.
     */
    @OnClick({R.id.title_rl_next, R.id.rl_alipay_, R.id.tv_withdraw_accuount_change, R.id.btn_withdraw_pic,R.id.tv_withdraw_pic_ss})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_withdraw_pic_ss:
                // Withdrawing the whole balance also needs a bound Alipay account, checked the
                // same way as a typed amount; no cash data loaded yet counts as none.
                if (cashDataEntity == null || (cashDataEntity.getData().account == null) || cashDataEntity.getData().account.equals("")) {
                    ToastUtils.showToast(this, "未授权支付宝");
                    return;
                }
                showWithdrawDialog(1);
                break;
            //提现记录
            case R.id.title_rl_next:
                Intent intent = new Intent(this, LaunchCashListActivity.class);
                intent.putExtra("type",type);
                startActivity(intent);
                break;

            //支付宝授权提现
            case R.id.rl_alipay_:
                doAsyncGetAliStr();
                break;

            //发起提现
            case R.id.btn_withdraw_pic:
                // The amount must be present before the account check runs, so an empty field gets
                // the amount prompt even when no account is bound.
                if (TextUtils.isEmpty(etPic.getText().toString().trim()) || etPic.getText().toString().trim().equals("")) {
                    ToastUtils.showToast(this, "请输入提现金额");
                } else {
                    //判断是否授权
                    if (cashDataEntity == null || (cashDataEntity.getData().account == null) || cashDataEntity.getData().account.equals("")) {
                        ToastUtils.showToast(this, "未授权支付宝");
                        return;
                    }
                    showWithdrawDialog(0);
                }
                break;
        }
    }

    CustomProgressDialog mDialog;

    /**
     * The form carries userId and starCoinMoney, formatted by URLBuilder and then AES-encrypted
     * with AESUtils.KEY; the key itself goes RSA-encrypted in the "key" field. An exception thrown
     * while building or encrypting is caught below and only printed, so no request is sent.
     */
    private void AsyncLaunchCash(final String pic) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("userId", mUtils.getUid());
        param.put("starCoinMoney", pic);
        LogUtils.i("发起提现 传输的值" + URLBuilder.format(param));
        try {
            OkHttpUtils.post()
                    .url("https://www.planet-app.example/app/user/saveUsercash")
                    .addParams("data", AESUtils.encryptData(AESUtils.KEY, URLBuilder.format(param)))
                    .addParams("key", RSAUtils.encryptByPublicKey(AESUtils.KEY))
                    .tag(this).build()
                    .execute(new Utils.MyResultCallback<NormalEntity>() {
                        @Override
                        public NormalEntity parseNetworkResponse(Response response) throws Exception {
                            // The body is read once, trimmed, logged and then parsed by Gson into
                            // a NormalEntity.
                            String json = response.body().string().trim();
                            LogUtils.i("AsyncLaunchCash -- json的值" + json);
                            return new Gson().fromJson(json, new TypeToken<NormalEntity>() {
                            }.getType());
                        }

                        @Override
                        public void onBefore(Request request) {
                            super.onBefore(request);
                            // The progress dialog is created lazily and not shown once the
                            // activity is finishing, because showing a dialog on a finishing
                            // activity can fail.
                            if (mDialog == null) {
                                mDialog = new CustomProgressDialog(myWithdraws2Activity.this);
                                if (!isFinishing()) mDialog.show();
                            } else if (!isFinishing()) mDialog.show();
                        }

                        @Override
                        public void onResponse(NormalEntity normalEntity) {
                            // dismissDialog also clears mDialog, so the next request's onBefore
                            // builds a new one.
                            dismissDialog();
                            btnWithdrawPic.setEnabled(true);

                            // The code is compared as the string "200". On success the screen
                            // waits 500 ms, closes itself and opens the success screen with the
                            // amount sent and the account name.
                            if (normalEntity != null && normalEntity.getCode().equals("200")) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissDialog();
                                        finish();
                                        Log.i(TAG, "run: 提现成功");
                                        Intent intent = new Intent(myWithdraws2Activity.this, mWithdrawSuccessActivity.class);
                                        intent.putExtra("cashMoney",pic);
                                        // The account string is stored as "nickname,uid" by
                                        // AsyncSaveAliPayInfo, so the first comma part is the
                                        // nickname: "nick,123" gives "nick".
                                        intent.putExtra("account",cashDataEntity.getData().account.split(",")[0]);
                                        startActivity(intent);
                                    }
                                }, 500);
                            } else {
                                // A null reply falls back to the generic network-failure message,
                                // and any other reply shows the server's own message.
                                ToastUtils.showToast(myWithdraws2Activity.this, normalEntity != null ? normalEntity.getMsg() : "网络故障,请稍后再试");
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            super.onError(call, e);
                            Log.i(TAG, "onError: " + e);
                            dismissDialog();
                            btnWithdrawPic.setEnabled(true);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The null check means repeated calls do nothing extra, which matters because the success path
     * calls this both in onResponse and again in the delayed runnable.
     */
    private void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    //支付宝授权提现
    private void doAsyncGetAliStr() {
        // The server is asked for an authorization string for this uid, and on code 200 that
        // string goes to AuthTask. The request is encrypted the same way as the withdrawal
        // request.
        Map<String, String> param = new HashMap<>();
        param.put("userId", mUtils.getUid());
        LogUtils.i("获取支付宝授权 传输的值" + URLBuilder.format(param));
        try {
            OkHttpUtils.post()
                    .url("https://www.planet-app.example/app/user/getAliStr")
                    .tag(this)
                    .addParams("data", AESUtils.encryptData(AESUtils.KEY, URLBuilder.format(param)))
                    .addParams("key", RSAUtils.encryptByPublicKey(AESUtils.KEY)).build()
                    .execute(new Utils.MyResultCallback<BaseEntity<MineEntity>>() {
                        @Override
                        public void onError(Call call, Exception e) {
                            super.onError(call, e);
                            if (call.isCanceled()) {
                                call.cancel();
                            }
                        }

                        @Override
                        public BaseEntity<MineEntity> parseNetworkResponse(Response response) throws Exception {
                            String json = response.body().string().trim();
                            LogUtils.i("doAsyncGetAliStr json的值" + json);
                            return new Gson().fromJson(json, new TypeToken<BaseEntity<MineEntity>>() {
                            }.getType());
                        }

                        @Override
                        public void onResponse(BaseEntity<MineEntity> OAuth) {
                            // Putting the constant first in equals keeps a null code from throwing
                            // and sends it to the failure toast instead.
                            if (OAuth != null && "200".equals(OAuth.getCode())) {
                                //授权方法
                                AuthTask(OAuth.getData().aliStr);
                            } else {
                                ToastUtils.showToast(myWithdraws2Activity.this, "网络故障,请稍后再试 ");
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tags the message from the auth thread so that mHandler can pick it out.
     */
    private static final int SDK_AUTH_FLAG = 1001;

    /**
     * authV2 blocks until the user finishes in the Alipay flow, so it runs on a new thread. Its
     * result map is posted through mHandler so that the parsing and the later UI updates happen on
     * the main thread.
     */
    private void AuthTask(String authInfo) {
        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(myWithdraws2Activity.this);

                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(authInfo, true);
                Message msg = new Message();
                msg.what = SDK_AUTH_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 在子线程中调用
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    /**
     * Created in a field initializer while the activity is built on the main thread, so the
     * no-argument Handler binds to the main looper.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult authResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = authResult.getResultStatus();

                    // resultStatus 为“9000”代表授权成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Log.i(TAG, "授权成功: -------  获取授权回调之后的数据");
                        String result = authResult.getResult();
                        Log.i("Pay", "Pay: result received");
                        // The result is an &-separated list, and the first segment containing
                        // auth_code is kept and then cut after "=". For example
                        // "success=true&auth_code=abc&result_code=200" gives the segment
                        // "auth_code=abc" and then "abc".
                        String split[] = result.split("&");
                        for (int i = 0; i < split.length; i++) {
                            if (split[i].contains("auth_code")) {
                                auth_code = split[i];
                                break;
                            }
                        }
                        if (auth_code.contains("auth_code")) {
                            auth_code = auth_code.split("=")[1];
                        }
                        Log.i(TAG, "handleMessage: auth_code received");
                        //获取个人信息
                        doAsyncGetAliPayUser();
                    } else {
                        // 判断resultStatus 为非9000则代表可能失败
                        Toast.makeText(myWithdraws2Activity.this, "授权失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * Collects the rule text. It is filled only while empty, so later reloads keep the rules from
     * the first successful load.
     */
    StringBuffer stringBuffer=new StringBuffer();
    //获取支付宝信息
    private void doAsyncGetAliPayUser() {
        // The only parameter is the auth_code set by the Handler. A code-200 reply supplies
        // userNickname and uid, which are passed straight to AsyncSaveAliPayInfo.
        Map<String, String> param = new HashMap<>();
        param.put("authCode", auth_code);
        LogUtils.i("获取个人信息 传输的值");
        try {
            OkHttpUtils.post()
                    .url("https://www.planet-app.example/app/user/getAliUser")
                    .tag(this)
                    .addParams("data", AESUtils.encryptData(AESUtils.KEY, URLBuilder.format(param)))
                    .addParams("key", RSAUtils.encryptByPublicKey(AESUtils.KEY)).build()
                    .execute(new Utils.MyResultCallback<BaseEntity<MineEntity>>() {
                        @Override
                        public void onError(Call call, Exception e) {
                            super.onError(call, e);
                            Log.i(TAG, "onError: " + e.toString());
                            if (call.isCanceled()) {
                                call.cancel();
                            }
                        }

                        @Override
                        public BaseEntity<MineEntity> parseNetworkResponse(Response response) throws Exception {
                            String json = response.body().string().trim();
                            LogUtils.i("userMessage json的值" + json);
                            return new Gson().fromJson(json, new TypeToken<BaseEntity<MineEntity>>() {
                            }.getType());
                        }

                        @Override
                        public void onResponse(BaseEntity<MineEntity> oAuthMine) {
                            // A non-200 or null reply ends the chain with a toast, and the profile
                            // is not touched.
                            if (oAuthMine != null && "200".equals(oAuthMine.getCode())) {
                                Log.i(TAG, "onResponse: " + oAuthMine.getData().userNickname + "--------" + oAuthMine.getData().uid);
                                AsyncSaveAliPayInfo(oAuthMine.getData().userNickname, oAuthMine.getData().uid);
                            } else {
                                ToastUtils.showToast(myWithdraws2Activity.this, oAuthMine != null ? oAuthMine.getMsg() : "网络故障,请稍后再试");
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //保存支付宝个人信息
    private void AsyncSaveAliPayInfo(String user_nickname, String uid) {
        // Nickname and uid are saved as one string joined by a comma, the same "nickname,uid" form
        // that setUserData and the success screen split apart later. The other three arguments are
        // passed as null, -1 and null.
        HttpUtils.doAsyncEditMyInfo(null, -1, null, user_nickname + "," + uid, new HttpBeanCallback() {
            @Override
            public void onSuccess(int code, String msg, String body) {
                Log.i(TAG, "修改到个人中心里面 onSuccess: " + body);
                if (code == 200) {
                    accountEntity = new Gson().fromJson(body, new TypeToken<BaseEntity<UserAccountBean>>() {
                    }.getType());
                    // The labels are updated from the nickname right away, without waiting for the
                    // cash-data reload.
                    ToastUtils.showToast(myWithdraws2Activity.this, "支付宝授权成功");
                    tvWithdrawAccuount.setText("提现到支付宝账户：" + user_nickname);
                    tvAccuountChange.setText("切换账号 >");
                    tvAliPayUseName.setText(user_nickname);
                    // The bean from this reply becomes the current account, and the cash data is
                    // loaded again so that the withdraw check sees the newly bound Alipay user.
                    useraccountbean = accountEntity.getData();
                    getCashData();
                } else ToastUtils.showToast(myWithdraws2Activity.this, msg);
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
            }
        });
    }

    //添加数据
    public void setUserData(CashDataEntity cashData) {
        //赠送星币
        tvWithdrawPic_.setText(cashData.giftStarCoinMoney);

        //星币
        if (cashData.sumMoney==null||cashData.sumMoney.equals("")){

        }else {
            // An empty or null sumMoney leaves the previous balance text in place.
            tvGoldNum.setText(cashData.sumMoney);
        }
        //判断个人信息
        if ((cashData.account==null)||cashData.account.equals("")) {
            // The same null-or-empty test that guards withdrawal decides whether the no-account
            // text is shown.
            tvAliPayUseName.setText("暂无支付宝账号");
        } else {
            // Shows only the nickname part of the stored "nickname,uid" string.
            tvAliPayUseName.setText(cashData.account.split(",")[0]);
        }
        //提现规则
        if (stringBuffer.length()==0) {
            // Each rule's systemValue is followed by a literal backslash-n pair, and those pairs
            // become real newlines when shown. For example the rules "a" and "b" are stored as
            // "a\\nb\\n" and shown as "a", "b" on separate lines, followed by a trailing blank
            // line.
            for (int i = 0; i < cashData.cashRule.size(); i++) {
                stringBuffer.append(cashData.cashRule.get(i).systemValue + "\\n");
            }
        }
        Log.i(TAG, "setUserData: " + stringBuffer.toString());
        // The replace works on a copy, so the stored text keeps its backslash-n pairs and this
        // step can run again on the next reload.
        tvWithDrawContent.setText(stringBuffer.toString().replace("\\n", "\n"));
        Log.i(TAG, "setUserData: "+type);
        // Joins the gift amount and the money amount into one label: giftStarCoinMoney "100" and
        // money "10" give the text ending in "100=10元".
        tvWithdrawPicAll.setText("当前可提现" + cashData.giftStarCoinMoney + "=" + cashData.money + "元");
        Log.i(TAG, "setUserData: "+type);

    }

    /**
     * ButterKnife binds these fields in the same way as the ones at the top, so where a field is
     * declared in the class makes no difference to binding.
     */
    @BindView(R.id.tv_current_gold_num)
    TextView tvGoldNum;
    @BindView(R.id.tv_regular_withdrawal)
    TextView tvRegular;
    @BindView(R.id.tv_regular_withdraw_content)
    TextView tvWithDrawContent;
    @BindView(R.id.tv_withdraw_pic_all)
    TextView tvWithdrawPicAll;
}
