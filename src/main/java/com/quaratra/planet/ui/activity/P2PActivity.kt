/*
 * Runs a one-to-one chat screen on top of the base message activity, with a custom title bar, a
 * follow-status badge and a more-menu offering profile, follow, block and report actions. The
 * fragment() override finds the peer's userId, first from the launching intent and then from the
 * session account, and the click handlers and menu need that value to be non-empty. onCreate
 * registers the IM observers for custom notifications, user info, contact changes and online
 * state, and onDestroy removes them with the same registerObservers call; each observer is matched
 * against sessionId. Follow state is kept in followType, which is set from a server reply to a
 * follow toggle or from values posted on the "refreshType" bus channel. Both paths call
 * setButAndText at the same time, so the badge and the menu label stay in step.
 */
package com.quaratra.planet.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.quaratra.planet.R
import com.quaratra.planet.base.BaseMessage2Activity
import com.quaratra.planet.base.MyApplication
import com.quaratra.planet.base.http.HttpBeanCallback
import com.quaratra.planet.base.http.HttpUtils
import com.quaratra.planet.entity.BaseEntity
import com.quaratra.planet.entity.P2PTopHeadEntity
import com.quaratra.planet.share.WechatDialog
import com.quaratra.planet.ui.adapter.OnItemClickListener
import com.quaratra.planet.ui.adapter.P2PHeadLabelAdapter
import com.quaratra.planet.ui.fragment.LxrTFragment
import com.quaratra.planet.utils.IntentUtils
import com.quaratra.praise.common_util.ToastUtils
import com.quaratra.praise.utils.LiveDataBus
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.makeramen.roundedimageview.RoundedImageView
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.api.model.contact.ContactChangedObserver
import com.netease.nim.uikit.api.model.main.OnlineStateChangeObserver
import com.netease.nim.uikit.api.model.session.SessionCustomization
import com.netease.nim.uikit.api.model.user.UserInfoObserver
import com.netease.nim.uikit.business.uinfo.UserInfoHelper
import com.netease.nim.uikit.common.ToastHelper
import com.netease.nim.uikit.impl.NimUIKitImpl
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.CustomNotification
import com.netease.nimlib.sdk.msg.model.IMMessage
import okhttp3.Call
import java.lang.reflect.Type

/**
 * 单聊界面
 */
class P2PActivity : BaseMessage2Activity() {
    private var backBut: FrameLayout? = null  //返回按钮
    private var gzStatusBut: FrameLayout? = null  //标签显示
    private var gzText: TextView? = null //关注状态文字
    private var moreRightBut: FrameLayout? = null  //更多

    private var mutualIcon: Drawable? = null
    private var followIcon: Drawable? = null
    /**
     * icon and iconName are parallel arrays: entry i of each makes menu item i, and that position
     * is what showMoreMenu's when branches on. Entry 1 of iconName is rewritten before each
     * display.
     */
    private val icon = intArrayOf(R.mipmap.icon_to_other, R.mipmap.icon_attention, R.mipmap.icon_lah, R.mipmap.icon_report)
    private val iconName = arrayOf("看Ta主页", "关注", "拉黑", "举报")
    private var titleText: TextView? = null//标题

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleText = findView(R.id.titleP2P) as TextView
        backBut = findView(R.id.retBut) as FrameLayout
        gzStatusBut = findView(R.id.gzStatusBut) as FrameLayout
        gzText = findView(R.id.gzText) as TextView
        moreRightBut = findView(R.id.moreRightBut) as FrameLayout //更多按钮
        // Both calls write titleText, in this order, so when online state is enabled its detail
        // text replaces the peer's name.
        requestBuddyInfo()
        displayOnlineState()
        // This is paired with registerObservers(false) in onDestroy, so every listener added here
        // is removed when the screen is destroyed.
        registerObservers(true)

        //返回
        backBut?.click {
            onBackPressed()
        }
        // Only the text is clickable, not the surrounding badge. A tap asks the server to toggle
        // the follow state and is silently ignored while userId is unknown.
        gzText?.click {
            if (!userId.isNullOrEmpty()) {
                setContactsType(userId!!)  //标签点击
            }

        }
        moreRightBut?.click {
            if (!userId.isNullOrEmpty()) {
                showMoreMenu()
            } else {
                ToastUtils.showToast(MyApplication.getContext(), "暂无用户信息");
            }


        }

        // The observer is tied to this activity's lifecycle, so a "refreshType" value posted
        // elsewhere updates both the follow badge and followType while the screen is alive.
        LiveDataBus.get()
                .with("refreshType", Int::class.java)
                .observe(this, androidx.lifecycle.Observer<Int> { t ->
                    Log.e("RefreshData", " " + t)
                    t?.let {
                        setButAndText(it) //刷新关注状态显示
                        followType = it
                    }
                })
    }

    /**
     * Uses the same codes as setButAndText: 0 followed, 1 mutual, 3 not followed, and anything
     * else hides the badge. With the default of 0, the menu shows the followed label until a real
     * value arrives.
     */
    private var followType = 0  //关注状态，默认0
    private fun showMoreMenu() {
        // iconName is changed in place, so the label is recomputed on every opening. For example,
        // followType 3 gives "关注", while 0 or 1 gives "已关注".
        if (followType == 0 || followType == 1) {
            iconName[1] = "已关注"
        } else {
            iconName[1] = "关注"
        }
        val dialog = WechatDialog.getInstance().setContext(this).initDialog(icon, iconName)
        dialog.showDialog().setOnItemViewClickListener(OnItemClickListener { view, position ->
            when (position) {
                0 -> IntentUtils.IntentToOtherInfoView(this, userId) //查看Ta的主页
                // Each chosen action runs 800 ms after the tap, posted to a Handler on the current
                // thread's looper.
                1 -> android.os.Handler().postDelayed({
                    // userId!! holds because showMoreMenu is reached only after the menu button has
                    // checked that userId is non-empty.
                    setContactsType(userId!!)    //关注，逻辑与标签点击一样

                }, 800)
                2 -> android.os.Handler().postDelayed({
                    shieldingUser()  //拉黑
                }, 800)
                3 -> android.os.Handler().postDelayed({
                    reportUser()    //举报
                }, 800)
            }
        })
    }

    internal fun shieldingUser() {
        // Sends the peer's userId to the block endpoint. On success the server's message is shown
        // in a toast, and errors go to the base callback's handling.
        HttpUtils.shieldingUser(userId, object : HttpBeanCallback<Any?>() {
            override fun onSuccess(code: Int, msg: String, json: String) {
                ToastUtils.custom(msg, 200)
            }

            override fun onError(call: Call, e: Exception) {
                super.onError(call, e)
            }
        })
    }

    //用户举报
    internal fun reportUser() {
        // Reports the peer through the same pattern as shieldingUser, passing the first argument
        // exactly as written.
        HttpUtils.report("0", userId, object : HttpBeanCallback<Any?>() {
            override fun onSuccess(code: Int, msg: String, json: String) {
                ToastUtils.custom(msg, 200)
            }

            override fun onError(call: Call, e: Exception) {
                super.onError(call, e)
            }
        })


    }

    /**
     * This is true between onResume and onStop, so it stays true while the screen is paused but
     * still visible. showCommandMessage drops notifications while it is false.
     */
    private var isResume = false
    protected override fun onResume() {
        super.onResume()
        isResume = true
    }

    protected override fun onStop() {
        super.onStop()
        isResume = false
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_p2p_dl
    }

    protected override fun initToolBar() {}

    override fun enableSensor(): Boolean {
        return true
    }

    protected override fun onDestroy() {
        super.onDestroy()
        // Observers are removed after the base teardown, using the same objects that were
        // registered in onCreate.
        registerObservers(false)
    }

    private// 显示最近联系人中的昵称
    val userInfoObserver = object : UserInfoObserver {
        override fun onUserInfoChanged(accounts: List<String>) {
            // Updates about other accounts are ignored; only a change to this session's account
            // reloads the title.
            if (!accounts.contains(sessionId)) {
                return
            }
            requestBuddyInfo()
        }
    }

    private fun requestBuddyInfo() {
        // Shows the display name for sessionId. This is later replaced whenever displayOnlineState
        // runs with online state enabled.
        titleText?.setText(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P))
        Log.e("p2p1", sessionId + "  P2P " + UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P))
    }

    private// 好友关系变化时刷新标题
    /**
     * Unlike the user-info and online-state observers, these callbacks do not filter by account.
     * Any friend or blacklist change resets the title to the peer's name, which also replaces
     * online-state text.
     */
    val friendDataChangedObserver = object : ContactChangedObserver {
        override fun onAddedOrUpdatedFriends(accounts: List<String>) {
            titleText?.setText(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P))
            Log.e("p2p3", "11111")
        }

        override fun onDeletedFriends(accounts: List<String>) {
            titleText?.setText(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P))
            Log.e("p2p4", "11111")
        }

        override fun onAddUserToBlackList(account: List<String>) {
            titleText?.setText(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P))
            Log.e("p2p5", "11111")

        }

        override fun onRemoveUserFromBlackList(account: List<String>) {
            titleText?.setText(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P))
            Log.e("p2p6", "11111")

        }
    }

    private// 更新在线状态
    val onlineStateChangeObserver = OnlineStateChangeObserver { accounts ->
        if (!accounts.contains(sessionId)) {
            return@OnlineStateChangeObserver
        }
        displayOnlineState()
    }

    private fun displayOnlineState() {
        // When online state is disabled, the title keeps the peer's name from requestBuddyInfo.
        if (!NimUIKitImpl.enableOnlineState()) {
            return
        }
        val detail = NimUIKitImpl.getOnlineStateContentProvider().getDetailDisplay(sessionId)

        titleText?.setText(detail)
        Log.e("p2p2", "" + detail)
    }

    /**
     * One method handles both registering and unregistering, so the two sets stay the same. The
     * online-state listener is added only when the kit reports online state as enabled.
     */
    private fun registerObservers(register: Boolean) {
        NIMClient.getService<MsgServiceObserve>(MsgServiceObserve::class.java)
                .observeCustomNotification(commandObserver, register)
        NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, register)
        NimUIKit.getContactChangedObservable().registerObserver(friendDataChangedObserver, register)
        if (NimUIKit.enableOnlineState()) {
            NimUIKit.getOnlineStateChangeObservable().registerOnlineStateChangeListeners(onlineStateChangeObserver, register)
        }
    }

    /**
     * 命令消息接收观察者
     */
    private val commandObserver = object : Observer<CustomNotification> {
        override fun onEvent(message: CustomNotification?) {
            // A notification passes only if it belongs to this P2P session. A null notification
            // makes the !! throw.
            if (sessionId != message!!.sessionId || message.sessionType !== SessionTypeEnum.P2P) {
                return
            }
            showCommandMessage(message)
        }
    }

    /**
     * The content is parsed as JSON. For example, {"id":1} shows the typing toast, while {"id":2}
     * or content with no id (getIntValue gives 0) shows the raw text. Content that fails to parse
     * is swallowed and nothing is shown.
     */
    protected fun showCommandMessage(message: CustomNotification) {
        if (!isResume) {
            return
        }

        val content = message.content
        try {
            val json = JSON.parseObject(content)
            val id = json.getIntValue("id")
            if (id == 1) {
                // 正在输入
                ToastHelper.showToastLong(this, "对方正在输入...")
            } else {
                ToastHelper.showToast(this, "command: " + content)
            }
        } catch (ignored: Exception) {

        }

    }

    companion object {


        // 联系人启动聊天界面
        fun start(context: Context, contactId: String, customization: SessionCustomization, anchor: IMMessage?) {
            // Forwards with no friend user id, so fragment() falls back to looking the peer up
            // from the session account.
            start(context, contactId, customization, anchor, null);
        }

        /**
         * The anchor extra is added only when it is non-null, and friendUserId only when it is
         * non-empty. CLEAR_TOP with SINGLE_TOP clears the activities above an existing instance of
         * this screen and hands the intent to that instance instead of stacking a new one.
         */
        fun start(context: Context, contactId: String, customization: SessionCustomization, anchor: IMMessage?, friendMUserId: String?) {
            val intent = Intent()
            intent.setClass(context, P2PActivity::class.java)
            intent.putExtra("account", contactId)
            intent.putExtra("customization", customization)
            if (anchor != null) {
                intent.putExtra("anchor", anchor)
            }

            if (!friendMUserId.isNullOrEmpty()) {
                intent.putExtra("friendUserId", friendMUserId);
            }

            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            context.startActivity(intent)
        }
    }

    /**
     * Starts empty and is filled in by fragment(). The click handlers and the menu check it before
     * acting.
     */
    var userId: String? = ""
    /**
     * The intent's friendUserId wins. Only when it is missing does the session account supply the
     * id, and only that path loads the head data. The launch extras are reused as the fragment's
     * arguments with the P2P type and the resolved id added, so a null extras bundle gives the
     * fragment null arguments.
     */
    override fun fragment(): LxrTFragment {
        userId = intent?.getStringExtra("friendUserId")
        if (userId.isNullOrEmpty()) {
            userId = UserInfoHelper.getMUserId(sessionId)
            if (!userId.isNullOrEmpty()) {
                getHead(userId!!)
            } else {
                ToastUtils.show("用户信息缺失!")
            }
        }

        Log.e("userId", userId ?: "未获取到对方userId !!!");
        val oldBundle = intent.extras
        oldBundle?.putSerializable("type", SessionTypeEnum.P2P) //保留原来的intent 数据
        if (!userId.isNullOrEmpty() && oldBundle != null) {
            oldBundle.putString("friendUserId", userId!!) //传递给标签
        }

        val fragment = LxrTFragment()
        fragment.setArguments(oldBundle)
        fragment.setContainerId(R.id.message_fragment_container)

        return fragment
    }

    /**
     * @param type
     * 0 已关注 -> 灰色 + 已关注
    1 互粉 -> 白色+ 互粉
    3 未关注 -> 白色+关注
    其他 -> 隐藏
     */
    private fun setButAndText(type: Int = 0) {  //默认0
        when (type) {
            0 -> {
                gzStatusBut?.setBackgroundResource(R.drawable.is_gz_back)

                gzText?.let {
                    it.setTextColor(ContextCompat.getColor(this, R.color.color_666666));
                    it.setText("已关注")
                    it.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                }
                if (gzStatusBut?.visibility == View.INVISIBLE) gzStatusBut?.visibility = View.VISIBLE
            }
            1 -> {
                gzStatusBut?.setBackgroundResource(R.drawable.p2p_hf_back)
                gzText?.let {
                    it.setTextColor(ContextCompat.getColor(this, R.color.white));
                    it.setText("互粉")
                    if (mutualIcon == null) {
                        mutualIcon = getDrawable(R.drawable.hf_white_icon)
                        mutualIcon?.setBounds(0, 0, mutualIcon?.minimumWidth ?: 0, mutualIcon?.minimumHeight ?: 0);
                    }
                    it.setCompoundDrawablesWithIntrinsicBounds(mutualIcon, null, null, null)
                }

                if (gzStatusBut?.visibility == View.INVISIBLE) gzStatusBut?.visibility = View.VISIBLE
            }
            3 -> {
                gzStatusBut?.setBackgroundResource(R.drawable.p2p_hf_back)
                gzText?.let {
                    it.setTextColor(ContextCompat.getColor(this, R.color.white));
                    it.setText("关注")
                    if (followIcon == null) {
                        followIcon = getDrawable(R.drawable.gz_white_icon)
                        followIcon?.setBounds(0, 0, followIcon?.minimumWidth ?: 0, followIcon?.minimumHeight ?: 0);
                    }
                    it.setCompoundDrawablesWithIntrinsicBounds(followIcon, null, null, null)
                }

                if (gzStatusBut?.visibility == View.INVISIBLE) gzStatusBut?.visibility = View.VISIBLE
            }
            else -> {
                if (gzStatusBut?.visibility == View.VISIBLE) gzStatusBut?.visibility = View.INVISIBLE
                Log.e("P2P", "拉黑...")
            }
        }
    }

    /**
     * The listener passes the view it was set on back to action, typed as the receiver.
     */
    fun <T : View> T.click(action: (T) -> Unit) = setOnClickListener { action(this) }

    //获取顶部标签信息
    private fun getHead(friendUserId: String?) {
        // The result is handled only when the server returns code 200.
        HttpUtils.getDzhHead(friendUserId, object : HttpBeanCallback<Any?>() {
            override fun onSuccess(code: Int, msg: String?, json: String?) {
                if (code == 200) {
                    // The TypeToken keeps the generic argument, so Gson builds a P2PTopHeadEntity
                    // for the data field, which the cast on the next lines relies on.
                    val type: Type = object : TypeToken<BaseEntity<P2PTopHeadEntity?>?>() {}.type
                    val obj = Gson().fromJson<BaseEntity<Any>>(json, type)
                    val data = obj.data as P2PTopHeadEntity?
                }
            }
        })
    }

    private fun getHeadView(data: P2PTopHeadEntity?): View {
        // The view is inflated with no parent. When data is null, the views are returned as the
        // layout defines them.
        val convertView = View.inflate(this, R.layout.p2p_head_view, null);
        val me_head_img = convertView.findViewById<RoundedImageView>(R.id.me_head_img)
        val ta_head_img = convertView.findViewById<RoundedImageView>(R.id.ta_head_img)
        val userLabelList = convertView.findViewById<RecyclerView>(R.id.userLabelList)
        if (data != null) {
            val userComeFromText = convertView.findViewById<TextView>(R.id.userComeFromText)
            userComeFromText.setText("Ta来自" + data.starDomainName)
            val matchText = convertView.findViewById<TextView>(R.id.matchText)
            matchText.setText("匹配度" + data.matchValue + "%")

            // Glide is given the application context, so these loads are not tied to this
            // activity's lifecycle. The default head image is used if loading fails.
            Glide.with(MyApplication.getContext()).load(data.userHeadimg)
                    .apply(RequestOptions()
                            .error(R.mipmap.defult_head)).into(me_head_img) //自己头像
            Glide.with(MyApplication.getContext()).load(data.friendUserHeadimg)
                    .apply(RequestOptions()
                            .error(R.mipmap.defult_head)).into(ta_head_img)//对方头像

            // The shared labels come first, and the greeting message is appended as the last item
            // in the list.
            val labelList = ArrayList<String>()
            labelList.addAll(data.identicalLabelList)
            labelList.add(data.chatGreetingsMsg)
            val p2PHeadLabelAdapter = P2PHeadLabelAdapter()
            p2PHeadLabelAdapter.animationEnable = true
            userLabelList.adapter = p2PHeadLabelAdapter
            p2PHeadLabelAdapter.setNewData(labelList)
        }
        return convertView
    }


    /**
     * 切换对该用户的关注状态
     */
    internal fun setContactsType(toUserId: String) {
        // The server decides the new state. On 200 only the fragment's head data is refreshed and
        // the badge is left untouched. On 201 the badge switches to not-followed. The server's
        // message is shown as a toast for every successful reply.
        HttpUtils.setConcernType(toUserId, object : HttpBeanCallback<Any?>() {
            override fun onSuccess(code: Int, msg: String, json: String) {
                Log.e("onSuccess", "$code $msg  $json")
                if (code == 200) {
                    Log.e("setContactsType", "$code")
                    messageFragment?.notifyHeadData()
                }
                if (code == 201) {
                    // The badge and followType are set together so the menu label in showMoreMenu matches
                    // the badge.
                    setButAndText(3)
                    followType = 3
                }
                ToastUtils.showToast(MyApplication.getContext(), msg);
            }
        })
    }
}
