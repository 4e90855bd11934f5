/*
 * Runs sign-up as three steps, shown one at a time in a single container. The gender step waits on
 * FirstFragment's static choice, the birthday step's listener stores the date, and the
 * questionnaire's listener sends the registration. Phone, picture, name and openId come from the
 * intent extras. From the reply, the user id, IM account and token are saved, IM is set up, and
 * the main screen replaces this one.
 */
package com.quaratra.planet.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaratra.planet.MainActivity;
import com.quaratra.planet.R;
import com.quaratra.planet.base.BaseActivity;
import com.quaratra.planet.base.MyApplication;
import com.quaratra.planet.base.http.HttpBeanCallback;
import com.quaratra.planet.base.http.HttpUtils;
import com.quaratra.planet.entity.BaseEntity;
import com.quaratra.planet.entity.MineEntity;
import com.quaratra.planet.im.ImUtils;
import com.quaratra.planet.ui.fragment.FirstFragment;
import com.quaratra.planet.ui.fragment.SecondFragment;
import com.quaratra.planet.ui.fragment.ThreeFragment;
import com.quaratra.praise.common_util.ToastUtils;

/**
 * Sign-up for a phone with no account (LoginActivity sends it here on code 201): gender,
 * birthday, the questionnaire, then registration, and the new user is signed in.
 */
public class TypeOptionsActivity extends BaseActivity {
    /**
     * Each step is made once and swapped in and out, so it keeps its listener across replacements.
     */
    private final FirstFragment firstFragment = new FirstFragment();
    private final SecondFragment secondFragment = new SecondFragment();
    private final ThreeFragment threeFragment = new ThreeFragment();
    private String userBirthday;

    @Override
    protected int getContentView() {
        return R.layout.activity_type_options;
    }

    @Override
    protected void initView() {
        // The gender choice lives in static fields, which still hold a previous sign-up's values
        // within the same process; clearing them makes the user choose again.
        FirstFragment.userSex = null;
        FirstFragment.isCheak = false;
        // the gender step's next button records nothing itself: the host moves on
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, Bundle state) {
                if (f != firstFragment) return;
                v.findViewById(R.id.buttom_next).setOnClickListener(view -> {
                    if (FirstFragment.isCheak) {
                        show(secondFragment);
                    } else {
                        showToast("请选择您的性别");
                    }
                });
            }
        }, false);
        show(firstFragment);
        // The date is held until the last step, where register reads it.
        secondFragment.setOnIdClickListener((view, birthday) -> {
            userBirthday = birthday;
            show(threeFragment);
        });
        threeFragment.setOnIdClickListener((view, answerIds) -> register(answerIds));
    }

    @Override
    protected void initData() {
    }

    private void show(Fragment step) {
        // Runs synchronously and adds no back-stack entry, so Back leaves sign-up instead of
        // returning to the previous step. commitNow throws if called after the activity's state
        // has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.type_options_container, step).commitNow();
    }

    private void register(String answerIds) {
        Intent intent = getIntent();
        String openId = intent.getStringExtra("openId");
        String name = intent.getStringExtra("name");
        // Empty extras become null. With an openId, the sign-up type is "weChat": openId "abc"
        // sends "weChat" and "abc", while an empty openId sends null for both.
        HttpUtils.doAsyncRegister(intent.getStringExtra("userPhone"), userBirthday, answerIds,
                intent.getStringExtra("headimg"), TextUtils.isEmpty(name) ? null : name,
                TextUtils.isEmpty(openId) ? null : "weChat", openId, FirstFragment.userSex, null,
                new HttpBeanCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String body) {
                        // Any code but 200 shows the server's message and leaves the user on the
                        // questionnaire to try again.
                        if (code != 200) {
                            ToastUtils.showToast(TypeOptionsActivity.this, msg);
                            return;
                        }
                        BaseEntity<MineEntity> entity = new Gson().fromJson(body,
                                new TypeToken<BaseEntity<MineEntity>>() {}.getType());
                        saveInfo(entity.getData());
                    }

                    @Override
                    public void onError() {
                        ToastUtils.showToast(TypeOptionsActivity.this, "网络故障,请稍后再试");
                    }
                });
    }

    /** Keeps the new session as LoginActivity does after a login, then opens the main screen. */
    private void saveInfo(MineEntity data) {
        // logOut runs before the saves, so nothing it clears can remove the new user's ids.
        mUtils.logOut();
        mUtils.saveUid(data.userId);
        mUtils.saveAccid(data.accid);
        mUtils.saveToken(data.accidToken);
        ToastUtils.showToast(this, "注册成功");
        // Runs only after the IM account and token are saved.
        ImUtils.initIMConfig(MyApplication.getContext());
        startActivity(new Intent(this, MainActivity.class));
        // Finishing leaves only the main screen, so Back doesn't reopen sign-up.
        finish();
    }
}
