/*
 * Records a short voice clip into a cache file, times it and shows its progress, plays it back and
 * uploads it as the user's voice card. The recording file and its seconds are the state the steps
 * share. startRecord creates the file, stopRecord fixes its length and then keeps or deletes it,
 * and both playback and saving need it to exist. A non-null recorder means a recording is running.
 * preparing and playing follow playback through AudioPlayManager's callbacks. onPause ends any
 * recording and playback, and onDestroy deletes the file.
 */
package com.quaratra.planet.ui.activity;

import android.Manifest;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.quaratra.planet.R;
import com.quaratra.planet.base.BaseActivity;
import com.quaratra.planet.base.http.HttpBeanCallback;
import com.quaratra.planet.base.http.HttpUtils;
import com.quaratra.planet.entity.BaseEntity;
import com.quaratra.planet.entity.MineTopEntity;
import com.quaratra.planet.utils.AudioPlayManager;
import com.quaratra.planet.utils.IAudioPlayListener;
import com.quaratra.praise.common_util.AuthorUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.io.IOException;

/**
 * 声音名片: the user's voice card, in three steps.
 * 1. What it is; goLzBut goes on.
 * 2. A passage to read aloud (HttpUtils.queryYjh; hygText asks for another) while recording: a tap
 *    on the ring (startLyBut) starts, the ring fills and voicesText counts the seconds; endLyBut
 *    stops, and at MAX_SECONDS it stops by itself. Less than MIN_SECONDS is recorded again.
 * 3. The card as others will see it (avatar, nickname and labels from the user's page), with the
 *    recording to play (palyVoiceBut, or the card's playVoiceBut), to record again (resetVoiceBut)
 *    or to keep (voiceFinishBut: HttpUtils.saveUserVoice makes it the user's voice, then the
 *    screen closes).
 */
public class MyVoiceCardActivity extends BaseActivity {
    /**
     * A take shorter than this is thrown away. At 2.9 s recordedSeconds gives 2, which is below 3,
     * so the user records again.
     */
    private static final int MIN_SECONDS = 3;
    /**
     * The longest take, which is also the ring's maximum, so the ring is full at the limit.
     */
    private static final int MAX_SECONDS = 60;
    private static final String[] RECORD_PERMISSIONS = {Manifest.permission.RECORD_AUDIO};

    @BindView(R.id.title_ll_back)
    RelativeLayout title_ll_back;
    @BindView(R.id.title_ll_white_iv)
    ImageView title_ll_white_iv;
    @BindView(R.id.title_layout)
    LinearLayout title_layout;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.goLzBut)
    TextView goLzBut;
    @BindView(R.id.hygText)
    TextView hygText;
    @BindView(R.id.wnText)
    TextView wnText;
    @BindView(R.id.oneLayout)
    ConstraintLayout oneLayout;
    @BindView(R.id.twoLayout)
    ConstraintLayout twoLayout;
    @BindView(R.id.bottomOne)
    LinearLayout bottomOne;
    @BindView(R.id.voicesText)
    TextView voicesText;
    @BindView(R.id.startLyBut)
    QMUIProgressBar startLyBut;
    @BindView(R.id.lySmText)
    TextView lySmText;
    @BindView(R.id.endLyBut)
    View endLyBut;
    @BindView(R.id.bottomTwo)
    LinearLayout bottomTwo;
    @BindView(R.id.resetVoiceBut)
    View resetVoiceBut;
    @BindView(R.id.palyVoiceBut)
    View playVoiceBut;
    @BindView(R.id.voiceFinishBut)
    View voiceFinishBut;
    @BindView(R.id.threeLayout)
    ConstraintLayout threeLayout;
    @BindView(R.id.iv_myinfo_head_img)
    RoundedImageView userHead;
    @BindView(R.id.tv_my_info_nicknames)
    TextView userName;
    @BindView(R.id.flow_layout)
    TagFlowLayout flowLayout;
    @BindView(R.id.playVoiceBut)
    View cardPlayVoiceBut;

    /**
     * Bound to the main looper, so tick runs on the UI thread and can touch views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    /**
     * Taken from uptimeMillis, so changes to the wall clock do not affect the timing.
     */
    private long recordStart;
    /** The recording, and its length in whole seconds. */
    private File voiceFile;
    private int seconds;
    /**
     * True from a play request until onStart. A stop in that gap means playback failed.
     */
    private boolean preparing;
    private boolean playing;

    /** Once a second while recording: the ring and the count follow, and the limit ends it. */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            showSeconds(recordedSeconds());
            // At the limit the tick ends the recording itself and posts nothing more.
            if (recordedSeconds() >= MAX_SECONDS) {
                stopRecord();
            } else {
                // The delay is aimed at the next whole second since the start, so lateness does
                // not build up. A tick at 2030 ms waits 1000 − 30 = 970 ms and lands at 3000 ms.
                handler.postDelayed(this, 1000 - (SystemClock.uptimeMillis() - recordStart) % 1000);
            }
        }
    };

    private final IAudioPlayListener playListener = new IAudioPlayListener() {
        @Override
        public void onStart(Uri uri) {
            preparing = false;
            setPlaying(true);
        }

        @Override
        public void onStop(Uri uri) {
            // A stop before playback started is reported as a failure. stopPlaying clears
            // preparing first, so a stop the user asked for shows no toast.
            if (preparing) showToast(getString(R.string.voice_play_failed));
            preparing = false;
            setPlaying(false);
        }

        @Override
        public void onComplete(Uri uri) {
            setPlaying(false);
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_my_voice_card;
    }

    @Override
    protected void initView() {
        setTitleText(getString(R.string.voice_card_title));
        setTitleColor(getResources().getColor(R.color.black));
        setBlackVisibility();
        setTablayoutColor(getResources().getColor(R.color.white));
        startLyBut.setMaxValue(MAX_SECONDS);
        showSeconds(0);
        showStep(1);
    }

    @Override
    protected void initData() {
        getCard();
    }

    @Override
    public void initListener() {
        goLzBut.setOnClickListener(v -> {
            showStep(2);
            // A passage is fetched only the first time step 2 opens with no text; going back to
            // step 2 keeps it.
            if (wnText.length() == 0) getPassage();
        });
        hygText.setOnClickListener(v -> getPassage());
        startLyBut.setOnClickListener(v -> startRecord());
        endLyBut.setOnClickListener(v -> stopRecord());
        playVoiceBut.setOnClickListener(v -> togglePlay());
        cardPlayVoiceBut.setOnClickListener(v -> togglePlay());
        // Starting over stops playback and deletes the take. The passage stays and the count
        // returns to 0.
        resetVoiceBut.setOnClickListener(v -> {
            stopPlaying();
            deleteVoice();
            showSeconds(0);
            showStep(2);
        });
        voiceFinishBut.setOnClickListener(v -> saveVoice());
    }

    private void showStep(int step) {
        oneLayout.setVisibility(step == 1 ? View.VISIBLE : View.GONE);
        bottomOne.setVisibility(step == 1 ? View.VISIBLE : View.GONE);
        twoLayout.setVisibility(step == 2 ? View.VISIBLE : View.GONE);
        threeLayout.setVisibility(step == 3 ? View.VISIBLE : View.GONE);
        bottomTwo.setVisibility(step == 3 ? View.VISIBLE : View.GONE);
    }

    /** The avatar, nickname and labels of the card, from the user's own page. */
    private void getCard() {
        HttpUtils.getTopUserIndexDetail(null, new HttpBeanCallback() {
            @Override
            public void onSuccess(int code, String msg, String body) {
                if (code != 200) {
                    showToast(msg);
                    return;
                }
                BaseEntity<MineTopEntity> entity = new Gson().fromJson(body, new TypeToken<BaseEntity<MineTopEntity>>() {
                }.getType());
                MineTopEntity data = entity.getData();
                userName.setText(data.userNickname);
                Glide.with(MyVoiceCardActivity.this).load(data.userHeadimg)
                        .apply(new RequestOptions().error(R.mipmap.defult_head)).into(userHead);
                // Labels are hidden when null or empty, and an adapter is set only when the list
                // exists.
                flowLayout.setVisibility(data.userLabelList == null || data.userLabelList.isEmpty() ? View.GONE : View.VISIBLE);
                if (data.userLabelList == null) return;
                flowLayout.setAdapter(new TagAdapter<MineTopEntity.UserLabelListBean>(data.userLabelList) {
                    @Override
                    public View getView(FlowLayout parent, int position, MineTopEntity.UserLabelListBean bean) {
                        // Inflated against flowLayout without attaching, so the tag gets its
                        // layout params and the layout adds it itself.
                        TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_character_lable, flowLayout, false);
                        tv.setText(bean.labelTitle);
                        return tv;
                    }
                });
            }
        });
    }

    /** A passage to read aloud, another than the one shown. */
    private void getPassage() {
        HttpUtils.queryYjh(new HttpBeanCallback() {
            @Override
            public void onSuccess(int code, String msg, String body) {
                if (code != 200) {
                    showToast(msg);
                    return;
                }
                BaseEntity<String> entity = new Gson().fromJson(body, new TypeToken<BaseEntity<String>>() {
                }.getType());
                wnText.setText(entity.getData());
            }

            @Override
            public void onError() {
                showToast(getString(R.string.voice_network_error));
            }
        });
    }

    private void startRecord() {
        // A running recorder means a take is already in progress, so a second tap is ignored.
        if (recorder != null) return;
        new AuthorUtils(this);
        // without the permission the answer comes to onRequestPermissionsResult
        if (!AuthorUtils.checkPermissions(RECORD_PERMISSIONS)) return;
        // Any earlier take is deleted before a new file is made.
        deleteVoice();
        // The time in the name makes each take's file distinct; the .amr extension matches the
        // AMR_NB format set below.
        voiceFile = new File(getCacheDir(), "voice_card_" + System.currentTimeMillis() + ".amr");
        recorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order: source, format, encoder, file, prepare, start. A
            // wrong order or a busy microphone throws, and the catch handles it.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(voiceFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            // On failure the recorder is released and nulled and the file deleted, so the next tap
            // can try again from nothing.
            releaseRecorder();
            deleteVoice();
            showToast(getString(R.string.voice_record_failed));
            return;
        }
        recordStart = SystemClock.uptimeMillis();
        showSeconds(0);
        showRecording(true);
        // The first tick comes one second after the start.
        handler.postDelayed(tick, 1000);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (AuthorUtils.verifyPermissions(grantResults)) {
            // startRecord checks the permission again before it records.
            startRecord();
        } else {
            showToast(getString(R.string.voice_need_permission));
        }
    }

    /** Ends the recording: long enough, it becomes the card's; too short, it is recorded again. */
    private void stopRecord() {
        // Does nothing when no take is running, which lets onPause call it unconditionally.
        if (recorder == null) return;
        // The tick is cancelled first so it cannot fire on a recorder that is being released.
        handler.removeCallbacks(tick);
        // Read before stopping and capped at MAX_SECONDS, and this is the length sent on upload.
        seconds = recordedSeconds();
        boolean recorded;
        try {
            // MediaRecorder.stop throws when the take holds no valid data, for example when it is
            // stopped right after starting.
            recorder.stop();
            recorded = true;
        } catch (RuntimeException e) {
            recorded = false;
        }
        releaseRecorder();
        showRecording(false);
        // A failed stop, a take under MIN_SECONDS and a missing file are all handled the same way:
        // the file is deleted and the "too short" toast is shown.
        if (!recorded || seconds < MIN_SECONDS || !voiceFile.isFile()) {
            deleteVoice();
            showSeconds(0);
            showToast(getString(R.string.voice_too_short));
            return;
        }
        showSeconds(seconds);
        showStep(3);
    }

    private int recordedSeconds() {
        // Whole seconds, rounded down and capped: 59 999 ms gives 59, and 75 000 ms gives 60.
        return (int) Math.min(MAX_SECONDS, (SystemClock.uptimeMillis() - recordStart) / 1000);
    }

    private void showSeconds(int seconds) {
        startLyBut.setProgress(seconds, false);
        voicesText.setText(getString(R.string.voice_seconds, seconds));
    }

    private void showRecording(boolean recording) {
        endLyBut.setVisibility(recording ? View.VISIBLE : View.GONE);
        lySmText.setText(recording ? R.string.voice_recording_hint : R.string.voice_record_hint);
        // No other passage can be fetched while recording.
        hygText.setEnabled(!recording);
    }

    private void releaseRecorder() {
        // Expects a recorder to exist; every caller checks for that or has just made one.
        recorder.release();
        recorder = null;
    }

    private void deleteVoice() {
        if (voiceFile != null) voiceFile.delete();
        voiceFile = null;
    }

    private void togglePlay() {
        // A tap while playback is loading or running stops it; with no take a tap does nothing.
        if (preparing || playing) {
            stopPlaying();
        } else if (voiceFile != null) {
            // Set before the call so a stop that comes before onStart is taken as a failure.
            preparing = true;
            AudioPlayManager.getInstance().startPlay(this, Uri.fromFile(voiceFile), playListener);
        }
    }

    /** Stops the recording playing; a stop asked for is no failure to play. */
    private void stopPlaying() {
        preparing = false;
        AudioPlayManager.getInstance().stopPlay();
    }

    /** Both play buttons show pause while the recording plays, play otherwise. */
    private void setPlaying(boolean playing) {
        this.playing = playing;
        playVoiceBut.setSelected(playing);
        cardPlayVoiceBut.setSelected(playing);
    }

    /** Keeps the recording as the user's voice; the screen closes once the server has it. */
    private void saveVoice() {
        if (voiceFile == null) return;
        stopPlaying();
        // Both buttons stay disabled during the upload, so the file cannot be sent twice or
        // deleted by a reset mid-upload; every answer either closes the screen or turns them back
        // on.
        voiceFinishBut.setEnabled(false);
        resetVoiceBut.setEnabled(false);
        HttpUtils.saveUserVoice(voiceFile, String.valueOf(seconds), new HttpBeanCallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                showToast(msg);
                if (code == 200) {
                    // Closing leads to onDestroy, which deletes the cache file.
                    finish();
                } else {
                    voiceFinishBut.setEnabled(true);
                    resetVoiceBut.setEnabled(true);
                }
            }

            @Override
            public void onError() {
                showToast(getString(R.string.voice_network_error));
                voiceFinishBut.setEnabled(true);
                resetVoiceBut.setEnabled(true);
            }
        });
    }

    @Override
    protected void onPause() {
        // leaving the screen ends the recording and the playback
        stopRecord();
        if (preparing || playing) stopPlaying();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Clears any tick still queued and releases a recorder still held before the take is
        // deleted.
        handler.removeCallbacks(tick);
        if (recorder != null) releaseRecorder();
        deleteVoice();
        super.onDestroy();
    }
}
