/*
 * Feedback screen: it loads the feedback types into a selectable list, lets the user attach up to
 * three images in three slots, and counts the typed characters. On submit it checks the type, the
 * content and the contact field, compresses each picked image and then posts the form with the
 * resulting files. The static imgPath list drives every slot redraw, picker limit and removal, and
 * it is shared with the compression counter. The close flag and selectedIndex hand each removal
 * over to the end of the shared animation, and tvCommit is disabled for as long as a submission is
 * running.
 */
package com.quaratra.planet.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.quaratra.planet.R;
import com.quaratra.planet.base.BaseActivity;
import com.quaratra.planet.base.URLBuilder;
import com.quaratra.planet.base.http.HttpListBeanCallback;
import com.quaratra.planet.base.http.HttpUtils;
import com.quaratra.planet.entity.BaseListEntity;
import com.quaratra.planet.entity.FeedbackEntity;
import com.quaratra.planet.entity.NormalEntity;
import com.quaratra.planet.ui.adapter.FeedbackTypeAdapter;
import com.quaratra.planet.utils.OkhttpFileUtils;
import com.quaratra.planet.utils.Utils;
import com.quaratra.praise.RoundedImageView.RoundedImageView;
import com.quaratra.praise.common_util.AuthorUtils;
import com.quaratra.praise.common_util.PicUtils;
import com.quaratra.praise.common_util.ToastUtils;
import com.quaratra.praise.utils.AESUtils;
import com.quaratra.praise.utils.RSAUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 意见反馈
 */
public class PutFeedbackActivity extends BaseActivity implements TextWatcher {

    private static final String TAG = "PutFeedbackActivity";
    /**
     * First of three image slots; slot n shows imgPath entry n-1 after glideImg, and tapping it
     * opens the picker only while fewer than n images are chosen.
     */
    @BindView(R.id.judge_show_offer1)
    RoundedImageView ivOffer1;
    @BindView(R.id.judge_show_offer2)
    RoundedImageView ivOffer2;
    @BindView(R.id.judge_show_offer3)
    RoundedImageView ivOffer3;
    @BindView(R.id.OpRecyclerView)
    RecyclerView listRecyclerview;
    @BindView(R.id.judge_show_content)
    EditText etInput;
    @BindView(R.id.et_input_content)
    EditText etInputPhone;
    /**
     * Close icons are visible only over slots that hold a picked image; tapping one removes that
     * image once the scale animation ends.
     */
    @BindView(R.id.judge_show_offer1close)
    ImageView ivClose1;
    @BindView(R.id.judge_show_offer2close)
    ImageView ivClose2;
    @BindView(R.id.judge_show_offer3close)
    ImageView ivClose3;
    /**
     * Add marker, shown when no image is chosen and hidden by glideImg as soon as slot one is
     * filled.
     */
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    /**
     * Slot containers that the scale animation runs on; the one after the last filled slot is
     * shown as an empty frame so it can be tapped next.
     */
    @BindView(R.id.judge_offer1_rl1)
    RelativeLayout rl1;
    @BindView(R.id.judge_offer2_rl2)
    RelativeLayout rl2;
    @BindView(R.id.judge_offer3_rl3)
    RelativeLayout rl3;
    /**
     * Shows the full length of etInput, rewritten on every text change.
     */
    @BindView(R.id.post_judge_tv_text_num)
    TextView tvTextNum;

    @BindView(R.id.tv_commit)
    TextView tvCommit;

    /**
     * One animation instance serves all three slots, and its listener is replaced on every
     * removal, so the close flag allows only one removal at a time.
     */
    private Animation animation;
    /**
     * Picked image paths in slot order, never more than three because the picker is asked for 3
     * minus the current size; static, so onDestroy has to clear it.
     */
    private static final List<String> imgPath = new ArrayList<>();
    /**
     * Static and cleared when a submission starts, so compressed files from an earlier batch stay
     * here until the next submit.
     */
    private static ArrayList<File> mImage = new ArrayList<>();

    /**
     * Backing list handed to the adapter by reference; getFeedbackType appends to it and
     * refreshes.
     */
    List<FeedbackEntity> datas = new ArrayList<>();
    private FeedbackTypeAdapter adapter;
    /**
     * Checked row in the type list at submit time; doAsyncPost uses it to index listEntity's data.
     */
    private int currentPosition;
    /**
     * Parsed type reply; doAsyncPost reads the chosen type id from it, so a submission needs a
     * successful type load first.
     */
    private BaseListEntity<FeedbackEntity> listEntity;

    @Override
    protected int getContentView() {
        return R.layout.activity_put_feed_back_view;
    }

    @Override
    protected void initView() {
        setTitleText("意见反馈");
        setTitleColor(getResources().getColor(R.color.black));
        setBlackVisibility();
        setTablayoutColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void initData() {
        // The request starts before adapter is assigned below; its success callback calls
        // notifyDataSetChanged on that adapter.
        getFeedbackType();

        new Handler().postDelayed(() -> {
        }, 500);

        adapter = new FeedbackTypeAdapter(this, datas);
        animation = AnimationUtils.loadAnimation(this, R.anim.judge_img_scale);
        listRecyclerview.setAdapter(adapter);
        etInput.addTextChangedListener(this);
    }

    private void getFeedbackType() {
        // Only code 200 is handled: the body is parsed, its entries are appended to datas and the
        // list is redrawn; any other code or an error leaves the list unchanged.
        HttpUtils.getFeedbackType(new HttpListBeanCallback() {
            @Override
            public void onSuccess(int code, String msg, String body) {
                if (code == 200) {
                    // The anonymous TypeToken subclass keeps the generic type, so Gson builds
                    // FeedbackEntity elements instead of plain maps.
                    listEntity = new Gson().fromJson(body, new TypeToken<BaseListEntity<FeedbackEntity>>() {
                    }.getType());
                    datas.addAll(listEntity.getData());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
            }
        });
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the editor's whole length instead of the count argument, so pastes and deletions
        // also show the total; typing "abc" shows 3.
        tvTextNum.setText(String.valueOf(etInput.getText().length()));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    /**
     * Slot n (1 to 3) opens the picker only while fewer than n images are chosen, so tapping a
     * filled slot does nothing; close taps record the slot index and start the animation, and the
     * removal happens when it ends.
     */
    @OnClick({R.id.tv_commit, R.id.judge_show_offer1, R.id.judge_show_offer1close, R.id.judge_show_offer3, R.id.judge_show_offer3close, R.id.judge_show_offer2, R.id.judge_show_offer2close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.judge_show_offer1:
                // The instance is not kept; only the static permission check on the next line is
                // used, and it applies to slot one alone.
                new AuthorUtils(PutFeedbackActivity.this);
                if (!AuthorUtils.checkPermissions(needPermissions)) {
                    ToastUtils.showToast(this, "请开启您的权限");
                } else {
                    if (imgPath.size() < 1)
                        pickImages();
                }
                break;

            case R.id.judge_show_offer1close:
                // close stays false until onAnimationEnd resets it, so a second close tap during
                // the animation is ignored and selectedIndex cannot change mid-removal.
                if (close) {
                    close = false;
                    rl1.startAnimation(animation);
                    selectedIndex = 0;
                    // Called after selectedIndex is set, so the new listener reads the right slot
                    // when the animation finishes.
                    setAnimationListener();
                }
                break;
            case R.id.judge_show_offer3:
                if (imgPath.size() < 3)
                    pickImages();
                break;
            case R.id.judge_show_offer3close:
                if (close) {
                    close = false;
                    rl3.startAnimation(animation);
                    selectedIndex = 2;
                    setAnimationListener();
                }
                break;
            case R.id.judge_show_offer2:
                if (imgPath.size() < 2)
                    pickImages();

                break;
            case R.id.judge_show_offer2close:
                if (close) {
                    close = false;
                    rl2.startAnimation(animation);
                    selectedIndex = 1;
                    setAnimationListener();
                }
                break;

            case R.id.tv_commit:
                // Disabled to block repeat taps; each validation failure, compression error and
                // network callback turns it back on.
                tvCommit.setEnabled(false);
                submit();
                break;
        }
    }

    private void submit() {

        // Checks run in order: type, then content, then contact, and the first failure shows a
        // toast and stops.
        currentPosition = adapter.getCheckedPosition();
        if (currentPosition == -1) {
            ToastUtils.instant();
            ToastUtils.init(this);
            ToastUtils.custom("请选择问题类型", 200);
            tvCommit.setEnabled(true);
            return;
        }
        // TextUtils.isEmpty only catches zero length, so content made only of spaces passes.
        if (etInput.getText().toString() != null && TextUtils.isEmpty(etInput.getText().toString())) {
            ToastUtils.instant();
            ToastUtils.init(this);
            ToastUtils.custom("请输入意见内容", 200);
            tvCommit.setEnabled(true);
            return;
        }
        if (etInputPhone.getText().toString() != null && TextUtils.isEmpty(etInputPhone.getText().toString())) {
            ToastUtils.instant();
            ToastUtils.init(this);
            ToastUtils.custom("请输入联系方式", 200);
            tvCommit.setEnabled(true);
            return;
        }

        // With no images the post goes out at once with an empty file map, and clearing mImage
        // keeps files from an earlier batch out of it.
        if (imgPath.size() == 0) {
            Log.i(TAG, "我进入到没传图片了--------------------------------------------------------------");
            mImage.clear();
            doAsyncPost();
        } else {
            // start a fresh batch of compressed files for this submission
            mImage.clear();
            // Each successful compression increments count, and the post fires once count equals
            // imgPath.size(); with two images the second success makes count 2 and triggers
            // doAsyncPost.
            count = 0;
            for (int i = 0; i < imgPath.size(); i++) {
                compressImg(imgPath.get(i));
            }

        }
        }

    private void pickImages() {
        // Asks for at most 3 minus the current count, so with one image chosen the picker allows
        // two more; the result returns with request code 100.
        Picker.from(this)
                .count(3 - imgPath.size())
                .enableCamera(true)
                .setEngine(new GlideEngine())
                .forResult(100);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            Log.e(TAG, "我在ActivityResult中");
            if (resultCode == RESULT_OK) {
                Log.e(TAG, "我在resultOk中");
                Log.e(TAG, data.getExtras().toString());
                List<Uri> uris = PicturePickerUtils.obtainResult(data);
                Log.e(TAG, "getPath>>>>>" + uris.get(0).getPath());
                Log.e(TAG, "get(0)>>>>>" + uris.get(0));
                if (requestCode == 100) {

                    for (int i = 0; i < uris.size(); i++) {
                        String path = PicUtils.getPicPath(this, uris.get(i));
                        Log.e(TAG, "path>>>" + path);
                        imgPath.add(path);
                    }
                    glideImg();

                }

            }
        }


    }


    /**
     * Walks imgPath and draws entry i into slot i+1, revealing the next slot as an empty frame;
     * for two paths, case 0 fills slot one, case 1 fills slot two and shows slot three with the
     * placeholder.
     */
    public void glideImg() {

        for (int i = 0; i < imgPath.size(); i++) {
            switch (i) {
                case 0:
                    Glide.with(this).load(imgPath.get(i)).into(ivOffer1);
                    ivClose1.setVisibility(View.VISIBLE);
                    if (imgPath.size() <= 1) {
                        rl2.setVisibility(View.VISIBLE);
                        // Resetting the placeholder stops an image from a longer list staying in
                        // slot two after a removal.
                        ivOffer2.setImageResource(R.drawable.shape_corner_aa_stoke0_5_ed_radius2);

                        rl3.setVisibility(View.GONE);
                        ivClose2.setVisibility(View.GONE);
                        ivClose3.setVisibility(View.GONE);
                        ivAdd.setVisibility(View.GONE);

                    } else if (imgPath.size() == 0) {
                        ivAdd.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1:

                    rl2.setVisibility(View.VISIBLE);
                    ivClose2.setVisibility(View.VISIBLE);
                    Log.i(TAG, "我显示ivoClose2了");

                    Glide.with(this).load(imgPath.get(i)).into(ivOffer2);
                    rl3.setVisibility(View.VISIBLE);
                    ivOffer3.setImageResource(R.drawable.shape_corner_aa_stoke0_5_ed_radius2);
                    if (imgPath.size() <= 2) {
                        ivClose3.setVisibility(View.GONE);
                        ivAdd.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    ivClose3.setVisibility(View.VISIBLE);
                    ivAdd.setVisibility(View.GONE);
                    Glide.with(this).load(imgPath.get(i)).into(ivOffer3);
                    break;
            }
        }
    }

    /**
     * Slot index (0 to 2) of the pending removal, written by the close tap and read in
     * onAnimationEnd.
     */
    private int selectedIndex;

    private void setAnimationListener() {
        // List.remove shifts the later paths down before glideImg redraws them; with [a,b,c],
        // closing slot one leaves [b,c], so b moves to slot one, c to slot two, and slot three
        // becomes a placeholder.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {


            }

            @Override
            public void onAnimationEnd(Animation animation) {

                switch (selectedIndex) {
                    case 0:
                        // Both branches remove the first path; only the else branch resets slot
                        // one when the list becomes empty, because glideImg draws nothing for an
                        // empty list: [a] becomes [], slot one gets the placeholder, and the add
                        // marker shows.
                        if (imgPath.size() == 3) {
                            Log.i(TAG, "我在size>=2了");
                            imgPath.remove(0);
                            glideImg();
                        } else {
                            imgPath.remove(0);
                            glideImg();
                            if (imgPath.size() == 0) {
                                ivOffer1.setImageResource(R.drawable.shape_corner_aa_stoke0_5_ed_radius2);
                                ivClose1.setVisibility(View.GONE);
                                ivAdd.setVisibility(View.VISIBLE);
                                rl2.setVisibility(View.GONE);
                            }

                        }


                        break;

                    case 1:
                        imgPath.remove(1);
                        glideImg();
                        break;
                    case 2:
                        imgPath.remove(2);
                        glideImg();
                        break;


                }
                // Set back only after the removal and redraw, which allows close taps again.
                close = true;

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }


    /**
     * Records whether the last permission result passed verification; only a passing result
     * reopens the picker.
     */
    private boolean isNeedCheck = true;
    private boolean close = true;
    /**
     * onRequestPermissionsResult reacts only to this request code.
     */
    private static final int PERMISSON_REQUESTCODE = 0;
    /**
     * Permissions that must be granted before slot one opens the picker.
     */
    protected String[] needPermissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSON_REQUESTCODE) {
            if (!AuthorUtils.verifyPermissions(grantResults)) {
                isNeedCheck = false;
            } else {
                isNeedCheck = true;
            }
            if (isNeedCheck) {
                pickImages();
            }
        }
    }

    /**
     * Form values are joined by URLBuilder.format and passed to AESUtils.encryptData with
     * AESUtils.KEY as "data"; that key goes through RSAUtils.encryptByPublicKey as "key", and the
     * images go under "files".
     */
    private void doAsyncPost() {
        Map<String, ArrayList<File>> files = new HashMap<String, ArrayList<File>>();
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", mUtils.getUid());
        // datas was filled from this same data list, so the adapter position picks the matching
        // type id.
        params.put("feedbackTypeId", listEntity.getData().get(currentPosition).feedbackTypeId);
        params.put("desc", etInput.getText().toString());
        params.put("contact", etInputPhone.getText().toString());

        // Every iteration puts one image under its own key: a millisecond timestamp and its index.
        for (int i = 0; i < mImage.size(); i++) {
            // Each entry holds a one-element copy of the list; because the index is in the key,
            // two files made in the same millisecond still get separate keys such as
            // "<millis>_0.jpg" and "<millis>_1.jpg".
            files.put(System.currentTimeMillis() + "_" + i + ".jpg", new ArrayList<File>(mImage.subList(i, i + 1)));
        }

        Log.i(TAG, " doAsyncPost  传值的值" + URLBuilder.format(params));

        RequestCall requestCall = null;

        try {
            // The request is tagged with this activity, so onDestroy can cancel it by that tag.
            requestCall = OkhttpFileUtils.post()
                    .url("https://feedback-host.example/app/user/feedback")
                    .addParams("data", AESUtils.encryptData(AESUtils.KEY, URLBuilder.format(params)))
                    .addParams("key", RSAUtils.encryptByPublicKey(AESUtils.KEY))
                    .addJudgeFiles("files", files)
                    .tag(this)
                    .build();

        } catch (Exception e) {
            e.printStackTrace();
        }
        requestCall.execute(new Utils.MyResultCallback<NormalEntity>() {

            @Override

            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public NormalEntity parseNetworkResponse(Response response) throws Exception {
                // The body is read once, trimmed and parsed by Gson into NormalEntity for
                // onResponse.
                String json = response.body().string().trim();
                Log.i(TAG, "json的值" + json);
                return new Gson().fromJson(json, NormalEntity.class);
            }


            @Override
            public void onResponse(NormalEntity bean) {
                // Success requires the code string "200"; the activity then finishes after a 500
                // ms delay, and other codes show the server message.
                if (null != bean) {
                    if (bean.getCode().equals("200")) {
                        ToastUtils.instant();
                        ToastUtils.init(PutFeedbackActivity.this);
                        ToastUtils.custom("提交成功", 200);
                        tvCommit.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 500);
                        tvCommit.setEnabled(true);
                        return;
                    }

                }
                // Reached when the code is not "200", or when the reply could not be read.
                String msg = null != bean ? bean.getMsg() : "网络故障,请稍后再试";
                Log.i(TAG, "异常 :)" + msg);
                ToastUtils.instant();
                ToastUtils.init(PutFeedbackActivity.this);
                ToastUtils.custom(msg, 200);
                tvCommit.setEnabled(true);
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                Log.i(TAG, "故障" + e);
                ToastUtils.instant();
                ToastUtils.init(PutFeedbackActivity.this);
                ToastUtils.custom("网络故障,请稍后再试", 200);
                tvCommit.setEnabled(true);
                if (call.isCanceled()) {
                    call.cancel();
                }
            }

        });
    }


    //    图片压缩
    private int count = 0;  //图片数量计数器

    /**
     * Luban compresses one path, with ignoreBy(100) as its size threshold; the filter rejects
     * empty paths and any path ending in .gif.
     */
    private void compressImg(String value) {

        Luban.with(PutFeedbackActivity.this)
                .load(value)
                .ignoreBy(100)
                .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.i(TAG, "onSuccess: " + file.getAbsolutePath());
                        mImage.add(file);

                        count++;
                        // Comparing with imgPath.size() means a batch of three posts only after
                        // the third success, and count returns to 0 for the next submit.
                        if (count == imgPath.size()) {
                            doAsyncPost();
                            count = 0;//重置计数器
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // count does not advance on failure, so this batch never reaches
                        // doAsyncPost; the button is turned back on so the user can pick again.
                        tvCommit.setEnabled(true);
                        ToastUtils.showToast(PutFeedbackActivity.this, "图片已损坏,请重新选取");
                    }
                }).launch();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // imgPath is static, so clearing it lets the next screen start with empty slots; requests
        // tagged with this activity are cancelled too.
        imgPath.clear();
        OkhttpFileUtils.getInstance().cancelTag(this);
    }

    @OnClick(R.id.tv_commit)
    public void onViewClicked() {
    }
}
