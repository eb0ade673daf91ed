/*
 * Binds each hot-search NovelBean into a row that shows a colored rank number and a shortened
 * title. The rank color comes from the row's index within the data, with header views excluded.
 * The number shown is the raw adapter position.
 */
package com.app.bimo.module_search.adapter

import android.annotation.SuppressLint
import com.app.bimo.library_common.ext.formHtml
import com.app.bimo.library_common.ext.getCompatColor
import com.app.bimo.library_common.ext.toHexColor
import com.app.bimo.library_common.model.bean.NovelBean
import com.app.bimo.module_search.R
import com.app.bimo.module_search.databinding.ItemHotSearchBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

/**
 * 热门搜索
 */
class SearchHotAdapter @JvmOverloads constructor(
    layoutResId: Int = R.layout.item_hot_search
) : BaseQuickAdapter<NovelBean, BaseDataBindingHolder<ItemHotSearchBinding>>(layoutResId) {

    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: BaseDataBindingHolder<ItemHotSearchBinding>, item: NovelBean
    ) {

        // A null binding leaves the row unbound.
        holder.dataBinding?.apply {
            bean = item


            // The color index excludes headers, but the printed number does not. With one header,
            // the first data row has absoluteAdapterPosition 1, so its index is 0 and it shows "1"
            // in color_FF7611. Index 3 and beyond all share color_999999.
            val rankHtml = when (holder.absoluteAdapterPosition - headerLayoutCount) {
                0 -> {
                    "<font color='${getCompatColor(
                        context,
                        R.color.color_FF7611
                    ).toHexColor}'>${holder.absoluteAdapterPosition}</font> "
                }
                1 -> {
                    "<font color='${getCompatColor(
                        context,
                        R.color.color_FF521D
                    ).toHexColor}'>${holder.absoluteAdapterPosition}</font> "
                }
                2 -> {
                    "<font color='${getCompatColor(
                        context,
                        R.color.color_F33604
                    ).toHexColor}'>${holder.absoluteAdapterPosition}</font> "
                }
                else -> {
                    "<font color='${getCompatColor(
                        context,
                        R.color.color_999999
                    ).toHexColor}'>${holder.absoluteAdapterPosition}</font> "
                }
            }

            // The font-tag string is turned into styled text through formHtml.
            tvName.text = rankHtml.formHtml()

            // Only names longer than 7 characters are cut. A 9-character name becomes its first 7
            // characters plus "...", and a name of exactly 7 characters stays whole.
            tvTitle.text = if (item.novelName.length > 7) {
                item.novelName.substring(0, 7) + "..."
            } else {
                item.novelName
            }

            // This applies the bean binding now rather than on the next frame, so the row never
            // shows stale data while it is recycled.
            executePendingBindings()
        }
    }

}
