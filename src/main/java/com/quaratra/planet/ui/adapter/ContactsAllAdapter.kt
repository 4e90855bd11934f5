/*
 * Binds contact rows: nickname, brief, Glide avatar with a default head on error, and a follow
 * CheckBox. The constructor's type decides whether the box is enabled, and convert then passes
 * that enabled state to setSelected as the selected flag, which picks the label and icon. A search
 * flag is only stored and returned here.
 */
package com.quaratra.planet.ui.adapter

import android.graphics.drawable.Drawable
import android.widget.CheckBox
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaratra.planet.R
import com.quaratra.planet.base.MyApplication
import com.quaratra.planet.entity.ContactsAllEntity
import com.makeramen.roundedimageview.RoundedImageView

class ContactsAllAdapter(private var type: Int) :
    BaseQuickAdapter<ContactsAllEntity.DataBean, BaseViewHolder>(R.layout.item_contacts_all) {

    /**
     * Built once on the first setSelected call and reused for every row.
     */
    private var drawable: Drawable? = null

    override fun convert(helper: BaseViewHolder, item: ContactsAllEntity.DataBean) {
        val iv_myinfo_head_img = helper.getView<RoundedImageView>(R.id.iv_myinfo_head_img)
        val gzBut = helper.getView<CheckBox>(R.id.gzBut)

        // Types 0 and 2 always enable the box, and type 1 enables it only when isHf is 1. Any
        // other type keeps whatever enabled state the recycled view already had.
        when (type) {
            0 -> {
                if (gzBut != null) {
                    gzBut.isEnabled = true
                }
            }
            1 -> {
                if (gzBut != null) {
                    gzBut.isEnabled = (item.isHf == 1)
                }
            }
            2 -> {
                if (gzBut != null) {
                    gzBut.isEnabled = true
                }
            }
        }
        // The enabled state doubles as the selected state, so a disabled box shows the unfollowed
        // label with the icon.
        setSelected(gzBut, gzBut.isEnabled)


        helper.setText(R.id.userNickName, item.userNickname)
            .setText(R.id.userQmText, item.userBrief)

        if (iv_myinfo_head_img != null) {
            Glide.with(MyApplication.getContext())
                .load(item.userHeadimg)
                .apply(RequestOptions().error(R.mipmap.defult_head))
                .into(iv_myinfo_head_img)
        }
    }


    fun setSelected(cb: CheckBox?, isSelected: Boolean = false) {
        if (drawable == null) {
            if (drawable == null) {
                drawable = context.getDrawable(R.drawable.gz_icon_d)
                // Bounds are set here because setCompoundDrawables draws with the drawable's own
                // bounds. Without them the icon would not appear.
                drawable?.setBounds(
                    0,
                    0,
                    drawable?.minimumWidth ?: 0,
                    drawable?.minimumHeight ?: 0
                )
            }
        }
        if (cb != null) {
            // setSelected also writes isEnabled, so calling it with false disables the box.
            if (cb.isEnabled != isSelected) {
                cb.isEnabled = isSelected
            }
            if (isSelected) {
                // Type 2 shows "互粉" and other types show "已关注". In both cases the icon is removed.
                if (type == 2) {
                    cb.text = "互粉"
                } else {
                    cb.text = "已关注"
                }
                cb.setCompoundDrawables(null, null, null, null)
            } else {
                cb.text = "关注"
                cb.setCompoundDrawables(drawable, null, null, null)
            }
        }
    }

    /**
     * Not read anywhere in this adapter.
     */
    private var isFirstSearch = false

    public fun setSearchBoolean(b: Boolean) {
        isFirstSearch = b
    }

    fun getSearchBoolean(): Boolean {
        return isFirstSearch
    }
}
