/*
 * Shows the user's messages in a pull-to-refresh list, one server page at a time, with a confirm
 * dialog before they are all deleted. pageNum is shared by the refresh listener, the load-more
 * listener and load. Refresh sets it to 1, load-more raises it before asking, and an empty later
 * page lowers it again. initData asks for the first page and, alongside it, the message counts.
 * Those counts only set vip, which decides whether the visitors entry opens the visitor list or
 * the VIP screen.
 */
package com.quaratra.planet.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaratra.planet.R;
import com.quaratra.planet.base.BaseActivity;
import com.quaratra.planet.base.http.HttpBeanCallback;
import com.quaratra.planet.base.http.HttpListBeanCallback;
import com.quaratra.planet.base.http.HttpUtils;
import com.quaratra.planet.entity.BaseEntity;
import com.quaratra.planet.entity.MsgEntity;
import com.quaratra.planet.entity.MsgNumEntity;
import com.quaratra.planet.ui.adapter.MsgListAdapter;
import com.quaratra.planet.utils.IntentUtils;
import com.quaratra.planet.utils.RefreshUtil;
import com.quaratra.praise.common_util.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's messages (likes, comments, follows, visits, gifts), ten a page, with the entries to
 * the likes and visitors lists; "全部已读" clears the unread count, "清空消息" deletes them all.
 */
public class MsgListActivity extends BaseActivity {
    private RefreshLayout refreshLayout;
    private final MsgListAdapter adapter = new MsgListAdapter();
    /**
     * The page last asked for. A load-more moves it on before its answer comes back.
     */
    private int pageNum = 1;
    /** Whether the user is VIP, from the counts: only a VIP sees who visited. */
    private boolean vip;

    @Override
    protected int getContentView() {
        return R.layout.activity_msg_list;
    }

    @Override
    protected void initView() {
        setTitleText(getString(R.string.feed_messages));
        setTitleColor(getResources().getColor(R.color.black));
        setNextText(getString(R.string.feed_mark_read));
        setNextTextColor(getResources().getColor(R.color.black));
        setBlackVisibility();
        setTablayoutColor(getResources().getColor(R.color.white));
        RecyclerView list = findViewById(R.id.msg_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // The row's data item is cast to MsgEntity and handed to open.
        adapter.setOnItemClickListeners((view, position) -> open((MsgEntity) adapter.getData().get(position)));
        refreshLayout = findViewById(R.id.msg_refresh_layout);
        // Assigns 1 and passes it in one step, so a pull-down always restarts from the first page.
        refreshLayout.setOnRefreshListener(layout -> load(pageNum = 1));
        // Pre-increment: with pages 1 and 2 shown this asks for page 3, and if page 3 comes back
        // empty load sets pageNum back to 2, so the next pull asks for 3 again.
        refreshLayout.setOnLoadMoreListener(layout -> load(++pageNum));
        findViewById(R.id.title_rl_next).setOnClickListener(v -> markRead());
        findViewById(R.id.tv_msg_clear).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage("确定要清空消息吗?")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> clear())
                .show());
        findViewById(R.id.tv_msg_likes).setOnClickListener(v -> SzAndKwActivity.start(this, true));
        findViewById(R.id.tv_msg_visitors).setOnClickListener(v -> {
            // vip stays false until the counts answer arrives with code 200, so an early tap opens
            // the VIP screen.
            if (vip) SzAndKwActivity.start(this, false);
            else startActivity(new Intent(this, OpenVipViewActivity.class));
        });
    }

    @Override
    protected void initData() {
        load(pageNum);
        HttpUtils.getUserMsgCount(new HttpListBeanCallback() {
            @Override
            public void onSuccess(int code, String message, String data) {
                if (code != 200) return;
                BaseEntity<MsgNumEntity> count = new Gson().fromJson(data, new TypeToken<BaseEntity<MsgNumEntity>>() {}.getType());
                // Only the string "1" counts as VIP; any other value, null included, leaves vip
                // false.
                vip = "1".equals(count.getData().isVip);
            }
        });
    }

    /** Page 1 replaces the list, a later page is appended; no messages at all shows the empty row. */
    private void load(int page) {
        HttpUtils.getUserMsgList("1", String.valueOf(page), new HttpListBeanCallback() {
            @Override
            public void onSuccess(int code, String message, String data) {
                // On a non-200 code rows stays empty. Page 1 then shows the empty row, and a later
                // page undoes its page increment.
                List<MsgEntity> rows = new ArrayList<>();
                if (code == 200) {
                    BaseEntity<List<MsgEntity>> body = new Gson().fromJson(data, new TypeToken<BaseEntity<List<MsgEntity>>>() {}.getType());
                    if (body.getData() != null) rows.addAll(body.getData());
                } else {
                    ToastUtils.showToast(MsgListActivity.this, message);
                }
                if (page == 1) {
                    List<MultiItemEntity> shown = new ArrayList<>(rows);
                    // The lambda is a MultiItemEntity whose item type is 4, standing for the empty
                    // row when page 1 has no messages.
                    if (shown.isEmpty()) shown.add(() -> 4);
                    adapter.setNewData(shown);
                } else {
                    adapter.addData(rows);
                    // Rolls back the increment done by the load-more listener, so the same page is
                    // asked for next time.
                    if (rows.isEmpty()) pageNum--;
                }
                // RefreshUtil gets the layout, the page and how many rows came back.
                RefreshUtil.Companion.refreshNotify(refreshLayout, page, rows.size());
            }
        });
    }

    /** A message opens the post it is about, else the user who sent it. */
    private void open(MsgEntity msg) {
        // A toType of "2" opens the post by toId; any other value, null included, opens the
        // sender's profile by userId.
        if ("2".equals(msg.toType)) IntentUtils.IntentToOtherStateInfoView(this, msg.toId);
        else IntentUtils.IntentToOtherInfoView(this, msg.userId);
    }

    private void markRead() {
        HttpUtils.eliminate(new HttpBeanCallback() {
            @Override
            public void onSuccess(int code, String message, String data) {
                // Shows the server's message whatever the code; the list is not reloaded, so rows
                // keep their old look.
                ToastUtils.showToast(MsgListActivity.this, message);
            }
        });
    }

    private void clear() {
        HttpUtils.clearAllMsg(new HttpBeanCallback() {
            @Override
            public void onSuccess(int code, String message, String data) {
                ToastUtils.showToast(MsgListActivity.this, message);
                // After a successful clear, page 1 is reloaded with the counter reset, which
                // leaves only the empty row.
                if (code == 200) load(pageNum = 1);
            }
        });
    }
}
