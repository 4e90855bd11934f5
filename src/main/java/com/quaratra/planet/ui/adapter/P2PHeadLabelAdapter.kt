/*
 * Shows each string as a label.
 */
package com.quaratra.planet.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaratra.planet.R

class P2PHeadLabelAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_p2p_head_label) {
    override fun convert(helper: BaseViewHolder, item: String) {
        // Only the holder whose adapter position equals data.size gets the "Ta的标签:" prefix. For
        // example, with 3 labels that is position 3.
        if ((helper.adapterPosition) == data.size) {
            helper.setText(R.id.labelText, "Ta的标签:$item")
        } else {
            helper.setText(R.id.labelText, item)
        }
    }

}
