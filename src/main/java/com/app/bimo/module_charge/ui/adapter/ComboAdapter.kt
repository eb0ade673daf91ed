/*
 * Binds each charge combo Item into the item_combo layout and paints it as selected or unselected.
 * The selection lives in selectCombo on the shared BookChargeViewModel, not in the adapter. Colors
 * are set only in convert, so a changed selection shows only after rows are bound again.
 */
package com.app.bimo.module_charge.ui.adapter

import com.app.bimo.library_common.ext.getCompatColor
import com.app.bimo.module_charge.R
import com.app.bimo.module_charge.databinding.ItemComboBinding
import com.app.bimo.module_charge.model.bean.Item
import com.app.bimo.module_charge.viewmodel.BookChargeViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

class ComboAdapter(
    private val vm: BookChargeViewModel,
    private val isNight: Boolean = false,
) :
    BaseQuickAdapter<Item, BaseDataBindingHolder<ItemComboBinding>>(R.layout.item_combo) {
    override fun convert(holder: BaseDataBindingHolder<ItemComboBinding>, item: Item) {
        val binding = holder.dataBinding
        binding?.item = item
        binding?.isNight = isNight
        // The first item bound while nothing is selected becomes the choice, so a fresh non-empty
        // list starts with one highlighted row.
        if (vm.selectCombo == null) {
            vm.selectCombo = item
        }
        // The match uses == and so relies on Item's equals; unselected rows pick their background
        // and ticket text color from isNight.
        if (vm.selectCombo == item) {
            binding?.clMain?.setBackgroundResource(R.drawable.shape_rec_corners_7_5_solid_secondary)
            binding?.tvMoney?.setTextColor(context.getCompatColor(R.color.white))
            binding?.tvBookCoinTicket?.setTextColor(context.getCompatColor(R.color.white))
        } else {
            binding?.clMain?.setBackgroundResource(if (isNight) R.drawable.shape_rec_corners_7_5_solid_3d3d3d else R.drawable.shape_rec_corners_7_5_solid_background)
            binding?.tvMoney?.setTextColor(context.getCompatColor(R.color.colorSecondary))
            binding?.tvBookCoinTicket?.setTextColor(
                context.getCompatColor(
                    if (isNight) R.color.color_CBCBCB
                    else R.color.color_515767
                )
            )
        }
        binding?.executePendingBindings()
    }
}
