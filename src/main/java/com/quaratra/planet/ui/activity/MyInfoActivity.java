/*
 * Shows and edits the signed-in user's profile. On every resume it fetches the profile with an
 * AES-encrypted payload and an RSA-encrypted copy of the AES key, then fills the avatar, nickname,
 * masked phone, sex, birthday and constellation views. Each editable row starts its own path. The
 * avatar path runs permission check, picker, onActivityResult, Luban compression, multipart
 * upload, then doAsyncEditMyInfo. The nickname path runs the input dialog, then
 * doAsyncEditMyInfos. The birthday path runs the date picker and an adult check, then
 * doAsyncEditMyInfo. Avatar and birthday saves re-fetch the profile, while nickname saves patch
 * the text views directly.
 */
package com.quaratra.planet.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.quaratra.planet.R;
import com.quaratra.planet.base.BaseActivity;
import com.quaratra.planet.base.MyApplication;
import com.quaratra.planet.base.URLBuilder;
import com.quaratra.planet.entity.BaseEntity;
import com.quaratra.planet.entity.MineEntity;
import com.quaratra.planet.entity.NormalEntity;
import com.quaratra.planet.utils.DateUtils;
import com.quaratra.planet.utils.Utils;
import com.quaratra.planet.utils.luban.Luban;
import com.quaratra.planet.utils.luban.OnCompressListener;
import com.quaratra.praise.common_util.AuthorUtils;
import com.quaratra.praise.common_util.LogUtils;
import com.quaratra.praise.common_util.PicUtils;
import com.quaratra.praise.common_util.ToastUtils;
import com.quaratra.praise.dialog.WithdrawDocDialog;
import com.quaratra.praise.utils.AESUtils;
import com.quaratra.praise.utils.DateFormatUtils;
import com.quaratra.praise.utils.RSAUtils;
import com.quaratra.praise.view.CustomDatePicker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zhy.http.okhttp.OkHttpUtils;

import io.valuesfeng.picker.Picker;
import io.valuesfeng.picker.engine.GlideEngine;
import io.valuesfeng.picker.utils.PicturePickerUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class MyInfoActivity extends BaseActivity {

    private static final String TAG = "MyInfoActivity";

    /**
     * 昵称
     */
    @BindView(R.id.tv_user_nick)
    TextView tvUserNick;
    /**
     * 性别
     */
    @BindView(R.id.tv_myinfo_sex)
    TextView tvMyinfoSex;
    /**
     * 出生日期
     */
    @BindView(R.id.tv_myinfo_born)
    TextView tvMyinfoBorn;
    /**
     * 简介
     */
    @BindView(R.id.tv_introduce)
    TextView tvIntroduce;

    /**
     * Bound to the tv_introduce_ view, but setUserData fills it with the constellation, not the
     * introduction.
     */
    @BindView(R.id.tv_introduce_)
    TextView tvConstellation;

    @BindView(R.id.tv_nick_name)
    TextView tvNickName;

    @BindView(R.id.setting_img)
    RoundedImageView settingImg;
    @BindView(R.id.iv_arrow_right)
    ImageView ivArrowRight;

    /**
     * Shows the phone number, masked in its middle when it is longer than eight characters.
     */
    @BindView(R.id.tv_myifo_tel)
    TextView tvMyifoTel;
    /**
     * Built once in initData and reused for every birthday tap, so its range and flags are set
     * only there.
     */
    private CustomDatePicker mDatePicker;
    /**
     * Created lazily by showDialog and kept, so later calls reconfigure the same dialog instead of
     * stacking new ones.
     */
    WithdrawDocDialog withdrawDocDialog;
    /**
     * Compared in onRequestPermissionsResult; results for any other request code do not open the
     * picker.
     */
    private static final int PERMISSON_REQUESTCODE = 0;
    /**
     * Holds the outcome of the last permission result; only a true value lets pickAvatar run from
     * that callback.
     */
    private boolean isNeedCheck = true;

    /**
     * Camera and both storage permissions must all pass checkPermissions before the avatar picker
     * opens from a tap.
     */
    protected String[] needPermissions = { //所需要的权限
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    private int sex = 0;
    /**
     * Sex labels read by position after a successful edit: code 1 reads index 0 and code 2 reads
     * index 1.
     */
    List<String> popuItemBeans = new ArrayList<>();
    /**
     * Formats today's date as year-month-day, the string the date picker takes as its initial
     * selection.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Only its null or non-null state matters: doAsyncEditMyInfo adds the userHeadimg parameter
     * only when it is non-null, and the nickname tap resets it to null.
     */
    private String userHeadimg = null;
    /**
     * Keeps the last masked phone string built by setUserData.
     */
    private String maskedPhone;

    @Override
    protected int getContentView() {
        return R.layout.activity_my_info;
    }

    @Override
    protected void initView() {
        setTitleText("个人资料");
        setTitleColor(getResources().getColor(R.color.black));
        setBlackVisibility();
        setTablayoutColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void onResume() {
        // Fetching on every resume also refreshes the screen after returning from the image picker
        // or another screen.
        super.onResume();
        doAsyncGetMyInfo();
    }

    /**
     * 获取个人信息
     */
    private void doAsyncGetMyInfo() {
        Map<String, String> params = new HashMap<>();
        // The fetch sends only the user id, taken from the shared mUtils helper.
        params.put("userId", mUtils.getUid());
        LogUtils.i("获取个人信息 传输的值" + URLBuilder.format(params));
        try {
            // The form parameters are URL-formatted, AES-encrypted with AESUtils.KEY and sent as
            // data, with that key RSA-encrypted and sent as key. The call is tagged with this
            // activity so it can be looked up by tag.
            OkHttpUtils.post()
                    .url("https://www.app-host.example/app/user/getUser")
                    .tag(this)
                    .addParams("data", AESUtils.encryptData(AESUtils.KEY, URLBuilder.format(params)))
                    .addParams("key", RSAUtils.encryptByPublicKey(AESUtils.KEY))
                    .build()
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
                            // The body is read once and trimmed, and the TypeToken keeps the
                            // generic BaseEntity<MineEntity> type so Gson fills the nested data
                            // object.
                            String json = response.body().string().trim();
                            LogUtils.i("userMessage json的值" + json);
                            return new Gson().fromJson(json, new TypeToken<BaseEntity<MineEntity>>() {
                            }.getType());
                        }

                        @Override
                        public void onResponse(BaseEntity<MineEntity> response) {
                            if (response != null) {
                                // Only code "200" updates the views; a null response or any other
                                // code leaves the screen as it was, with no message.
                                if ("200".equals(response.getCode())) {
                                    setUserData(response.getData());
                                }
                            }
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /*设置用户数据*/
    public void setUserData(MineEntity mineEntity) {
        // A null profile gets the default avatar and returns early, so none of the text views
        // below are touched.
        if (mineEntity != null) {

            // URLBuilder.getUrl turns the stored avatar path into a loadable address; a failed
            // load falls back to the default head image.
            Glide.with(MyApplication.getContext())
                    .load(URLBuilder.getUrl(mineEntity.userHeadimg))
                    .error(R.mipmap.defult_head)
                    .centerCrop()
                    .into(settingImg);
        } else {
            Glide.with(MyApplication.getContext())
                    .load(R.mipmap.defult_head)
                    .error(R.mipmap.defult_head)
                    .centerCrop()
                    .into(settingImg);
            return;
        }
        // A null or empty nickname falls back to showing the phone number in the nickname view.
        if (mineEntity.userNickname != null && !mineEntity.userNickname.equals("")) {
            tvNickName.setText(mineEntity.userNickname);
        } else {
            tvNickName.setText(mineEntity.userPhone);
        }

        // Masking replaces characters 4 to 7 with four stars. For example, "13812345678" takes
        // substring(4,8) "2345" and becomes "1381****678". Numbers of eight characters or fewer
        // are shown unmasked.
        if (mineEntity.userPhone.length() > 8) {

            maskedPhone = mineEntity.userPhone.replace(mineEntity.userPhone.substring(4, 8), "****");
            Log.i(TAG, "setUserData: " + mineEntity.userPhone.substring(3, 7) + " ===================== " + maskedPhone);

            tvMyifoTel.setText(maskedPhone);
        } else {
            tvMyifoTel.setText(mineEntity.userPhone);
        }
        // Sex code "1" shows male, any other non-empty code shows female, and a null or empty code
        // shows the "choose sex" prompt.
        if (mineEntity.userSex != null && !mineEntity.userSex.equals("")) {
            if (mineEntity.userSex.equals("1")) {
                tvMyinfoSex.setText("男");
            } else {
                tvMyinfoSex.setText("女");
            }
        } else {
            tvMyinfoSex.setText("选择性别");
        }
        // The birthday goes into tvIntroduce and the constellation into tvConstellation;
        // tvMyinfoBorn is not filled here.
        tvIntroduce.setText(mineEntity.userBirthday);
        tvConstellation.setText(mineEntity.userConstellation);
    }

    @Override
    protected void initData() {
        // The picker must exist before any birthday tap, because onViewClicked calls show on it
        // without a null check.
        initDatePicker();
    }

    @OnClick({R.id.rl_user_info, R.id.mine_setting_help, R.id.mine_setting_change_phone,
            R.id.mine_setting_change_password, R.id.mine_setting_real_name, R.id.mine_setting_introduce})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_user_info:
                //更换头像
                AuthorUtils authorUtils = new AuthorUtils(this);
                // Marks that an avatar upload is in progress, so doAsyncEditMyInfo will send the
                // userHeadimg field; the picker also opens once the asked permissions are granted.
                userHeadimg = "true";
                // The avatar picker opens only when camera and storage permissions are already
                // granted; otherwise the user gets a toast while they are asked for.
                if (!AuthorUtils.checkPermissions(needPermissions)) {
                    ToastUtils.showToast(this, "请开启您的权限");
                } else {
                    pickAvatar();
                }
                break;
            case R.id.mine_setting_help:
                //昵称
                userHeadimg = null;
                // Type 1 tells the dialog's submit button to send the text as the nickname rather
                // than the introduction.
                showDialog("修改昵称", "修改您的昵称", 1);
                break;

            case R.id.mine_setting_introduce:
                // The picker opens preselected on today's date, formatted to match its expected
                // string shape.
                Date date = new Date(System.currentTimeMillis());
                mDatePicker.show(simpleDateFormat.format(date));
                break;
        }
    }


    private void initDatePicker() {
        // The selectable range runs from the fixed start literal up to the moment the picker is
        // built.
        long beginTimestamp = DateFormatUtils.str2Long("1971-01-01", false);
        long endTimestamp = System.currentTimeMillis();

        mDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // The chosen timestamp is turned back into a date string, and checkAdult decides
                // whether the date may be saved. For an under-18 date a custom toast is shown and
                // nothing is sent.
                String birthday = DateFormatUtils.long2Str(timestamp, false);
                if (!DateUtils.checkAdult(birthday)) {
                    ToastUtils.instant();
                    // The toast helper is initialised with this activity before the custom message
                    // and its duration argument are passed.
                    ToastUtils.init(MyInfoActivity.this);
                    ToastUtils.custom("亲您的年龄未满18岁哦", 200);
                } else {
                    // Only the birthday is sent; imgs is null, so the userHeadimg parameter
                    // carries no image path in this call.
                    doAsyncEditMyInfo(null, birthday);
                }

            }
        }, beginTimestamp, endTimestamp);
        // 不允许点击屏幕或物理返回键关闭
        mDatePicker.setCancelable(false);
        // 不显示时和分
        mDatePicker.setCanShowPreciseTime(false);
        // 不允许循环滚动
        mDatePicker.setScrollLoop(false);
        // 不允许滚动动画
        mDatePicker.setCanShowAnim(false);
    }

    private void showDialog(String title, String hint, int type) {
        // The dialog is shown first and configured after, and each call replaces the submit
        // listener, so the type captured in the latest call decides the target field.
        if (withdrawDocDialog == null) {
            withdrawDocDialog = new WithdrawDocDialog(this);
        }
        if (!withdrawDocDialog.isShowing()) {
            withdrawDocDialog.show();
        }

        withdrawDocDialog.getForce().setText("提交");
        withdrawDocDialog.getTitle().setText(title);
        withdrawDocDialog.getInput().setVisibility(View.VISIBLE);
        withdrawDocDialog.getInput().setHint(hint);
        withdrawDocDialog.getForce().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Input that is empty after trimming is rejected with a prompt, and the dialog
                // stays open.
                if (withdrawDocDialog.getInput().getText().toString().trim() == null ||
                        withdrawDocDialog.getInput().getText().toString().trim().equals("")) {
                    ToastUtils.showToast(MyInfoActivity.this, "请输入您的昵称");
                } else {
                    // Type 1 sends the trimmed text as the nickname and any other type sends it as
                    // the introduction; sex 0 keeps userSex out of the request.
                    if (type == 1) {
                        doAsyncEditMyInfos(0, withdrawDocDialog.getInput().getText().toString().trim(), null);
                    } else {
                        doAsyncEditMyInfos(0, null, withdrawDocDialog.getInput().getText().toString().trim());
                    }

                    // The dialog closes as soon as the request is sent, before the server answers.
                    withdrawDocDialog.dismiss();
                }

            }
        });

    }


    /**
     * 功能描述: 更换头像
     */
    private void pickAvatar() {
        // One image is picked, with the camera allowed, and the result returns to onActivityResult
        // under request code 100.
        Picker.from(this)
                .count(1)
                .enableCamera(true)
                .setEngine(new GlideEngine())
                .forResult(100);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSON_REQUESTCODE) {

            // verifyPermissions decides from the grant array; only an accepted result opens the
            // picker here.
            if (!AuthorUtils.verifyPermissions(grantResults)) {
                isNeedCheck = false;
            } else {
                isNeedCheck = true;
            }
            if (isNeedCheck) {
                pickAvatar();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picker results with RESULT_OK continue. The first returned Uri is resolved to a
        // file path by PicUtils, and that file is compressed before upload.
        if (requestCode == 100) {
            LogUtils.i("我在ActivityResult中");
            if (resultCode == RESULT_OK) {
                LogUtils.i("我在resultOk中");
                LogUtils.i(data.getExtras().toString());
                List<Uri> uris = PicturePickerUtils.obtainResult(data);
                LogUtils.i(uris.get(0).getPath());
                LogUtils.i("" + uris.get(0));
                if (requestCode == 100) {
                    String picPath = PicUtils.getPicPath(this,uris.get(0));
                    LogUtils.i(picPath);
                    compressImg(picPath);

                }

            }
        }
    }


    private void compressImg(final String path) {
        // Compression runs at gear 3. On success the compressed file is previewed in the avatar
        // view at once, and it is uploaded only when a user id exists.
        Luban.get(this)
                .load(new File(path))                     //传人要压缩的图片
                .putGear(3)      //设定压缩档次
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onSuccess(File file) {
                        LogUtils.i("path的值" + path);
                        LogUtils.i("file的路径" + file.getAbsolutePath());
                        Glide.with(getApplicationContext()).load(file).fitCenter().into(settingImg);
                        //已登录时上传到服务器
                        if (!TextUtils.isEmpty(mUtils.getUid())) {
                            doPostImage(file);
                        }
                    }

                    @Override
                    public void onStart() {
                        // 压缩开始前调用
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        LogUtils.i("我鲁班onError了" + e);
                        // Any compression error is reported as a damaged image, so the user must
                        // pick again.
                        ToastUtils.showToast(MyInfoActivity.this, "图片已损坏,请重新选取");
                    }
                }).launch();
    }

    /**
     * 功能描述: 上传头像
     */
    private void doPostImage(File file) {
        LogUtils.i("file的值" + file);
        // A multipart upload sends the file under the field imgFile, named after the user's phone
        // number with a .jpg suffix.
        OkHttpUtils.post()
                .url("https://www.app-host.example/app/genericClass/uploadImg")
                .tag(this)
                .addFile("imgFile", mUtils.getTel() + ".jpg", file)
                .build()
                .execute(new Utils.MyResultCallback<BaseEntity<MineEntity>>() {
                    @Override
                    public void inProgress(float progress) {
                        super.inProgress(progress);
                    }

                    @Override
                    public BaseEntity<MineEntity> parseNetworkResponse(Response response) throws Exception {
                        String json = response.body().string().trim();
                        LogUtils.i("json的值" + json);
                        return new Gson().fromJson(json, new TypeToken<BaseEntity<MineEntity>>() {
                        }.getType());
                    }

                    @Override
                    public void onResponse(BaseEntity<MineEntity> response) {
                        if (response != null) {
                            LogUtils.i("我onResponse了");
                            if (response.getCode().equals("200")) {
                                LogUtils.i("请求成功" + response.getCode() + " getImgs : " + response.getData().imgs);
                                // The server's image path from data.imgs is saved to the profile
                                // with a null birthday.
                                doAsyncEditMyInfo(response.getData().imgs, null);
                            } else {
                                LogUtils.i("请求失败" + response.getCode());
                                ToastUtils.showToast(MyInfoActivity.this, response.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        super.onError(call, e);
                        LogUtils.i("网络请求失败" + e);
                        if (call.isCanceled()) {
                            call.cancel();
                        } else {

                            // Cancelled calls get no toast; every other network error shows a
                            // generic failure message.
                            ToastUtils.showToast(MyInfoActivity.this, "网络故障,请稍后再试");
                        }
                    }
                });
    }

    /*修改用户头像和生日*/
    private void doAsyncEditMyInfo(String imgs, String birthday) {
        // The map always holds userId and gets userHeadimg or userBirthday only as their
        // conditions allow. For example, a birthday save after a nickname tap sends just userId
        // and userBirthday.
        Map<String, String> params = new HashMap<>();
        params.put("userId", mUtils.getUid());
        if (userHeadimg != null) {
            params.put("userHeadimg", imgs);
        }
        if (birthday != null) {
            params.put("userBirthday", birthday);
        }

        LogUtils.i("获取个人信息 传输的值" + URLBuilder.format(params));
        try {
            OkHttpUtils.post()
                    .url("https://www.app-host.example/app/user/editUser")
                    .tag(this)
                    .addParams("data", AESUtils.encryptData(AESUtils.KEY, URLBuilder.format(params)))
                    .addParams("key", RSAUtils.encryptByPublicKey(AESUtils.KEY))
                    .build()
                    .execute(new Utils.MyResultCallback<NormalEntity>() {
                        @Override
                        public void onError(Call call, Exception e) {
                            super.onError(call, e);
                            if (call.isCanceled()) {
                                call.cancel();
                            }
                        }

                        @Override
                        public void inProgress(float progress) {
                            super.inProgress(progress);
                        }

                        @Override
                        public NormalEntity parseNetworkResponse(Response response) throws Exception {
                            String json = response.body().string().trim();
                            LogUtils.i("userMessage json的值" + json);
                            return new Gson().fromJson(json, new TypeToken<NormalEntity>() {
                            }.getType());
                        }

                        @Override
                        public void onResponse(NormalEntity response) {
                            if (response != null) {
                                if ("200".equals(response.getCode())) {
                                    // On success the profile is fetched again, so the views show
                                    // what the server stored; any other code shows the server's
                                    // message instead.
                                    ToastUtils.showToast(MyInfoActivity.this, "信息修改成功");
                                    doAsyncGetMyInfo();
                                    return;
                                }
                                ToastUtils.showToast(MyInfoActivity.this, response.getMsg());
                            }
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /*修改用户昵称、简介和性别*/
    private void doAsyncEditMyInfos(int sex, String nickName, String userIntro) {
        // Null text and a sex of zero or less are left out, so each call updates only the fields
        // it was given.
        Map<String, String> params = new HashMap<>();
        params.put("userId", mUtils.getUid());
        if (nickName != null) {
            params.put("userNickname", nickName);
        }
        if (userIntro != null) {
            params.put("userIntro", userIntro);
        }
        if (sex > 0) {
            params.put("userSex", String.valueOf(sex));
        }

        LogUtils.i("获取个人信息 传输的值" + URLBuilder.format(params));
        try {
            OkHttpUtils.post()
                    .url("https://www.app-host.example/app/user/editUser")
                    .tag(this)
                    .addParams("data", AESUtils.encryptData(AESUtils.KEY, URLBuilder.format(params)))
                    .addParams("key", RSAUtils.encryptByPublicKey(AESUtils.KEY))
                    .build()
                    .execute(new Utils.MyResultCallback<NormalEntity>() {
                        @Override
                        public void onError(Call call, Exception e) {
                            super.onError(call, e);
                            if (call.isCanceled()) {
                                call.cancel();
                            }
                        }

                        @Override
                        public NormalEntity parseNetworkResponse(Response response) throws Exception {
                            String json = response.body().string().trim();
                            LogUtils.i("userMessage json的值" + json);
                            return new Gson().fromJson(json, new TypeToken<NormalEntity>() {
                            }.getType());
                        }

                        @Override
                        public void onResponse(NormalEntity response) {
                            if (response != null) {
                                // On code 200 the views are patched locally without a re-fetch,
                                // and only for the fields that were sent.
                                if ("200".equals(response.getCode())) {

                                    if (nickName != null) {
                                        tvNickName.setText(nickName);
                                    }
                                    if (userIntro != null) {
                                        tvIntroduce.setText(userIntro);
                                    }
                                    // Sex 1 and 2 pick the first and second labels from
                                    // popuItemBeans; other values leave the sex view unchanged.
                                    if (sex == 1) {
                                        tvMyinfoSex.setText(popuItemBeans.get(0));
                                    } else if (sex == 2) {
                                        tvMyinfoSex.setText(popuItemBeans.get(1));
                                    }
                                }

                                // The server message is shown for every non-null response, success
                                // included.
                                ToastUtils.showToast(MyInfoActivity.this, response.getMsg());
                            }

                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
