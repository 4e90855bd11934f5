/*
 * Runs a questionnaire one question at a time: getTopicList loads the questions, and setData shows
 * one question with its answers. Each tap on an answer records that answer's id and advances
 * currentPostiton. The ids collect in stringBuffer, each followed by a comma, and once the last
 * question is answered the whole string goes to the listener set by setOnIdClickListener. Between
 * questions, two delayed tasks fade the list, title and counter, then swap in the next question.
 */
package com.quaratra.planet.ui.fragment;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quaratra.planet.R;
import com.quaratra.planet.base.BaseFragment;
import com.quaratra.planet.base.http.HttpBeanCallback;
import com.quaratra.planet.base.http.HttpUtils;
import com.quaratra.planet.entity.BaseListEntity;
import com.quaratra.planet.entity.TopicEntity;
import com.quaratra.planet.ui.adapter.OnIdClickListener;
import com.quaratra.planet.ui.adapter.ResultAdapter;
import com.quaratra.planet.utils.SecondClickUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ThreeFragment extends BaseFragment {
    private static final String TAG = "ThreeFragment";
    @BindView(R.id.tv_question_title)
    TextView tvQuestionTitle;
    @BindView(R.id.tv_tv_question_num)
    TextView tvQuestionNum;
    @BindView(R.id.buttom_result_1)
    TextView tvRetult1;
    @BindView(R.id.buttom_result_2)
    TextView tvRetult2;
    @BindView(R.id.buttom_result_3)
    TextView tvRetult3;
    @BindView(R.id.buttom_result_4)
    TextView tvRetult4;

    private List<TextView> retultList = new ArrayList<>();
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private ResultAdapter adapter;
    List<TopicEntity> data;
    OnIdClickListener mItemClickListener;
    /**
     * Collects the chosen answer ids in tap order, each followed by separator; answers 5 then 9
     * give "5,9,".
     */
    StringBuffer stringBuffer = new StringBuffer();
    private String separator = ",";
    /**
     * Index of the question being answered. It moves up by one on each accepted tap, and the
     * delayed tasks read it when they run, not when they are posted.
     */
    int currentPostiton = 0;

    @Override
    public int initLayoutId() {
        return R.layout.fragment_three;
    }

    @Override
    public void initData() {
        super.initData();
        getTopicList();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new ResultAdapter(getContext());
        mRecyclerView.setAdapter(adapter);
        retultList.add(tvRetult1);
        retultList.add(tvRetult2);
        retultList.add(tvRetult3);
        retultList.add(tvRetult4);
        adapter.setOnItemClickListener(new ResultAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                Log.i(TAG, "initData:currentPostiton ====  " + currentPostiton);
                // A tap counts only when SecondClickUtils.isClickAllowed() returns true; a refused
                // tap records nothing and leaves the question unchanged.
                if (SecondClickUtils.isClickAllowed()) {
                    /**
                     * 得到答案id
                     */

                    if (currentPostiton < data.size()) {
                        stringBuffer.append(data.get(currentPostiton).answers.get(position).questionnaireAnswerId + separator);
                        // Marks only the tapped answer as selected and clears the rest, so the
                        // redrawn list shows a single choice.
                        for (int i = 0; i < data.get(currentPostiton).answers.size(); i++) {
                            if (position == i) {
                                data.get(currentPostiton).answers.get(i).isSelected = true;
                            }else{
                                data.get(currentPostiton).answers.get(i).isSelected = false;
                            }
                        }

                        adapter.setData(data.get(currentPostiton).answers);
                        adapter.notifyDataSetChanged();
                    }

                    if (data.size() >= currentPostiton) {
                        currentPostiton++;
                    }

                    Log.i(TAG, "initData: " + stringBuffer.toString());
                    // With 3 questions, the third accepted tap lifts currentPostiton from 2 to 3,
                    // which equals data.size(), so the collected ids are sent here exactly once;
                    // mItemClickListener must be set by then.
                    if (currentPostiton == data.size()) {
                        mItemClickListener.onItemClick(itemView, stringBuffer.toString());
                    }

                    // After 800 ms, each of the three views fades from 1 to 0 and back to 1 over
                    // 1600 ms, so it is at its faintest around the 1600 ms mark.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (currentPostiton < data.size()) {
                                ObjectAnimator answersAnim = ObjectAnimator.ofFloat(mRecyclerView, "alpha", 1f, 0f, 1f);//可以添加多个动画让他们结合完成比如：旋转一周+缩小放大，只需要写上ofFloat(mRecyclerView, "X", 100),然后再写ofFloat(mRecyclerView, "alpha",1f, 0f,1f) 即可
                                answersAnim.setDuration(1600);//全部时间
                                answersAnim.start();

                                ObjectAnimator titleAnim = ObjectAnimator.ofFloat(tvQuestionTitle, "alpha", 1f, 0f, 1f);//可以添加多个动画让他们结合完成比如：旋转一周+缩小放大，只需要写上ofFloat(mRecyclerView, "X", 100),然后再写ofFloat(mRecyclerView, "alpha",1f, 0f,1f) 即可
                                titleAnim.setDuration(1600);//全部时间
                                titleAnim.start();

                                ObjectAnimator numAnim = ObjectAnimator.ofFloat(tvQuestionNum, "alpha", 1f, 0f, 1f);//可以添加多个动画让他们结合完成比如：旋转一周+缩小放大，只需要写上ofFloat(mRecyclerView, "X", 100),然后再写ofFloat(mRecyclerView, "alpha",1f, 0f,1f) 即可
                                numAnim.setDuration(1600);//全部时间
                                numAnim.start();
                            }
                        }
                    }, 800);

                    // Swaps in the next question at 1600 ms, about when the fade started above is
                    // at its faintest; after the last question, both tasks do nothing.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (currentPostiton < data.size()) {
                                setData(currentPostiton);
                            }
                        }
                    }, 1600);
                }

            }
        });
    }

    /**
     * Requests the question list. On code 200 the parsed list replaces data and the first question
     * is shown; any other code leaves data as it was.
     */
    private void getTopicList() {
        HttpUtils.getTopicList(new HttpBeanCallback() {
            @Override
            public void onSuccess(final int code, final String message, final String body) {
                // The body is parsed before the code is checked, so it is parsed on every success
                // callback.
                BaseListEntity<TopicEntity> entity = new Gson().fromJson(body, new TypeToken<BaseListEntity<TopicEntity>>() {
                }.getType());
                if (code == 200) {
                    Log.i(TAG, "onSuccess: " + entity.getData().toString());
                    ThreeFragment.this.data = entity.getData();
                    ThreeFragment.this.setData(0);
                }
            }

            @Override
            public void onError() {
                super.onError();

            }
        });
    }

    /**
     * Fills the title, answer list and counter for one zero-based index. For index 0 of 5
     * questions, the title reads "1." plus the question title and the counter reads "1/5". data
     * must already hold that index.
     */
    final void setData(int currentPosition) {
        tvQuestionTitle.setText((currentPosition + 1) + "." + data.get(currentPosition).questionnaireTitle);
        adapter.setData(data.get(currentPosition).answers);
        tvQuestionNum.setText((currentPosition + 1) + "/" + data.size());
    }

    /**
     * The listener receives the comma-joined answer ids once every question has been answered.
     */
    public void setOnIdClickListener(OnIdClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
}
