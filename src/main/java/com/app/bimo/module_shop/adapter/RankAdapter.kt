/*
 * Fills each rank row: puts the novel on the item binding, then marks the row's place in the list.
 * Rows 0 to 2 get their own badge drawable with no text. Every later row gets a shared badge that
 * shows its 1-based number. Pending bindings are run at once, so the row is drawn with the new
 * data in this pass.
 */
package com.app.bimo.module_shop.adapter

import com.app.bimo.library_common.model.bean.NovelBean
import com.app.bimo.module_shop.R
import com.app.bimo.module_shop.databinding.ItemRankBinding
import com.blankj.utilcode.util.ResourceUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

class RankAdapter : BaseQuickAdapter<NovelBean, BaseDataBindingHolder<ItemRankBinding>>(R.layout.item_rank) {
    override fun convert(holder: BaseDataBindingHolder<ItemRankBinding>, item: NovelBean) {
        holder.dataBinding?.apply {
            novel = item
            rank.text = "${holder.layoutPosition + 1}"
            // Each branch sets both the background and the text because row holders are recycled.
            // For example, layoutPosition 4 takes the else branch and shows "5" on ic_rank4.
            when (holder.layoutPosition) {
                0 -> {
                    rank.background = ResourceUtils.getDrawable(R.drawable.ic_rank1)
                    rank.text = ""
                }
                1 -> {
                    rank.background = ResourceUtils.getDrawable(R.drawable.ic_rank2)
                    rank.text = ""

                }
                2 -> {
                    rank.background = ResourceUtils.getDrawable(R.drawable.ic_rank3)
                    rank.text = ""
                }
                else -> {
                    rank.background = ResourceUtils.getDrawable(R.drawable.ic_rank4)
                    rank.text = "${holder.layoutPosition + 1}"
                }
            }

            executePendingBindings()
        }
    }
}
