/*
 * Confirms a completed withdrawal. initView sets up the title bar, initData shows the account and
 * amount from the intent extras, and the OK button closes the screen.
 */
package com.quaratra.planet.ui.activity;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaratra.planet.R;
import com.quaratra.planet.base.BaseActivity;

//提现成功的页面
public class mWithdrawSuccessActivity extends BaseActivity {


    @BindView(R.id.tv_myinfo_name)
    TextView tvWithName;
    @BindView(R.id.tv_myinfo_idnum)
    TextView tvWithPic;
    private String cashMoney;
    private String account;

    @Override
    protected void initView() {
        setTitleText( "提现成功");
        setTitleColor(getResources().getColor(R.color.black));
        setBlackVisibility();
        setTablayoutColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void initData() {
        cashMoney = getIntent().getStringExtra("cashMoney");
        account = getIntent().getStringExtra("account");

        // Missing extras are concatenated as the text "null"; account "abc" shows "(支付宝)abc" and
        // cashMoney "10" shows "10元".
        tvWithName.setText("(支付宝)"+account);
        tvWithPic.setText(cashMoney+"元");
    }

    @OnClick(R.id.tv_ok)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_my_withdraw_result;
    }
}
