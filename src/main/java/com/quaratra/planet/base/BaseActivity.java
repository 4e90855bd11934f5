/*
 * Base screen class that fixes the startup order for subclasses: set the layout, bind views, get
 * the shared helpers and set up the common title bar. It then calls initView, initData and
 * initListener, and finally registers with the application's activity stack, which onDestroy
 * undoes. It also pins the font scale to the default and sends the back key and the title back
 * button to onBackClick. Its title bar setters do nothing when a view is absent.
 */
package com.quaratra.planet.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.quaratra.planet.R;
import com.quaratra.planet.utils.UserUtils;
import com.quaratra.praise.common_util.KeyBoardUtils;
import com.quaratra.praise.common_util.LogUtils;
import com.quaratra.praise.common_util.SharedPreferencesUtil;
import com.quaratra.praise.common_util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {
    protected abstract int getContentView();

    protected abstract void initView();

    protected abstract void initData();
    public UserUtils mUtils;
    /**
     * Static, so one value is shared by every activity instance.
     */
    public static int mPage=0;
    public void initListener() {}
    public List<Activity> activityList = new ArrayList<Activity>();
    public SharedPreferencesUtil preferencesUtil;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the annotated views in
        // it.
        setContentView(getContentView());
        ButterKnife.bind(this);
        //初始化获取数据的工具类
        mUtils = UserUtils.getInstance();
        activityList.add(this);
        preferencesUtil = new SharedPreferencesUtil(this);
        // The title bar is found before initView, so subclasses can call setTitleText and the
        // other setters from there.
        initTitleBar();
        initView();
        initData();
        initListener();
        pushAtyToStack();

    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Calling getResources is what resets the scale, through the check below.
        if (newConfig.fontScale != 1)//非默认值
            getResources();
    }
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Any font scale other than the default, for example 1.3, makes this reset the
        // configuration to defaults, so text keeps its designed size. The check runs on every
        // call, so the reset still holds after the user changes settings.
        if (resources.getConfiguration().fontScale != 1) {//非默认值
            Configuration configuration = new Configuration();
            configuration.setToDefaults();//设置默认
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        LogUtils.i("outState的值..."+outState+"......outPersistenState的值"+outPersistentState);

    }

    /**
     * 初始化通用标题栏 左中右布局
     */
    ViewGroup back;
    ImageView rightIv;
    RelativeLayout rlNext;
    TextView tv;
    TextView tvNext;
    LinearLayout title;//tablayout 的布局
    private ImageView llBlackIv;//左边白的背景黑图标显示和隐藏
    private ImageView llWhiteIv;//左边黑的背景白的图标显示和隐藏
    View line;//title 和 tablayout中间的线
    /**
     * Returns early when the layout has no title_tv, which leaves every title field null. The
     * setters below check for null, so on such screens they do nothing.
     */
    public void initTitleBar(){
        tv = findViewById(R.id.title_tv);
        if(tv==null)return;
        back = findViewById(R.id.title_ll_back);
        llBlackIv = findViewById(R.id.title_ll_black_iv);
        llWhiteIv = findViewById(R.id.title_ll_white_iv);
        line = findViewById(R.id.title_view);
        title = findViewById(R.id.title_layout);
        tvNext =  findViewById(R.id.title_tv_next);
        rightIv =  findViewById(R.id.title_top_right_iv);

        // Tapping back passes the view to onBackClick, which finishes the activity by default, and
        // then hides the soft keyboard.
        if(back!=null)back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick(back);
                KeyBoardUtils.hintKb(BaseActivity.this);
            }
        });

    }
    public void showToast(String content){
        // Sets up ToastUtils with the application context rather than this activity before showing
        // the text.
        ToastUtils.instant();
        ToastUtils.init(MyApplication.getContext());
        // 300 is the toast's offset from the bottom of the screen, in pixels.
        ToastUtils.custom(content,300);

    }

    /**
     * 隐藏掉状态栏
     *
     */
    public void hideTitle() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 5.0以上可设置状态栏颜色为透明
            // Lets content draw under the status bar, which is then made transparent. Below
            // Lollipop nothing changes.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }
    //修改状态栏的字体颜色
    public void setToolBarColor(Activity activity, boolean dark){
        // On Marshmallow or later with dark false, the light status bar flag is set. In every
        // other case, including dark true, only the full-screen and stable layout flags are set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M&&!dark) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }else {
            activity.getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**设置 Title 的整体的背景颜色
     * @param color
     */
    public void setTitleBackground(int color){
        // Looks the layout up again instead of relying on initTitleBar, so this works even when
        // that method returned early.
        title = findViewById(R.id.title_layout);
        if(title!=null)title.setBackgroundColor(color);
    }

    /**
     * 添加 title 文本内容
     * @param s
     */
    public void setTitleText(String s) {
        if(tv!=null)tv.setText(s);
    }
    /**
     * 显示左边白色背景下的黑色图标，默认为隐藏
     */
    public void setBlackVisibility(){
        if(llBlackIv!=null)llBlackIv.setVisibility(View.VISIBLE);
    }
    /**
     * 修改标题文字颜色
     *
     * @param mColor 标题文字颜色
     */
    @Override
    public void setTitleColor(int mColor) {
        if(tv!=null)tv.setTextColor(mColor);
    }

    /**
     * 修改分类 tablayout的背景颜色
     * @param mColor
     */
    public void setTablayoutColor(int mColor) {
        if(title!=null)title.setBackgroundColor(mColor);

    }
    /**
     * 去掉title和tablayout中间的线
     */
    public void setTabLineGone() {
        if(line!=null) line.setVisibility(View.GONE);

    }
    /**
     * 修改左上角返回按钮的图标
     *
     * @param mDrawable
     */
    public void setTitleLeftImg(Drawable mDrawable) {
        // Replaces the background of the white-icon image, not its image source.
        if(llWhiteIv!=null)llWhiteIv.setBackground(mDrawable);
    }

    /**
     * 顶部右边图片
     * @param mImg
     */
    protected void setRightIv(int mImg) {
        // mImg is a drawable resource id, applied as the background.
        if(rightIv!=null)rightIv.setBackgroundResource(mImg);
    }

    /**
     * 设置标题右边文字
     */
    public void setNextText(String text){
        if(tvNext!=null)tvNext.setText(text);
    }

    /**
     * 设置标题右边文字颜色
     * @param color
     */
    public  void setNextTextColor(int color){
        if(tvNext!=null)tvNext.setTextColor(color);
    }

    /**
     * 显示 title 和tablayout 分割阴影
     * @param title
     */
    protected void showShadow(View title) {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            // The divider line is hidden because the elevation shadow takes its place.
            if(line!=null)line.setVisibility(View.GONE);

            title.setElevation(getResources().getDimension(R.dimen.dis2));
            //设置轮廓
            title.setOutlineProvider(ViewOutlineProvider.BOUNDS);
        }


    }

    /**
     * 显示标题视图
     */
    protected void transTitle(View title) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            title.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onBackPressed() {
        // onBackClick finishes the activity by default before the normal back handling runs.
        // Overriding onBackClick changes both this path and the title back button.
        onBackClick(null);
        super.onBackPressed();
        LogUtils.i("我onbackPressed了");
    }

    public void finishAll() {
        // Finishes each listed activity unless it is already finishing.
        for (Activity activity : activityList) {
            if (!activity.isFinishing())activity.finish();
        }

    }

    protected void onBackClick(Object backView) {
        finish();
    }




    private void pushAtyToStack() {
        //将当前Activity推入栈中
        MyApplication.push(this);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the two registrations made during onCreate.
        activityList.remove(this);
        MyApplication.pop(this);
    }

    /**
     * Empty hook for subclasses.
     */
    public void showDialog(Context context){}
}
