/*
 * Main home screen showing a rotating planet of user avatars, an SVGA background animation and
 * three image tiles, all filled from one home-data request. Every reload goes through setRefresh,
 * which shows the loading dialog and starts the request half a second later. The reply is parsed
 * into data and drawn by setTopViewData. The current star-domain id is shared state: it starts
 * null, is changed by RefreshViewEvent messages from the event bus, is sent with each request and
 * is passed to the first tile's screen.
 */
package com.quaratra.planet.ui.mainHomeFrag;

import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.quaratra.planet.R;
import com.quaratra.planet.base.BaseFragment;
import com.quaratra.planet.base.http.HttpBeanCallback;
import com.quaratra.planet.base.http.HttpUtils;
import com.quaratra.planet.entity.BaseEntity;
import com.quaratra.planet.entity.HomeEntity;
import com.quaratra.planet.entity.MineEntity;
import com.quaratra.planet.event.RefreshViewEvent;
import com.quaratra.planet.ui.activity.AddLabelViewActivity;
import com.quaratra.planet.ui.activity.ChoosePlanetActivity;
import com.quaratra.planet.ui.activity.ChooseWechatActivity;
import com.quaratra.planet.ui.adapter.PlanetAvatarAdapter;
import com.quaratra.planet.utils.DialogUtil;
import com.quaratra.planet.utils.IntentUtils;
import com.quaratra.planet.utils.WordUtil;
import com.quaratra.praise.common_util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.MalformedURLException;
import java.net.URL;

import me.haowen.soulplanet.view.SoulPlanetsView;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：首页nav
 */
public class MainHomeFrag extends BaseFragment {

    private static final String TAG = "MainHomeFrag";
    @BindView(R.id.soulPlanetView)
    SoulPlanetsView soulPlanet;

    private PlanetAvatarAdapter adapter;
    /**
     * Holds the last home reply. Both setTopViewData and the avatar tap handler index into its
     * users list, so it must be set before either of them runs.
     */
    private HomeEntity data;

    @BindView(R.id.iv_left_img)
    RoundedImageView ivLeftImg;
    @BindView(R.id.iv_right_top_img)
    RoundedImageView ivRightTopImg;
    @BindView(R.id.iv_right_bottom_img)
    RoundedImageView ivRightBottomImg;
    @BindView(R.id.tv_home_index_num)
    TextView tvNum;
    @BindView(R.id.svga_img)
    SVGAImageView svgaImageView;

    private MediaPlayer mediaPlayer;
    /**
     * Created in initData before the first refresh; each request outcome dismisses it.
     */
    private Dialog mLoading;
    String  svgaUrl;
    /**
     * Stays null until an event supplies an id, and is sent as it is with each home request.
     */
    private String starDomainId;  //刷新星域id;


    @Override
    public int initLayoutId() {
        return R.layout.fragment_main_home;
    }


    @Override
    public void init() {
        super.init();
        // Pairs with the unregister in onDestroyView; without this registration,
        // onRefreshViewEvent never fires.
        EventBus.getDefault().register(this);
        setToolBarColor(getActivity(), false);
    }

    @Override
    public void initData() {
        super.initData();
        // The dialog must exist before setRefresh runs, because setRefresh shows it.
        mLoading = DialogUtil.loadingDialog(getActivity(), WordUtil.getString(R.string.video_pub_ing));
        setRefresh();
        // The tapped position is the same index the adapter used for usersList, so it picks that
        // user's id.
        soulPlanet.setOnTagClickListener((parent, view, position) -> {
            /**跳转到个人详情页面**/
            IntentUtils.IntentToOtherInfoView(getContext(), data.usersList.get(position).userId);
        });

    }


    private void doAsyncGetHome() {
        HttpUtils.getHome(starDomainId,new HttpBeanCallback() {
            @Override
            public void onSuccess(int code, String message, String body) {
                // On any other code the server message is shown as a toast, and the old data stays
                // on screen.
                if (code == 200) {
                BaseEntity<HomeEntity> entity = new Gson().fromJson(body, new TypeToken<BaseEntity<HomeEntity>>() {
                }.getType());
                MainHomeFrag.this.data = entity.getData();
                setTopViewData();  //数据接口获取成功 刷新ui
                } else {
                    ToastUtils.showToast(getContext(), message);
                }
                // Dismissed here for both outcomes; the error path below does the same.
                mLoading.dismiss();
            }

            @Override
            public void onError() {
                super.onError();
                mLoading.dismiss();
            }
        });
    }

    private void setTopViewData() {
        // A new adapter is built for every reply, replacing the avatars from the previous load.
        adapter = new PlanetAvatarAdapter(data.usersList);
        soulPlanet.setAdapter(adapter);
        // A null or empty image means there is no remote animation, so the bundled name is used
        // instead.
        if (data.starDomainImg != null && !data.starDomainImg.equals("")) {
            svgaUrl = data.starDomainImg;
        } else {
            svgaUrl = "planet_svga_bg.svga";
        }
        Log.i(TAG, "setTopViewData: ---------------------------- " + svgaUrl);
        try {
            SVGAParser parser = new SVGAParser(getContext());
            SVGAParser.ParseCompletion completion = new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    svgaImageView.setVideoItem(svgaVideoEntity); // 设置 svga 文件
                    svgaImageView.startAnimation(); // 开启动画
                }
                @Override
                public void onError() {
                }
            };
            // Comparing with the reply value tells the two sources apart: only the server value is
            // wrapped in a URL, and that is what can raise MalformedURLException below.
            if (svgaUrl.equals(data.starDomainImg)) {
                parser.parse(new URL(svgaUrl), completion);
            } else {
                parser.parse(svgaUrl, completion); // the fallback is an asset of the app
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // Each tile is loaded only when its address is non-empty; otherwise it keeps whatever it
        // showed before.
        if (data.newIndexImg1 != null && !data.newIndexImg1.equals("")) {
            Glide.with(getContext())
                    .load(data.newIndexImg1)
                    .centerInside()
                    .into(ivLeftImg);
            ivLeftImg.setCornerRadius(10);
        }
        if (data.newIndexImg2 != null && !data.newIndexImg2.equals("")) {
            Glide.with(getContext())
                    .load(data.newIndexImg2)
                    .centerInside()
                    .into(ivRightTopImg);
            ivRightTopImg.setCornerRadius(10);
        }
        if (data.newIndexImg3 != null && !data.newIndexImg3.equals("")) {
            Glide.with(getContext())
                    .load(data.newIndexImg3)
                    .centerInside()
                    .into(ivRightBottomImg);
            ivRightBottomImg.setCornerRadius(10);
        }
        mLoading.dismiss();
        Log.i(TAG, "setTopViewData: " + data.indexImgMsg);
        // An empty message leaves the previous text in place.
        if (data.indexImgMsg != null && !data.indexImgMsg.equals("")) {
            tvNum.setText(data.indexImgMsg);
        }
    }


    /**
     * 刷新星域id
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshViewEvent(RefreshViewEvent event) {
        /**延迟1秒执行**/
        new Handler().postDelayed(() -> {

            if (event.getStarDomainId() != null) {  // other screens' refreshes name none: keep the chosen one
                starDomainId = event.getStarDomainId();
            }
            Log.i(TAG, "onRefreshViewEvent: " + starDomainId);

            // setRefresh adds its own 500 ms delay, so a reload starts about 1.5 s after the event
            // arrives.
            setRefresh();

        }, 1000);
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i(TAG, "onHiddenChanged: " + hidden);

        if (!hidden) {
            // Passes true whenever the fragment becomes visible.
            setToolBarColor(getActivity(), !hidden);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.iv_left_img, R.id.iv_right_top_img, R.id.iv_right_bottom_img, R.id.tv_to_choose_other_planet})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left_img:
                Intent intent = new Intent(getContext(), ChooseWechatActivity.class);
                // Hands the current star-domain id, which may be null, to the next screen.
                intent.putExtra("starDomainId",starDomainId);
                getContext().startActivity(intent);
                break;
            case R.id.iv_right_top_img:
                Intent label_intent = new Intent(getContext(), AddLabelViewActivity.class);
                getContext().startActivity(label_intent);
                break;
            case R.id.iv_right_bottom_img:  // 点击刷新图标、、
                /**刷新**/
                setRefresh();
                break;
            case R.id.tv_to_choose_other_planet:  //跳转到选择其他星域界面
                startActivity(new Intent(getContext(), ChoosePlanetActivity.class));
                // Replaces the default transition with the fade animations for this start.
                getActivity().overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            default:
                break;

        }
    }


    /**
     * Plays the given audio once, then ramps its volume up and back down. fadeIn runs even if
     * preparing the source threw, and it acts on the player created here.
     */
    private void playMusic(String url) {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.setLooping(false);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        fadeIn();
    }

    private void fadeIn() {
        new CountDownTimer(2000, 200) {  // 2秒加载上去

            @Override
            public void onTick(long millisUntilFinished) {
                // Rises towards 1: with 1500 ms left the volume is 1 - 1500/2000 = 0.25, and with
                // 200 ms left it is 0.9.
                float vol = (float) (1.0 - (millisUntilFinished * 1.0f / 2000));
                mediaPlayer.setVolume(vol, vol);
            }

            @Override
            public void onFinish() {
                // The fade-out starts only once the two-second fade-in ends, so the sound is
                // audible for about four seconds.
                fadeOut();
            }

        }.start();
    }

    private void fadeOut() {
        new CountDownTimer(2000, 200) {  // 2秒消失

            @Override
            public void onTick(long millisUntilFinished) {
                // Falls linearly: 1500 ms left gives 0.75, and 200 ms left gives 0.1.
                float vol = millisUntilFinished * 1.0f / 2000;
                mediaPlayer.setVolume(vol, vol);
            }

            @Override
            public void onFinish() {
                // Ticks stop before the remaining time reaches 0, so silence is set explicitly
                // here.
                mediaPlayer.setVolume(0, 0);
            }

        }.start();
    }



    /**
     * Requests a system audio clip with the argument "0", then parses each successful reply and
     * plays its systemAudioUrl through playMusic.
     */
    public void getMusic() {
        HttpUtils.getSystemAudio("0", new HttpBeanCallback() {
            @Override
            public void onSuccess(int code, String message, String body) {
                Log.i(TAG, " 随机获取一段音频 onSuccess: " + body);
                BaseEntity<MineEntity> entity = new Gson().fromJson(body, new TypeToken<BaseEntity<MineEntity>>() {
                }.getType());
                MineEntity mineEntity = entity.getData();
                playMusic(mineEntity.systemAudioUrl);
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
            }
        });
    }



    /**
     * 设置刷新数据数据
     */
    private void setRefresh() {
        // If showing the dialog throws, the request is not scheduled and the dialog is dismissed.
        try {
            mLoading.show();
            // A Handler built with no arguments posts to the calling thread's looper, so the
            // request starts 500 ms later on that thread.
            new Handler().postDelayed(() -> {
                /**执行去网络请求数据操作**/
                doAsyncGetHome();
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
            mLoading.dismiss();
        }
    }




    /**
     * Also bound to the choose-planet text; for the same tap, the binder calls this before
     * onViewClicked(View).
     */
    @OnClick(R.id.tv_to_choose_other_planet)
    public void onViewClicked() {

    }
}
