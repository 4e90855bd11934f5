package com.netease.yunxin.nertc.ui

import android.net.Uri

/**
 * 通知配置项
 *
 * @property notificationIconRes 标题栏图标的资源id
 * @property title 文本消息的标题内容
 * @property content 文本消息的内容
 * @property musicUri  铃声路径
 */
class CallKitNotificationConfig @JvmOverloads constructor(
        val notificationIconRes: Int?,
        val title: CharSequence? = null,
        val content: CharSequence? = null,
        val musicUri: Uri? = null
)
