/*
 * Binds each rank category into an item_rank_index row: its name goes into line1, and line1's
 * selected state follows isCheck. convert runs on every bind, so a recycled row always shows its
 * current item's flag.
 */
package com.app.bimo.module_shop.adapter

import android.widget.TextView
import com.app.bimo.library_common.model.bean.RankIndexBean
import com.app.bimo.module_shop.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** 排行榜分类，选中项的 line1 为 selected */
class RankIndexAdapter : BaseQuickAdapter<RankIndexBean, BaseViewHolder>(R.layout.item_rank_index) {
    override fun convert(holder: BaseViewHolder, item: RankIndexBean) {
        holder.setText(R.id.line1, item.name).getView<TextView>(R.id.line1).isSelected = item.isCheck
    }
}
