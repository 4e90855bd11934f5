/*
 * Shows an update description, downloads the new APK from the URL in the starting intent, then
 * opens the system installer on it. initView reads the intent extras and derives the file name.
 * initData must run after it: it reuses an earlier download when its size equals the expected
 * length, and otherwise downloads again through doUpdate. The fields target, destDir, appName and
 * downloadfile are set by initAppDir and then shared with the download callback. A failed download
 * shows retry and cancel buttons, and destroying the screen cancels the request tagged with this
 * activity.
 */
package com.quaratra.planet.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaratra.planet.MainActivity;
import com.quaratra.planet.R;
import com.quaratra.planet.base.BaseActivity;
import com.quaratra.planet.utils.FileUtils;
import com.quaratra.planet.utils.InstallUtil;
import com.quaratra.praise.common_util.LogUtils;
import com.quaratra.praise.common_util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

/**
 * 在线升级界面
 */
public class UpdateActivity extends BaseActivity {
    private static final String TAG = "UpdateActivity";
    @BindView(R.id.tv_update_des)
    TextView tvDes;
    @BindView(R.id.tv_progress_percent)
    TextView tvProgress;
    @BindView(R.id.update_pb)
    ProgressBar pb;
    @BindView(R.id.ll_update_try)
    LinearLayout lTry;
    @BindView(R.id.ll_update_cancel)
    LinearLayout lCancel;
    private String updateType;

    private String des;
    private String url;
    /**
     * Last reported download progress, from 0 to 100.
     */
    private int downPercent;
    private String target;//下载地址
    private String appName;  //下载的文件名
    /**
     * Expected APK size in bytes as a decimal string; initData passes it to Integer.parseInt, so
     * it must be numeric there.
     */
    private String appLen;//download版本大小
    private File destDir;//下载的目地系统路径·
    private File downloadfile;//下载好的文件
    @Override
    protected void initView() {
        try {
            des = getIntent().getStringExtra("content");
            // The description may arrive with literal backslash-n sequences, which become real
            // line breaks; a missing "content" extra throws here and lands in the catch block.
            tvDes.setText(des.replace("\\n", "\n"));
            url = getIntent().getStringExtra("url");
            updateType = getIntent().getStringExtra("updateType");
            appLen = getIntent().getStringExtra("applen");
            // The file name is everything after the last slash, so a url ending in
            // "files/planet.apk" gives "planet.apk"; a null url throws and closes the screen.
            appName = url.substring(url.lastIndexOf("/") + 1);
            Log.i(TAG, "initView: " +
                    "\n  url: " + url +
                    " \n des : " + des +
                    " \n tvDes : " + tvDes.getText().toString()+
                    " \n updateType : " + updateType+
                    " \n appLen : " + appLen+
                    " \n appName : " + appName);
        } catch (Exception e) {//没有下载文档，直接关闭本页面
            // Any exception above, such as a missing extra, sends the user back to MainActivity.
            ToastUtils.showToast(this,"无法获取升级信息,请检查网络");
            startActivity(new Intent(this,MainActivity.class));
            finish();
        }
    }

    @Override
    protected void initData() {
        // initView closes the screen when the update information is missing
        if (isFinishing()) return;
        if (initAppDir()) { //有目录，进一步判断她的文档是否存在
            //如果存在，并且文件大小相同，直接打开安装
            if (Integer.parseInt(appLen) == getApkSize()) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        LogUtils.i("我开始从本地升级了");
                        // The installer intent is started from the application context, and the
                        // activity finishes right after.
                        getApplicationContext().startActivity(InstallUtil.startInstallAct(getApplicationContext(),
                                downloadfile));
                        finish();
                    }
                }, 1000);

            } else { //不存在，或大小不一
                // Removes the partial or outdated file before downloading again under the same
                // name.
                FileUtils.deleteFile(downloadfile);
                downloadfile = new File(destDir, appName);
                doUpdate();
            }
        } else {//没有目录，直接开始下载APP
            doUpdate();
        }
    }

    /**
     * Returns the length of downloadfile, or 0 when FileUtils.getFileSize throws.
     */
    public long getApkSize() {
        long apkSize = 0;
        try {
            apkSize = FileUtils.getFileSize(downloadfile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return apkSize;
    }

    /**
     * Creates the app-specific external "downLoad" folder if needed and points downloadfile at
     * destDir/appName; returns whether that file already exists.
     */
    private boolean initAppDir() {
        target = getApplicationContext().getExternalFilesDir("downLoad").getPath();
        destDir = new File(target);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        downloadfile = new File(destDir, appName);
        if (!downloadfile.exists()) {
            return false;
        }else {
            return true;
        }
    }

    private void doUpdate() {

        // Tagging the request with this activity lets onDestroy cancel it; the connect, read and
        // write timeouts are each 30 seconds.
        OkHttpUtils.get()//
                .url(url)
                .tag(this)
                .build()
                .connTimeOut(30 * 1000)
                .readTimeOut(30 * 1000)
                .writeTimeOut(30 * 1000)
                .execute(new FileCallBack(target, appName) {
                    @Override
                    public void inProgress(float progress, long total) {
                        // progress is a fraction, so 0.456 becomes Math.round(45.6) = 46.
                        downPercent = Math.round(progress * 100);
                        Log.i(TAG, "inProgress: " + downPercent);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            pb.setProgress(downPercent);
                            tvProgress.setText("正在下载:"+downPercent+"%");
                        }else {
                            pb.setProgress(downPercent);
                            tvProgress.setText("正在下载:"+downPercent+"%");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // A request cancelled by onDestroy also ends here; only other failures
                        // show the retry and cancel buttons.
                        if (call.isCanceled()) {
                            LogUtils.i("我在Error中 Cancel ....." + e);
                            call.cancel();
                        } else {
                            LogUtils.i("我stopSelf了" + e);
                            lTry.setVisibility(View.VISIBLE);
                            lCancel.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onResponse(File file) {
                        LogUtils.i("response中 AppName的值>>>>>" + appName);
                        File toFile = new File(destDir, appName);
                        // Moves the received file to destDir/appName, makes it readable by other
                        // apps and keeps writing to the owner.
                        file.renameTo(toFile);       //下载完毕更改文档名
                        toFile.setReadable(true, false);
                        toFile.setWritable(true, true);
                        Intent intent = InstallUtil.startInstallAct(getApplicationContext(), downloadfile); //安装
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                            tvProgress.setText("下载完成,请点击安装");
                        }else {
                            tvProgress.setText("下载完成,请点击安装");
                        }
                        //手机震动提醒
                        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                        // Vibrates for one second, then opens the installer and closes this
                        // screen.
                        vibrator.vibrate(1000);
                        startActivity(intent);  //弹出安装界面
                        finish();

                    }

                });
    }
    @OnClick({R.id.ll_update_try, R.id.ll_update_cancel})
    public void onClick(View view) {

        if (view.getId() == R.id.ll_update_try) {//重试
            // Both buttons are hidden before retrying so they cannot be tapped again while the new
            // download runs.
            lTry.setVisibility(View.GONE);//try别点
            lCancel.setVisibility(View.GONE);//免得误点
            doUpdate();
        } else if (view.getId() == R.id.ll_update_cancel) {//取消
            // Cancelling goes to MainActivity when mUtils.isLogin() is true, otherwise to
            // LoginActivity.
            startActivity(new Intent(this, mUtils.isLogin() ? MainActivity.class : LoginActivity.class));
            finish();
        }
    }

    /**
     * 判断SD卡是否存在
     */
    private boolean isHasSdcard() {
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home key events are consumed, so a key press does not leave the update screen.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the download started by doUpdate, which then reports to onError with a cancelled
        // call.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_view_update;
    }

}
