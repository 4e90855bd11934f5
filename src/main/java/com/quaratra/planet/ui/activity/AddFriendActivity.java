/*
 * Shows the user's own invitation QR code, avatar and nickname, all taken from a profile request
 * that initView starts. The data field filled by that response gates the save and share actions.
 * Saving downloads the QR image once storage permission is held. Sharing to WeChat friends or
 * Moments first starts a save, then shares 500 ms later using the downloaded file. The scan button
 * opens QRCodeActivity once camera permission is held. Permission results pass through
 * EasyPermissions, so the annotated methods run again after a full grant.
 */
package com.quaratra.planet.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.quaratra.planet.R;
import com.quaratra.planet.base.BaseActivity;
import com.quaratra.planet.base.http.HttpUtils;
import com.quaratra.planet.entity.BaseEntity;
import com.quaratra.planet.entity.MineEntity;
import com.quaratra.planet.share.SharePlatformUtils;
import com.quaratra.planet.utils.CodeUtils;
import com.quaratra.planet.utils.DonwloadSaveImg;
import com.quaratra.praise.common_util.ToastUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import rx.Observer;

public class AddFriendActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /** The scanner's camera request; the storage request (saving the code) has its own. */
    private static final int RC_CAMERA = 124;
    private static final int RC_STORAGE = 123;

    @BindView(R.id.iv_center_qr_code)
    ImageView ivQRCode;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_bottom_title)
    TextView tvBottomTitle;

    @BindView(R.id.exit_app)
    TextView tvSave;

    @BindView(R.id.iv_myinfo_head_img)
    RoundedImageView ivHead;

    /**
     * Formats the current day as year-month-day. The result becomes the first part of the saved QR
     * file name.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    private MineEntity data;
    /**
     * Set in initData. saveQRCode joins it with "-" and the user id to name the downloaded image.
     */
    private String currentDate;

    private String orderId;

    private static final String TAG = "AddFriendActivity";

    @Override
    protected void initView() {
        setTitleText("我的二维码");
        setTitleColor(getResources().getColor(R.color.white));
        setBlackVisibility();
        setTablayoutColor(getResources().getColor(R.color.transparent));
        orderId = getIntent().getStringExtra("orderId");

        // The profile request is started here, before initData sets currentDate.
        doAsyncGetMyInfo();
    }

    private void doAsyncGetMyInfo() {
        // On error the observer only logs. data stays null, so every later tap on save or share
        // returns at once.
        HttpUtils.doAsyncGetMyInfos(new Observer<BaseEntity<MineEntity>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.i(TAG, "onError: " + e.toString());
            }

            @Override
            public void onNext(BaseEntity<MineEntity> mineEntityBaseEntity) {
                Log.i(TAG, "onNext: " + mineEntityBaseEntity.toString());
                // Only code 200 fills data; on any other code or on error, data stays null and the
                // save and share actions do nothing.
                if (Integer.valueOf(mineEntityBaseEntity.getCode()) == 200) {
                    data = mineEntityBaseEntity.getData();
                    doIntoViewData(mineEntityBaseEntity.getData());
                }
            }
        });
    }

    @Override
    protected void initData() {
        Date date = new Date(System.currentTimeMillis());
        currentDate = simpleDateFormat.format(date);//当前系统时间
    }

    /**
     * onNext assigns this.data before calling, so the field and the parameter are the same object
     * here. A null or empty nickname leaves the title as it is. If the avatar or the QR image
     * fails to load, Glide shows the default head image instead.
     */
    private void doIntoViewData(MineEntity data) {
        if (this.data != null) {
            if (this.data.userNickname != null && !this.data.userNickname.equals("")) {
                tvTitle.setText(this.data.userNickname);
            }

            Log.i(TAG, "doIntoViewData: "+data.userHeadimg);
            Glide.with(this).load(data.userHeadimg).error(R.mipmap.defult_head).into(ivHead);
            Glide.with(this).load(data.invitationQrCode).error(R.mipmap.defult_head).into(ivQRCode);

        }
    }

    private void createQRCode(String url) {
        new Thread(() -> {
            Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_logo);
            Bitmap qrCodeBitmap = CodeUtils.createQRCode(url, 600, null);
            runOnUiThread(() -> ivQRCode.setImageBitmap(qrCodeBitmap));
        }).start();
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_qr_code_reveal_view;
    }

    @OnClick({R.id.title_ll_white_iv, R.id.title_ll_qr_iv, R.id.iv_wechat, R.id.iv_wechatmoments, R.id.exit_app})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_ll_white_iv://返回
                onBackPressed();
                break;
            case R.id.title_ll_qr_iv:
                openScanner();//扫一扫
                break;
            case R.id.iv_wechat:
                //分享到微信好友
                saveQRCode();
                // The share runs 500 ms after the save is started, because setToShare sends the
                // file returned by DonwloadSaveImg.getFile(). If the save is still waiting on
                // permission, the share goes ahead anyway.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setToShare(Wechat.NAME);
                    }
                }, 500);
                break;
            case R.id.iv_wechatmoments:
                saveQRCode();
                //分享到朋友圈
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setToShare(WechatMoments.NAME);
                    }
                }, 500);
                break;
            case R.id.exit_app:
                saveQRCode();
                break;
        }
    }

    /**
     * @param platform:分享平台
     */
    private void setToShare(String platform) {
        if (data == null) {
            return;
        }
        // Passes the avatar URL, the app name twice and the downloaded file, then picks the
        // platform named by the caller.
        SharePlatformUtils.getInstance().setContext(this).
                setContent(data.userHeadimg, getString(R.string.app_name),
                        getString(R.string.app_name), DonwloadSaveImg.getFile())
                .setChoosePlatfrom(platform);
    }

    //打开扫一扫
    String[] cameraPerms = {Manifest.permission.CAMERA};
    /**
     * hasPermissions succeeds only when both write and read storage are granted.
     */
    String[] storagePerms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}; //存储权限
    /**
     * The same rationale text is also shown for the camera request in openScanner.
     */
    String PERMISSION_STORAGE_MSG = "请授予所需的权限，否则无法下载图片到本地";

    /**
     * Runs again automatically once a request with code 124 is fully granted.
     */
    @AfterPermissionGranted(RC_CAMERA)
    public void openScanner() {
        // Opens the scanner right away if camera permission is held. Otherwise it asks for it, and
        // the RC_CAMERA annotation calls this method again after the grant.
        if (EasyPermissions.hasPermissions(this, cameraPerms)) {
            Intent intent = new Intent(AddFriendActivity.this, QRCodeActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
        } else {
            EasyPermissions.requestPermissions(this, PERMISSION_STORAGE_MSG, RC_CAMERA, cameraPerms);
        }
    }

    /**
     * Does nothing until the profile has loaded. Otherwise it downloads data.invitationQrCode,
     * named from currentDate and the uid. If storage permission is missing it asks for it, and the
     * RC_STORAGE annotation runs the save again after the grant.
     */
    @AfterPermissionGranted(RC_STORAGE)
    public void saveQRCode() {
        if (data == null) {
            return;
        }
        if (EasyPermissions.hasPermissions(this, storagePerms)) {
            DonwloadSaveImg.donwloadImg(AddFriendActivity.this, data.invitationQrCode, currentDate + "-" + mUtils.getUid());
        } else {
            EasyPermissions.requestPermissions(this, PERMISSION_STORAGE_MSG, RC_STORAGE, storagePerms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what triggers the @AfterPermissionGranted methods and
        // the two callbacks below. Without it, a grant would never start the scanner or the save.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only logs. The real retry comes from the @AfterPermissionGranted annotations.
        Log.i(TAG, "onPermissionsGranted: 我同意了你的权限 =================== " + perms.toString());
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any denial, for either request code, shows the same toast pointing to the app's
        // permission settings. Its size value comes from the y200 dimension, rounded.
        ToastUtils.custom("您的权限已拒绝，请跳转到设置-应用管理-权限设置界面打开相关权限", Math.round(getResources().getDimension(R.dimen.y200)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
