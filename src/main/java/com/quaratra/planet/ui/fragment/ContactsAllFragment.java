/*
 * Shows one user's contacts list, loaded from the server page by page, where flag picks which
 * relation list the server returns. getFrag stores flag and userId, and initView reads them back.
 * lazyLoad builds the adapter once and loads page 1. Pull-to-refresh resets pageNum to 1 and
 * load-more increments it, each after a 500 ms delay, and both go through loadData. loadData
 * replaces or appends rows and reports the received count to RefreshUtil. Row taps either toggle
 * the follow relation through setConcernType or open the tapped user's info page.
 */
package com.quaratra.planet.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.quaratra.planet.R;
import com.quaratra.planet.base.LazyLoadFragment;
import com.quaratra.planet.base.MyApplication;
import com.quaratra.planet.base.http.HttpBeanCallback;
import com.quaratra.planet.base.http.HttpUtils;
import com.quaratra.planet.entity.BaseEntity;
import com.quaratra.planet.entity.ContactsAllEntity;
import com.quaratra.planet.ui.activity.OtherInfoActivity;
import com.quaratra.planet.ui.adapter.ContactsAllAdapter;
import com.quaratra.planet.utils.IntentUtils;
import com.quaratra.planet.utils.RefreshUtil;
import com.quaratra.praise.common_util.LogUtils;
import com.quaratra.praise.common_util.ToastUtils;
import com.quaratra.praise.utils.LiveDataBus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Type;
import java.util.List;

public class ContactsAllFragment extends LazyLoadFragment {

    /**
     * Values sent to the server as the list type; ConcernMe also selects the empty-view text.
     */
    public static int ConcernMe = 1, MeConcern = 0, AllConcern = 2;

    @BindView(R.id.contactList)
    RecyclerView contactList;

    @BindView(R.id.contacts_refresh_layout)
    RefreshLayout refreshLayout;
    private ContactsAllAdapter adapter;
    private int flag;
    private String userId;
    /**
     * One-based page counter shared by lazyLoad, refresh and load-more; each of them changes it
     * before calling loadData with its value.
     */
    private int pageNum = 1;
    boolean isFirst = true;

    /**
     * flag and userId travel in the arguments, so a page the system recreates keeps them.
     */
    public static ContactsAllFragment getFrag(int flag, String userId) {
        ContactsAllFragment fragment = new ContactsAllFragment();
        Bundle args = new Bundle();
        args.putInt("flag", flag);
        args.putString("userId", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        // requireArguments throws when the fragment has no arguments, so instances must come from
        // getFrag.
        flag = requireArguments().getInt("flag");
        userId = requireArguments().getString("userId");
    }

    @Override
    protected void lazyLoad() {
        Log.i("LazyLoadFragment", "tag : " + this.flag);
        // The adapter is built only on the first call, so later lazyLoad calls keep the same
        // adapter and only reload page 1.
        if (adapter == null) {
            adapter = new ContactsAllAdapter(this.flag);
            adapter.setAnimationEnable(true);
            // Only views registered here reach onItemChildClickListener, which tells them apart by
            // id.
            adapter.addChildClickViewIds(R.id.gzLayout);
            adapter.addChildClickViewIds(R.id.testLayout);
            adapter.setOnItemChildClickListener(onItemChildClickListener);
            contactList.setAdapter(adapter);
        }
        pageNum = 1;
        loadData(pageNum);
    }

    /**
     * Position of the row whose follow area was tapped last, or -1 before any such tap;
     * setContactsType copies it when it sends its request.
     */
    private int lastClickIndex = -1;
    private OnItemChildClickListener onItemChildClickListener = (baseAdapter, view, position) -> {
        ContactsAllEntity.DataBean item = (ContactsAllEntity.DataBean) baseAdapter.getData().get(position);
        if (view.getId() == R.id.gzLayout) {
            lastClickIndex = position;
            setContactsType(item.getUserId());
        } else if (view.getId() == R.id.testLayout) {
            // Closes open user-info activities and this host activity before starting the new info
            // page.
            toFinishView();
            IntentUtils.IntentToOtherInfoView(getContext(), item.getUserId());
        }
    };


    @Override
    protected int setContentView() {
        return R.layout.fragment_contacts_all;
    }

    @Override
    protected void initData() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // When RefreshUtil.Companion.judge returns false, no reload is scheduled and
                // pageNum keeps its value.
                if (!RefreshUtil.Companion.judge(refreshLayout, true)) {
                    return;
                }
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNum = 1;
                        loadData(pageNum);
                    }
                }, 500);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Incremented before the request, so the first load-more after page 1 asks
                        // for page 2.
                        pageNum++;
                        loadData(pageNum);
                    }
                }, 500);
            }
        });
    }

    private void toFinishView() {
        if (MyApplication.atyStack != null) {
            // Checks every entry, so each OtherInfoActivity in the stack is finished, not just the
            // first one found.
            for (int j = 0; j < MyApplication.atyStack.size(); j++) {
                if (MyApplication.atyStack.get(j) instanceof OtherInfoActivity) {
                    LogUtils.i("我进入到有UserLoginActivity了");
                    //把栈里的用户信息页面清除掉
                    MyApplication.atyStack.get(j).finish();
                }
            }
        }
        this.getActivity().finish();
    }

    //加载数据
    private void loadData(int page) {
        HttpUtils.getContactsList(userId, String.valueOf(flag), String.valueOf(page), new HttpBeanCallback() {
            @Override
            public void onSuccess(int code, String msg, String json) {
                Log.i("LazyLoadFragment", "onSuccess: " + json);
                Log.e("onSuccess", code + " " + msg + "  " + json);
                // Only code 200 is parsed; any other code reports zero items for this page.
                if (code == 200) {
                    // The anonymous TypeToken subclass keeps the generic type, so Gson builds
                    // DataBean objects instead of untyped maps.
                    Type type = new TypeToken<BaseEntity<List<ContactsAllEntity.DataBean>>>() {
                    }.getType();
                    BaseEntity<List<ContactsAllEntity.DataBean>> entity = new Gson().fromJson(json, type);
                    List<ContactsAllEntity.DataBean> list = entity.getData();
                    // This fallback adapter has no child click ids or listener registered, unlike
                    // the one built in lazyLoad.
                    if (adapter == null) {
                        adapter = new ContactsAllAdapter(flag);
                        contactList.setAdapter(adapter);
                    }
                    // Page 1 replaces all rows and sets a fresh empty view; any later page is
                    // appended to the rows already shown.
                    if (page == 1) {
                        Log.e("tag", "setNewData  --> " + " " + list.toString());
                        adapter.setNewData(list);
                        setEmptyView();
                    } else {
                        adapter.addData(list);
                    }
                    // RefreshUtil receives the page and the received count; for example, page 3
                    // returning 0 items is reported as (3, 0).
                    RefreshUtil.Companion.refreshNotify(refreshLayout, page, list.size());
                } else {
                    RefreshUtil.Companion.refreshNotify(refreshLayout, page, 0);
                }

            }

            @Override
            public void onError() {
                super.onError();
                // A failed request is reported as zero items for the requested page.
                RefreshUtil.Companion.refreshNotify(refreshLayout, page, 0);
            }
        });
    }

    //设置与对方的关系
    // tagUserId 对方的id,
    private void setContactsType(String tagUserId) {
        final int clickIndex = lastClickIndex;
        HttpUtils.setConcernType(tagUserId, new HttpBeanCallback() {
            @Override
            public void onSuccess(int code, String msg, String json) {
                Log.e("onSuccess", code + " " + msg + "  " + lastClickIndex + " " + json);
                // Skips the update when no row was clicked yet; each response updates the row
                // clicked when its request was sent.
                if (adapter != null && clickIndex != -1) {
                    CheckBox view = (CheckBox) adapter.getViewByPosition(clickIndex, R.id.gzBut);
                    // Code 200 checks the row's follow box and 201 clears it; any other code only
                    // shows the server message.
                    if (code == 200) {
                        adapter.setSelected(view, true);
                    }
                    if (code == 201) {
                        adapter.setSelected(view, false);
                    }
                    ToastUtils.showToast(MyApplication.getContext(), msg);
                }
            }
        });
    }

    private void setEmptyView() {
        // A new empty view is inflated on each successful page-1 load and replaces the one set
        // before.
        View emptyView = View.inflate(getContext(), R.layout.txl_empty_layout, null);
        TextView emptyText = emptyView.findViewById(R.id.emptySmText);

        // ConcernMe gets one message; MeConcern, AllConcern and any other flag get the other.
        if (this.flag == ConcernMe) {
            emptyText.setText("纳尼，我emo了~竟然没有人关注我\n礼尚往来，现在开始多多关注别人吧~");
        } else {
            emptyText.setText("你还没有关注任何人。\n关注他们查看更多精彩故事");
        }
        TextView goFxLhBut = emptyView.findViewById(R.id.goFxLhBut);
        goFxLhBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the host activity and posts true on the "goXy" channel of LiveDataBus for
                // whatever observes it.
                getActivity().finish();
                LiveDataBus.get().with("goXy").postValue(true);
            }
        });
        adapter.setEmptyView(emptyView);
    }

    private void searchUser(String search) {
        if (adapter != null) {
            List<ContactsAllEntity.DataBean> results = adapter.getData();
            for (int i = 0; i < results.size(); i++) {
                ContactsAllEntity.DataBean contact = results.get(i);
                if (contact.getUserNickname().contains(search)) {
                }
            }
        }

    }

}
