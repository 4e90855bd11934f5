/*
 * Binds rows of ZAndFkEntity with an avatar, a nickname and a time. Glide loads the avatar with
 * the application context and falls back to the default head image when the load fails.
 */
package com.quaratra.planet.ui.adapter

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaratra.planet.R
import com.quaratra.planet.base.MyApplication
import com.quaratra.planet.entity.ZAndFkEntity
import com.makeramen.roundedimageview.RoundedImageView

class SzAndFkAdapter :
    BaseQuickAdapter<ZAndFkEntity, BaseViewHolder>(R.layout.item_sz_and_fk) {
    override fun convert(helper: BaseViewHolder, item: ZAndFkEntity) {
        val iv_myinfo_head_img = helper.getView<RoundedImageView>(R.id.iv_myinfo_head_img)
        // If the layout has no such view, the image load is skipped and the texts are still set.
        if (iv_myinfo_head_img != null) {
            Glide.with(MyApplication.getContext())
                .load(item.userHeadimg)
                .apply(RequestOptions().error(R.mipmap.defult_head))
                .into(iv_myinfo_head_img)
        }
        // The time value goes into the same text view that other lists use for the user's brief.
        helper.setText(R.id.userNickName, item.userNickname)
            .setText(R.id.userQmText, item.time)
    }
}
