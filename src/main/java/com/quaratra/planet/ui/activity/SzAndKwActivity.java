/*
 * Lists either received likes or profile visitors, chosen by the boolean "type" extra that start
 * puts on the intent; a missing extra means likes. getData loads pages by pageNum, starting at 1.
 * Pull-to-refresh resets to page 1 and load-more raises the page, each after 500 ms. Page 1
 * replaces the adapter's list and installs an empty view, and later pages append to it. The
 * title-bar clear button asks for confirmation in a reused AlertDialog, then clearData empties the
 * server list and the adapter. Taps on three child views of a row all open that user's profile.
 */
package com.quaratra.planet.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.quaratra.planet.R;
import com.quaratra.planet.base.BaseActivity;
import com.quaratra.planet.base.http.HttpBeanCallback;
import com.quaratra.planet.base.http.HttpUtils;
import com.quaratra.planet.entity.BaseEntity;
import com.quaratra.planet.entity.ZAndFkEntity;
import com.quaratra.planet.ui.adapter.SzAndFkAdapter;
import com.quaratra.planet.utils.IntentUtils;
import com.quaratra.planet.utils.RefreshUtil;
import com.quaratra.praise.common_util.ToastUtils;
import com.quaratra.praise.utils.LiveDataBus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 功能描述：收赞&看我 界面
 */
public class SzAndKwActivity extends BaseActivity {

    private static final String TAG = SzAndKwActivity.class.getSimpleName();
    @BindView(R.id.dList)
    RecyclerView dList;
    @BindView(R.id.z_and_fk_refresh_layout)
    RefreshLayout refreshLayout;
    @BindView(R.id.title_rl_next)
    RelativeLayout rlNext;
    private boolean isLikes = true;
    private SzAndFkAdapter adapter;
    /**
     * Created on the first showDialog call and reused on later ones.
     */
    private AlertDialog dialog;

    /**
     * @param context 上下文关系
     * @param isLikes 是否是收赞页面 如果是 true
     */
    public static void start(Context context, boolean isLikes) {
        Intent starter = new Intent(context, SzAndKwActivity.class);
        // FLAG_ACTIVITY_SINGLE_TOP stops a second start from stacking a new copy when this screen
        // is already on top.
        starter.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        starter.putExtra("type", isLikes);
        context.startActivity(starter);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_sz_and_kw;
    }

    @Override
    protected void initView() {
        isLikes = getIntent().getBooleanExtra("type", true);
        setTitleText(isLikes ? "收到的赞" : "谁看过我");
        setTitleColor(getResources().getColor(R.color.black));
        setNextText("清空");
        setNextTextColor(getResources().getColor(R.color.black));
        setBlackVisibility();
        setTablayoutColor(getResources().getColor(R.color.white));
    }

    /**
     * Page last requested. Every call passes this field into getData, where a parameter of the
     * same name holds the page for that request's callback.
     */
    private int pageNum = 1;

    @Override
    protected void initData() {
        getData(pageNum);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // When RefreshUtil's judge returns false, the refresh is dropped and nothing is
                // reloaded.
                if (!RefreshUtil.Companion.judge(refreshLayout, true)) return;
                refreshLayout.getLayout().postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                pageNum = 1;
                                getData(pageNum);
                            }
                        },
                        500
                );
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page is raised before the request. A failed or empty load leaves it
                        // raised, so the next load-more asks for the page after it.
                        pageNum++;
                        getData(pageNum);
                    }
                }, 500);
            }
        });
    }

    @OnClick({R.id.title_rl_next})
    public void onClick(View view) {
        //清空
        if (view.getId() == R.id.title_rl_next) {
            showDialog();
        }

    }

    private void getData(int pageNum) {
        // isLikes picks which list the server returns; the page number is sent as text.
        HttpUtils.getZListOrFkList(isLikes, String.valueOf(pageNum), new HttpBeanCallback() {
            @Override
            public void onSuccess(int code, String message, String data) {
                Log.e("onSuccess", code + " " + message + "  " + data);

                if (code == 200) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<BaseEntity<List<ZAndFkEntity>>>() {
                    }.getType();
                    BaseEntity<List<ZAndFkEntity>> entity = gson.fromJson(data, type);
                    List<ZAndFkEntity> mDatas = entity.getData();
                    // The adapter is built on the first successful response. It registers the
                    // three child ids that onItemChildClickListener handles.
                    if (adapter == null) {
                        adapter = new SzAndFkAdapter();
                        adapter.setAnimationEnable(true);
                        adapter.addChildClickViewIds(R.id.goTeBut);
                        adapter.addChildClickViewIds(R.id.iv_myinfo_head_img);
                        adapter.addChildClickViewIds(R.id.ll_to_other_info);
                        adapter.setOnItemChildClickListener(onItemChildClickListener);
                        dList.setAdapter(adapter);
                    }

                    // "Clear" is shown once a page has items. Only an empty first page hides it;
                    // a later empty page leaves the earlier pages' records to clear.
                    if (mDatas.size() > 0) rlNext.setVisibility(View.VISIBLE);
                    else if (pageNum == 1) rlNext.setVisibility(View.INVISIBLE);
                    // Page 1 replaces any earlier rows, for example after a pull-to-refresh, while
                    // pages 2 and later are appended.
                    if (pageNum == 1) {
                        adapter.setNewData(mDatas);
                        setEmptyView();
                    } else adapter.addData(mDatas);
                    // Gets this page's item count so it can end the refresh or load-more state;
                    // failures pass 0.
                    RefreshUtil.Companion.refreshNotify(refreshLayout, pageNum, mDatas.size());
                } else {
                    ToastUtils.showToast(SzAndKwActivity.this, message);
                    RefreshUtil.Companion.refreshNotify(refreshLayout, pageNum, 0);
                }

            }

            @Override
            public void onError() {
                super.onError();
                // A network error also ends the refresh or load-more state, as a page with zero
                // items.
                RefreshUtil.Companion.refreshNotify(refreshLayout, pageNum, 0);
            }
        });
    }

    private void clearData() {
        // The clear button is hidden before the request, and shown again if the request fails.
        rlNext.setVisibility(View.INVISIBLE);
        HttpUtils.clearList(isLikes, new HttpBeanCallback() {
            @Override
            public void onSuccess(int code, String message, String data) {
                Log.e("onSuccess", code + " " + message + "  " + data);

                if (code == 200) {
                    ToastUtils.showToast(SzAndKwActivity.this, message);
                    // The adapter may not exist yet if no page has loaded, and setEmptyView needs
                    // it, so both calls are skipped then.
                    if (adapter != null) {
                        // Passing null clears all rows, so the empty view set next is the one
                        // shown.
                        adapter.setNewData(null);
                        setEmptyView();
                    }
                } else {
                    ToastUtils.showToast(SzAndKwActivity.this, message);
                    rlNext.setVisibility(View.VISIBLE);
                }


            }

            @Override
            public void onError() {
                super.onError();
                rlNext.setVisibility(View.VISIBLE);
            }
        });
    }

    private void showDialog() {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("确定要清空记录吗?")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // clearData only starts the request, so the dialog closes without
                            // waiting for the server.
                            clearData();
                            dialog.dismiss();
                        }
                    })
                    .create();
        }
        dialog.show();
    }

    /**
     * All three child ids open the same profile screen, keyed by the row's userId converted to
     * text.
     */
    private OnItemChildClickListener onItemChildClickListener = (adapter, view, position) -> {
        ZAndFkEntity data = (ZAndFkEntity) adapter.getData().get(position);
        if (view.getId() == R.id.goTeBut) {
            Log.i(TAG, "data.accid ==================== : " + data.accid + " ============================ " + data.getUserId());

            IntentUtils.IntentToOtherInfoView(this, String.valueOf(data.getUserId()));
        } else if (view.getId() == R.id.iv_myinfo_head_img) {
            //头像
            IntentUtils.IntentToOtherInfoView(this, String.valueOf(data.getUserId()));
        } else if (view.getId() == R.id.ll_to_other_info) {
            //条目
            IntentUtils.IntentToOtherInfoView(this, String.valueOf(data.getUserId()));
        }
    };

    /**
     * Builds a new empty view on each call, with text that depends on isLikes. Its button closes
     * this screen and posts false on the "goXy" LiveDataBus channel. It needs adapter to exist,
     * which holds at both call sites.
     */
    private void setEmptyView() {
        View emptyView = View.inflate(this, R.layout.txl_empty_layout, null);
        TextView emptySmText = emptyView.findViewById(R.id.emptySmText);
        if (isLikes) emptySmText.setText("我emo了，这里什么都没有");
        else emptySmText.setText("没有人看过我 多发点动态攒点人气儿吧~");
        TextView goFxLhBut = emptyView.findViewById(R.id.goFxLhBut);
        goFxLhBut.setText("立即发布精彩动态");
        goFxLhBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                LiveDataBus.get().with("goXy").postValue(false);
            }
        });
        adapter.setEmptyView(emptyView);
    }

    /**
     * Empty override, so changes in pointer capture are ignored.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
