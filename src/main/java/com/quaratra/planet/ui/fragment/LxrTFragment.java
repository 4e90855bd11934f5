/*
 * Shows a one-to-one chat: a header row fetched from the server, the stored messages loaded from
 * the IM service, sent texts appended locally, and a gift panel whose gifts and balance come from
 * the server. The header's follow state is passed on through LiveDataBus. The gift pages are built
 * on the first successful load and kept; later loads, after opening the panel or sending a gift,
 * only refresh the balance. The host forwards Back to onBackPressed so that an open gift panel
 * closes first.
 */
package com.quaratra.planet.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.quaratra.planet.R;
import com.quaratra.planet.base.http.HttpBeanCallback;
import com.quaratra.planet.base.http.HttpUtils;
import com.quaratra.planet.entity.BaseEntity;
import com.quaratra.planet.entity.LwEntity;
import com.quaratra.planet.entity.P2PTopHeadEntity;
import com.quaratra.planet.im.zdy.ActionsPagerAdapter2;
import com.quaratra.planet.ui.adapter.P2PHeadLabelAdapter;
import com.quaratra.praise.common_util.ToastUtils;
import com.quaratra.praise.utils.LiveDataBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversation of the one-to-one chat: the header (their match with me and our labels), the
 * messages of this chat as the IM service keeps them, the text input, and the gift panel. Its
 * arguments are P2PActivity's extras: "account" (their IM account) and "friendUserId" (their user
 * id).
 */
public class LxrTFragment extends TFragment {
    /**
     * The peer's IM account. It also decides which messages are drawn as theirs.
     */
    private String sessionId;
    /**
     * When this is empty or missing, the header is never fetched.
     */
    private String friendUserId;
    private MessageAdapter messageAdapter;
    private View headView;
    private P2PHeadLabelAdapter labelAdapter;
    private EditText messageInput;
    private View giftPanel;
    private ViewPager giftPager;
    private TextView giftCoinText;
    /**
     * Holds the list from the first load. It stays in step with the pager's pages, so a chosen
     * page index is an index into it.
     */
    private List<LwEntity.GiftListBean> gifts;
    private ActionsPagerAdapter2 giftAdapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_lxr_t, container, false);
        // getArguments() must be set or this throws. Without "account", the message adapter fails
        // on its first row.
        sessionId = getArguments().getString("account");
        friendUserId = getArguments().getString("friendUserId");

        RecyclerView messageList = root.findViewById(R.id.messageListView);
        messageAdapter = new MessageAdapter(sessionId);
        // Inflated against the list for its layout parameters but not attached. The adapter adds
        // it as the first row, so it scrolls with the messages and pushes every message one
        // position down.
        headView = inflater.inflate(R.layout.p2p_head_view, messageList, false);
        labelAdapter = new P2PHeadLabelAdapter();
        ((RecyclerView) headView.findViewById(R.id.userLabelList)).setAdapter(labelAdapter);
        messageAdapter.addHeaderView(headView);
        messageList.setAdapter(messageAdapter);
        NIMClient.getService(MsgService.class).queryMessageList(sessionId, SessionTypeEnum.P2P, new RequestCallback<List<IMMessage>>() {
            @Override
            public void onSuccess(List<IMMessage> messages) {
                // Replaces the message rows with the stored messages; the header stays.
                messageAdapter.setNewData(messages);
            }

            // without an answer the chat shows only what is sent now
            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });

        messageInput = root.findViewById(R.id.editTextMessage);
        root.findViewById(R.id.buttonSendMessage).setOnClickListener(v -> sendText(messageList));
        giftPanel = root.findViewById(R.id.giftPanel);
        giftPager = root.findViewById(R.id.giftViewPager);
        giftCoinText = root.findViewById(R.id.giftCoinText);
        root.findViewById(R.id.giftBut).setOnClickListener(v -> toggleGiftPanel());
        root.findViewById(R.id.giftSendBut).setOnClickListener(v -> sendGift());
        notifyHeadData();
        return root;
    }

    private void sendText(RecyclerView messageList) {
        String text = messageInput.getText().toString().trim();
        if (text.isEmpty()) return;
        IMMessage message = MessageBuilder.createTextMessage(sessionId, SessionTypeEnum.P2P, text);
        // false sends the message as new rather than as a resend. The row is added at once,
        // without waiting for the send result.
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        messageAdapter.addData(message);
        messageInput.setText("");
        // getItemCount counts the header too: with the header and five messages it is 6, and
        // position 5 is the message just added.
        messageList.scrollToPosition(messageAdapter.getItemCount() - 1);
    }

    /** Fetches the header again (after a follow, say): the match, labels and the follow state. */
    public void notifyHeadData() {
        // No request is made without a user id. A non-200 reply leaves the header as it was.
        if (TextUtils.isEmpty(friendUserId)) return;
        HttpUtils.getDzhHead(friendUserId, new HttpBeanCallback<Object>() {
            @Override
            public void onSuccess(int code, String msg, String json) {
                // The null check covers a call made before onCreateView has inflated the header.
                if (code != 200 || headView == null) return;
                BaseEntity<P2PTopHeadEntity> entity = new Gson().fromJson(json,
                        new TypeToken<BaseEntity<P2PTopHeadEntity>>() {}.getType());
                showHead(entity.getData());
            }
        });
    }

    private void showHead(P2PTopHeadEntity data) {
        TextView comeFrom = headView.findViewById(R.id.userComeFromText);
        // An empty star domain name hides the line rather than showing "Ta来自" alone.
        comeFrom.setVisibility(TextUtils.isEmpty(data.getStarDomainName()) ? View.GONE : View.VISIBLE);
        comeFrom.setText("Ta来自" + data.getStarDomainName());
        ((TextView) headView.findViewById(R.id.matchText)).setText("匹配度" + data.getMatchValue() + "%");
        // The default head picture shows when either picture fails to load.
        RequestOptions options = new RequestOptions().error(R.mipmap.defult_head);
        Glide.with(this).load(data.getUserHeadimg()).apply(options)
                .into((ImageView) headView.findViewById(R.id.me_head_img));
        Glide.with(this).load(data.getFriendUserHeadimg()).apply(options)
                .into((ImageView) headView.findViewById(R.id.ta_head_img));
        // our labels in common, then the greeting
        List<String> labels = new ArrayList<>();
        // A missing list or greeting is skipped, so the chips may be empty.
        if (data.getIdenticalLabelList() != null) labels.addAll(data.getIdenticalLabelList());
        if (!TextUtils.isEmpty(data.getChatGreetingsMsg())) labels.add(data.getChatGreetingsMsg());
        labelAdapter.setNewData(labels);
        // P2PActivity's follow badge and menu
        LiveDataBus.get().with("refreshType", Integer.class).postValue(data.getGoodFriendType());
    }

    private void toggleGiftPanel() {
        // Closing makes no request. Each opening reloads, so the balance is fresh every time.
        if (giftPanel.getVisibility() == View.VISIBLE) {
            giftPanel.setVisibility(View.GONE);
            return;
        }
        giftPanel.setVisibility(View.VISIBLE);
        loadGifts();
    }

    /** The gifts and my star coins; the pages are made once, the balance is shown each time. */
    private void loadGifts() {
        HttpUtils.getLwList(new HttpBeanCallback<Object>() {
            @Override
            public void onSuccess(int code, String msg, String json) {
                if (code != 200) {
                    ToastUtils.show(msg);
                    return;
                }
                BaseEntity<LwEntity> entity = new Gson().fromJson(json, new TypeToken<BaseEntity<LwEntity>>() {}.getType());
                // The balance is updated on every successful load.
                giftCoinText.setText(getString(R.string.p2p_coin_balance, entity.getData().getStarCoinMoneyAll()));
                // Only the first successful load builds the pages; later loads leave gifts and the
                // adapter as they are.
                if (giftAdapter == null) {
                    gifts = entity.getData().giftList;
                    giftAdapter = new ActionsPagerAdapter2(giftPager, gifts);
                    giftPager.setAdapter(giftAdapter);
                }
            }
        });
    }

    private void sendGift() {
        // Before the pages exist the index is -1, and any negative index stops here.
        int index = giftAdapter == null ? -1 : giftAdapter.getCheckIndex();
        if (index < 0) {
            ToastUtils.show(getString(R.string.p2p_gift_choose));
            return;
        }
        // The index points into gifts, the same list the pager was built from.
        HttpUtils.sendLw(friendUserId, gifts.get(index).giftId, new HttpBeanCallback<Object>() {
            @Override
            public void onSuccess(int code, String msg, String json) {
                ToastUtils.show(msg);
                // A successful send reloads only to refresh the balance; the pages stay as they
                // are.
                if (code == 200) loadGifts();
            }
        });
    }

    /** Back closes the gift panel first; true when it did. */
    public boolean onBackPressed() {
        // Returns false before the view exists or while the panel is hidden, leaving Back to the
        // host.
        if (giftPanel == null || giftPanel.getVisibility() != View.VISIBLE) return false;
        giftPanel.setVisibility(View.GONE);
        return true;
    }

    /** The messages: theirs on the left, mine on the right. */
    private static class MessageAdapter extends BaseQuickAdapter<IMMessage, BaseViewHolder> {
        private final String sessionId;

        MessageAdapter(String sessionId) {
            super(R.layout.item_p2p_message);
            this.sessionId = sessionId;
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, IMMessage item) {
            // Messages from the peer's account align to the start; all others, mine included,
            // align to the end.
            boolean theirs = sessionId.equals(item.getFromAccount());
            ((LinearLayout) helper.itemView).setGravity(theirs ? Gravity.START : Gravity.END);
            helper.setText(R.id.messageText, item.getContent())
                    .setBackgroundResource(R.id.messageText, theirs ? R.drawable.bg_p2p_message_theirs : R.drawable.bg_p2p_message_mine);
        }
    }
}
