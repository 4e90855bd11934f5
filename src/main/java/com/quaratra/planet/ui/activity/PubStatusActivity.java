/*
 * Lets the user write a text post with up to nine pictures and a one-shot location, then sends it
 * to the server. initView starts a single location fix, and its callback fills longitude, latitude
 * and address. initData ties the grid adapter to allSelectList, which grows from picker results
 * and shrinks on delete. On commit, submit posts at once when no picture is chosen; otherwise it
 * runs each picture through Luban, collects the output in compressedFiles and posts when the
 * success count reaches the selection size. doAsyncPost encrypts the form fields, attaches the
 * files and, on success, broadcasts a refresh event and closes the screen.
 */
package com.quaratra.planet.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.quaratra.planet.R;
import com.quaratra.planet.base.BaseActivity;
import com.quaratra.planet.base.MyApplication;
import com.quaratra.planet.base.URLBuilder;
import com.quaratra.planet.entity.NormalEntity;
import com.quaratra.planet.event.RefreshViewEvent;
import com.quaratra.planet.ui.adapter.SelectPlotAdapter;
import com.quaratra.planet.utils.DialogUtil;
import com.quaratra.planet.utils.GmapLocation;
import com.quaratra.planet.utils.OkhttpFileUtils;
import com.quaratra.planet.utils.Utils;
import com.quaratra.planet.utils.WordUtil;
import com.quaratra.praise.common_util.AuthorUtils;
import com.quaratra.praise.common_util.PicUtils;
import com.quaratra.praise.common_util.ToastUtils;
import com.quaratra.praise.utils.AESUtils;
import com.quaratra.praise.utils.RSAUtils;
import com.quaratra.webviewinfo.Tools;
import com.google.gson.Gson;
import com.zhy.http.okhttp.request.RequestCall;

import io.valuesfeng.picker.Picker;
import io.valuesfeng.picker.engine.GlideEngine;
import io.valuesfeng.picker.utils.PicturePickerUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 上传当前状态
 */
public class PubStatusActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Filled by PubStatusActivity_ViewBinding from the layout, like the three views below; all
     * four are null before binding and after unbind.
     */
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.judge_show_content)
    EditText etContent;

    /**
     * The limit of 9 passed to the adapter matches the cap that add() and pickImages() enforce on
     * allSelectList.
     */
    private SelectPlotAdapter adapter;

    private static final String TAG = "PubStatusActivity";

    /*已选的图片*/
    private ArrayList<String> allSelectList = new ArrayList<>();

    /**
     * Only read inside onRequestPermissionsResult, right after it is set there, to decide whether
     * to reopen the picker.
     */
    private boolean isNeedCheck = true;
    /**
     * Request code whose result, when every permission is granted, opens the picker.
     */
    private static final int PERMISSON_REQUESTCODE = 0; //动态权限请求标记
    /**
     * Checked by the adapter's add() callback before the picker may open.
     */
    protected String[] needPermissions = { //请求权限
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    private static final int RC_LOCATION = 123;
    String[] locationPerms = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Rationale text that EasyPermissions shows when it asks for location access.
     */
    String PERMISSION_LOCATION_MSG = "请授予所需的定位权限，为您推荐附近好友哦";
    /**
     * Number of pictures compressed successfully in the current submit; reset at the start of each
     * submit and after the post is sent.
     */
    private int count = 0;
    /**
     * Longitude and latitude keep 0.0 until a fix succeeds, and those zeros are still sent with
     * the post.
     */
    private double longitude;
    private double latitude;
    /**
     * Stays null without a successful fix, and then addressNames is left out of the request.
     */
    private String address;
    /**
     * Shown only for submissions with pictures, while they compress and upload; dismissed on a
     * compression error and on every request outcome.
     */
    private Dialog mLoading;

    @Override
    protected void initView() {

        mLoading = DialogUtil.loadingDialog(this, WordUtil.getString(R.string.video_pub_ing));
        setTitleText("发布动态");
        setTitleColor(getResources().getColor(R.color.black));
        setBlackVisibility();
        setTablayoutColor(getResources().getColor(R.color.white));
        adapter = new SelectPlotAdapter(this, 9);
        mRecyclerView.setAdapter(adapter);
        //权限检查
        Tools.requestPermissions(this);
        // Starts a fix at once; an exception is only printed and the screen opens with no
        // location.
        try {
            location();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求定位权限，已授予时开始定位
     */
    @AfterPermissionGranted(RC_LOCATION)
    public void requestLocation() {
        // 判断是否有定位权限
        if (EasyPermissions.hasPermissions(this, locationPerms)) {
            // 权限已申请，你可以随意使用昂
            try {
                // Runs only when both location permissions are already held; otherwise the request
                // below is made and this method runs again after a full grant.
                location();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.i(TAG, "requestLocation:已经获取权限了 ");
        } else {
            // 权限尚未申请，调用以下方法申请权限
            EasyPermissions.requestPermissions(this, PERMISSION_LOCATION_MSG,
                    RC_LOCATION, locationPerms);
        }
    }

    /**
     * Asks GmapLocation for one fix; the callback fills the location fields and the label and
     * saves the coordinates as strings through mUtils.
     */
    private void location() throws Exception {
        GmapLocation.getInstance().startSingleLocation(MyApplication.getContext()).setOnAMapLocationListener(new GmapLocation.onAMapLocationListener() {
            @Override
            public void getAMapLocation(AMapLocation location) {
                int errorCode = location.getErrorCode();
                Log.i(TAG, "getAMapLocation: " + errorCode);
                // An error code of 0 means the fix succeeded; any other code leaves the earlier
                // values untouched.
                if (location.getErrorCode() == 0) {
                    longitude = location.getLongitude();
                    latitude = location.getLatitude();
                    mUtils.saveLatitude(String.valueOf(latitude));
                    mUtils.saveLongitude(String.valueOf(longitude));
                    // Joined as province, city and district with commas, for example "A,B,C", and
                    // used both as the label and as addressNames.
                    address = location.getProvince() + "," + location.getCity() + "," + location.getDistrict();
                    tvLocation.setText(address);
                    Log.i(TAG, "location: longitude =====  " + mUtils.getLongitude() + "  === latitude  ===" + mUtils.getLatitude() + "=== address ====="+address+"============= "+location.getCity());
                    // Stopped on both branches, so each call yields at most one fix.
                    GmapLocation.getInstance().stopLocaion();
                } else {
                    Log.i(TAG, "getAMapLocation: 定位失败" + errorCode);
                    GmapLocation.getInstance().stopLocaion();
                }

            }
        });
    }


    @Override
    protected void initData() {
        adapter = new SelectPlotAdapter(this, 9);
        // Three columns, so the full nine pictures fill three rows.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter.setImageList(allSelectList);
        mRecyclerView.setAdapter(adapter);
        adapter.setListener(new SelectPlotAdapter.CallbackListener() {
            @Override
            public void add() {
                new AuthorUtils(PubStatusActivity.this);
                if (AuthorUtils.checkPermissions(needPermissions)) {
                    // With nine pictures already chosen, tapping add does nothing.
                    if (allSelectList.size() < 9) {
                        pickImages();
                    }
                } else {
                    ToastUtils.showToast(PubStatusActivity.this, "请开启您的权限");
                }
            }

            @Override
            public void delete(int position) {
                // The adapter position is used directly as the index into allSelectList, and the
                // shortened list is handed back to the adapter.
                allSelectList.remove(position);
                adapter.setImageList(allSelectList);
            }

            // Taps on a picture are ignored.
            @Override
            public void item(int position, List<String> allSelectList) {

            }
        });
    }

    /**
     * 打开图片选择器，最多共选9张
     */
    private void pickImages() {
        // Allows only the remaining slots: with 4 chosen, count(5). Request code 100 is the one
        // onActivityResult looks for.
        Picker.from(this)
                .count(9 - allSelectList.size())
                .enableCamera(true)
                .setEngine(new GlideEngine())
                .forResult(100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            Log.e(TAG, "我在ActivityResult中");
            // A cancelled picker changes nothing.
            if (resultCode == RESULT_OK) {
                Log.e(TAG, "我在resultOk中");
                Log.e(TAG, data.getExtras().toString());
                List<Uri> results = PicturePickerUtils.obtainResult(data);
                Log.e(TAG, "getPath>>>>>" + results.get(0).getPath());
                Log.e(TAG, "get(0)>>>>>" + results.get(0));
                if (requestCode == 100) {
                    for (int i = 0; i < results.size(); i++) {
                        // Each returned Uri is turned into a file path and appended after the
                        // pictures already chosen.
                        allSelectList.add(PicUtils.getPicPath(PubStatusActivity.this, results.get(i)));
                    }
                    adapter.setImageList(allSelectList);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSON_REQUESTCODE:
                // A single denied permission is enough to keep the picker closed.
                if (!AuthorUtils.verifyPermissions(grantResults)) {
                    isNeedCheck = false;
                } else {
                    isNeedCheck = true;
                }
                if (isNeedCheck) {
                    pickImages();
                }
                break;
            case RC_LOCATION:
                // 下面这行代码将权限请求的结果传递回EasyPermissions处理
                EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
                break;
        }
        // Called for every request code, including ones neither case handles.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.i(TAG, "onPermissionsGranted: 我同意了你的权限 =================== " + perms.toString());
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The toast is placed using the y200 dimension, rounded to whole pixels.
        ToastUtils.custom("您的权限已拒绝，请跳转到设置-应用管理-权限管理界面打开相关权限", Math.round(getResources().getDimension(R.dimen.y200)));
        try {
            // Even after denial a fix is tried, so the screen keeps working without location.
            location();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.tv_commit})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_commit:
                // Disabled before submit to stop double posts; each way out of submit, compression
                // and the request turns it back on, except a success that closes the screen.
                tvCommit.setEnabled(false);
                submit();
                break;
        }
    }

    private void submit() {
        // Empty text blocks the post whether or not pictures are chosen.
        if (etContent.getText().toString() != null && TextUtils.isEmpty(etContent.getText().toString())) {
            ToastUtils.showToast(this, "请输入动态内容");
            tvCommit.setEnabled(true);
            return;
        }
        if (allSelectList.size() == 0) {
            Log.i(TAG, "我进入到没传图片了--------------------------------------------------------------");
            // Leftover files from an earlier attempt are cleared so a text-only post sends no
            // files.
            compressedFiles.clear();
            doAsyncPost();
            return;
        }
        if (allSelectList.size() > 0) {
            compressedFiles.clear();
            // count restarts here because an earlier failed attempt may have left it above zero.
            count = 0;
            for (int i = 0; i < allSelectList.size(); i++) {
                // Compressions run in parallel, so the order of files in compressedFiles follows
                // completion order, not selection order.
                compressImg(allSelectList.get(i));
            }
            mLoading.show();
        }


    }

    private void compressImg(String path) {
        // ignoreBy(100) makes Luban leave files under 100 KB uncompressed.
        Luban.with(this)
                .load(path)
                .ignoreBy(100)
                .filter(imagePath -> {
                    // Empty paths and GIFs are excluded from compression by this filter.
                    return !(TextUtils.isEmpty(imagePath) || imagePath.toLowerCase().endsWith(".gif"));
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.i(TAG, "onSuccess: " + file.getAbsolutePath());
                        // The post goes out only when every image has succeeded, because count is
                        // compared with the full selection size. After onDestroy compressedFiles is null
                        // and the screen is gone, so nothing is posted.
                        if (compressedFiles == null) return;
                        compressedFiles.add(file);
                        count++;
                        // For example, with three pictures the third success makes count 3, equal
                        // to the size, and triggers the post.
                        if (allSelectList.size() == count) {
                            doAsyncPost();
                            // Reset so a later submit starts counting from zero.
                            count = 0;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure re-enables commit; a later submit starts the count again.
                        tvCommit.setEnabled(true);
                        ToastUtils.showToast(PubStatusActivity.this, "图片已损坏,请重新选取");
                        mLoading.dismiss();
                    }
                }).launch();

    }

    /**
     * 压缩后待上传的图片
     */
    private ArrayList<File> compressedFiles = new ArrayList<>();

    /**
     * Builds the form from mUtils, the text and the location, then sends it with the files through
     * OkhttpFileUtils.
     */
    private void doAsyncPost() {
        RequestCall requestCall = null;
        Map<String, ArrayList<File>> files = new HashMap<>();
        Map<String, String> params = new HashMap<>();
        params.put("userId", mUtils.getUid());
        params.put("blogText", etContent.getText().toString());
        // An empty or null address is left out, not sent as an empty field.
        if (address != null && !(address.equals(""))) {
            params.put("addressNames", address);}
        params.put("longitude", String.valueOf(longitude));
        params.put("latitude", String.valueOf(latitude));
        if (compressedFiles != null && compressedFiles.size() > 0) {
            // Every compressed file goes under a single key built from the current time in
            // milliseconds plus ".jpg".
            files.put(System.currentTimeMillis() + ".jpg", compressedFiles);
            Log.i(TAG, " doAsyncPost  传值的值" + URLBuilder.format(params) + " ===================== " + compressedFiles.size() + " ============= " + files.size());
        }
        Log.i(TAG, " doAsyncPost  传值的值" + URLBuilder.format(params));
        try {
            // The fields are joined by URLBuilder.format and AES-encrypted as "data"; the AES key
            // is RSA-encrypted and sent as "key" so the server can decrypt "data".
            requestCall = OkhttpFileUtils.post()
                    .url("https://www.host.example/app/blog/saveBlog")
                    .addParams("data", AESUtils.encryptData(AESUtils.KEY, URLBuilder.format(params)))
                    .addParams("key", RSAUtils.encryptByPublicKey(AESUtils.KEY))
                    .addJudgeFiles("files", files)
                    .tag(this)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If build() threw above, requestCall is still null at this point.
        requestCall.execute(new Utils.MyResultCallback<NormalEntity>() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public NormalEntity parseNetworkResponse(Response response) throws Exception {
                // The body is read once as a trimmed string and parsed by Gson into NormalEntity.
                String json = response.body().string().trim();
                Log.i(TAG, "json的值" + json);
                return new Gson().fromJson(json, NormalEntity.class);
            }

            @Override
            public void onResponse(NormalEntity response) {
                // Success needs a non-null response whose code equals SUCCESS_CODE; anything else
                // takes the error branch.
                if (response != null && response.getCode().equals(response.SUCCESS_CODE)) {
                    ToastUtils.showToast(PubStatusActivity.this, "提交成功");
                    // The refresh event and finish run 400 ms later, while the dialog and button
                    // are reset at once.
                    tvCommit.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new RefreshViewEvent(null, "0"));
                            finish();
                        }
                    }, 400);
                    dismissDialog();
                    tvCommit.setEnabled(true);
                    mLoading.dismiss();
                } else {
                    Log.i(TAG, "异常 :)" + (response == null ? null : response.getMsg()));
                    // A null response falls back to a generic network message; otherwise the
                    // server's own message is shown.
                    ToastUtils.showToast(PubStatusActivity.this, response == null ? "网络故障,请稍后再试" : response.getMsg());
                    dismissDialog();
                    tvCommit.setEnabled(true);
                    mLoading.dismiss();
                }


            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                dismissDialog();
                mLoading.dismiss();
                tvCommit.setEnabled(true);
                // Cancelled calls, such as those stopped by cancelTag in onDestroy, end quietly
                // without a toast.
                if (call.isCanceled()) {
                    call.cancel();
                } else {
                    Log.i(TAG, "故障" + e.toString());
                    ToastUtils.showToast(PubStatusActivity.this, "网络故障,请稍后再试");
                }
            }
        });
    }

    /**
     * Has no body, so its calls do nothing; mLoading is dismissed directly instead.
     */
    private void dismissDialog() {
    }


    @Override
    public void finish() {
        // The override adds a slide-out animation when the screen closes.
        super.finish();
        //底部消失
        overridePendingTransition(0, R.anim.bottom_out);
    }

    /**
     * 结束
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (compressedFiles != null) {
            compressedFiles.clear();
        }
        // Set to null after clearing, which makes late compression callbacks return early.
        compressedFiles = null;

        EventBus.getDefault().unregister(this);
        // Cancels any upload still running under this activity's tag.
        OkhttpFileUtils.getInstance().cancelTag(this);
        dismissDialog();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_upload_current_status;
    }
}
