/*
 * match runs once on start and again from the retry link. It hides the link, shows the matching
 * text and asks the server for a user in the domain named by the intent. On success the matched
 * nickname and head show, and a second later the one-to-one chat with that user's IM account opens
 * and this screen finishes. On a failing code or a network error the retry link shows again.
 */
package com.quaratra.planet.ui.activity;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaratra.planet.R;
import com.quaratra.planet.base.BaseActivity;
import com.quaratra.planet.base.http.HttpBeanCallback;
import com.quaratra.planet.base.http.HttpUtils;
import com.quaratra.planet.entity.BaseEntity;
import com.quaratra.planet.entity.MineEntity;
import com.quaratra.planet.im.SessionHelper;
import com.quaratra.praise.common_util.ToastUtils;

/**
 * Online matching in a star domain (extra "starDomainId", none for the user's own): a user of the
 * domain is found and the chat with them opens; when nobody is there the message says so.
 */
public class ChooseWechatActivity extends BaseActivity {
    /** How long the matched user shows before the chat opens. */
    private static final long SHOW_MATCH_MS = 1000;
    private ImageView headView;
    private TextView stateView;
    private View againView;

    @Override
    protected int getContentView() {
        return R.layout.activity_choose_wechat;
    }

    @Override
    protected void initView() {
        headView = findViewById(R.id.iv_match_head);
        stateView = findViewById(R.id.tv_match_state);
        againView = findViewById(R.id.tv_match_again);
        findViewById(R.id.iv_close).setOnClickListener(view -> finish());
        againView.setOnClickListener(view -> match());
    }

    @Override
    protected void initData() {
        match();
    }

    /**
     * Hiding the retry link first keeps it from being tapped while a request is in flight.
     */
    private void match() {
        againView.setVisibility(View.GONE);
        stateView.setText(R.string.choose_wechat_matching);
        HttpUtils.userMatching(getIntent().getStringExtra("starDomainId"), new HttpBeanCallback() {
            @Override
            public void onSuccess(int code, String message, String data) {
                // A non-200 code shows its message in place and as a toast, then offers a retry.
                if (code != 200) {
                    stateView.setText(message);
                    againView.setVisibility(View.VISIBLE);
                    ToastUtils.showToast(ChooseWechatActivity.this, message);
                    return;
                }
                BaseEntity<MineEntity> entity = new Gson().fromJson(data, new TypeToken<BaseEntity<MineEntity>>() {}.getType());
                MineEntity user = entity.getData();
                stateView.setText(getString(R.string.choose_wechat_matched, user.userNickname));
                Glide.with(ChooseWechatActivity.this).load(user.userHeadimg)
                        .placeholder(R.mipmap.defult_head).error(R.mipmap.defult_head).into(headView);
                // If the user closes the screen during the one-second pause, isFinishing is true,
                // so the chat does not open over a closed screen.
                new Handler().postDelayed(() -> {
                    if (isFinishing()) return;
                    SessionHelper.startMyP2P(ChooseWechatActivity.this, user.accid, user.userId);
                    finish();
                }, SHOW_MATCH_MS);
            }

            @Override
            public void onError() {
                // Runs the callback's own error handling first, then offers a retry.
                super.onError();
                againView.setVisibility(View.VISIBLE);
            }
        });
    }
}
