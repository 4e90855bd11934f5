/*
 * Shows gift entries in a grid, one cell each, with name, star-coin price and a Glide image that
 * uses a default icon as both placeholder and error image. Each adapter keeps the index it was
 * built with, and setCheck only highlights a cell when the caller's new index equals that index.
 */
package com.quaratra.planet.im.zdy

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaratra.planet.R
import com.quaratra.planet.entity.LwEntity

class ActionsGridviewAdapter2(index: Int) :
    BaseQuickAdapter<LwEntity.GiftListBean, BaseViewHolder>(R.layout.nim_action_item_layout2) {

    private var indexAdapter = -1

    init {
        indexAdapter = index
    }

    override fun convert(helper: BaseViewHolder, item: LwEntity.GiftListBean) {
        val imageView = helper.getView<ImageView>(R.id.imageView)
        helper.setText(R.id.lwName, item.giftName)
            .setText(R.id.xbNum, "${item.starCoinMoney}星币")
        Glide.with(context)
            .asBitmap()
            .load(item.giftImg)
            .apply(
                RequestOptions().error(R.drawable.lw_def_icon)
                    .placeholder(R.drawable.lw_def_icon)
            )
            .into(imageView)
    }

    // 设置actionsPanladapter 设置选择后的背景图片
    fun setCheck(newIndex: Int, newPosition: Int, oldIndex: Int = -1, oldPosition: Int = -1) {
        // Nothing happens when the new index and position both equal the old ones.
        if (newIndex == oldIndex && newPosition == oldPosition) {
            return
        }
        // Only the adapter whose index matches highlights. getViewByPosition can yield null, and
        // then no background is set.
        if (newIndex == indexAdapter) {
            // 勾选高亮
            val viewByPosition = getViewByPosition(newPosition, R.id.imLwLayout)
            viewByPosition?.setBackgroundResource(R.drawable.lw_im_check__back)
        }
    }

    fun getIndex(): Int {
        return indexAdapter
    }
}
