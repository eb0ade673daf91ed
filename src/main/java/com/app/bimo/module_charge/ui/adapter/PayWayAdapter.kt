/*
 * Binds each PayComboBean payment method into item_pay_way and outlines the chosen one with the
 * accent stroke. The choice is held in selectPayWay on the shared BookChargeViewModel, and rows
 * flagged isDefault == 1 seed it. A later change shows only after rows are bound again.
 */
package com.app.bimo.module_charge.ui.adapter

import com.app.bimo.module_charge.R
import com.app.bimo.module_charge.databinding.ItemPayWayBinding
import com.app.bimo.module_charge.model.bean.PayComboBean
import com.app.bimo.module_charge.viewmodel.BookChargeViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

class PayWayAdapter(
    private val vm: BookChargeViewModel,
    private val isNight: Boolean = false,
) :
    BaseQuickAdapter<PayComboBean, BaseDataBindingHolder<ItemPayWayBinding>>(R.layout.item_pay_way) {
    override fun convert(holder: BaseDataBindingHolder<ItemPayWayBinding>, item: PayComboBean) {
        val binding = holder.dataBinding
        binding?.item = item
        binding?.isNight = isNight
        // Only an item with isDefault == 1 can fill an empty selection here; if no bound item is
        // flagged, selectPayWay stays null.
        if (vm.selectPayWay == null) {
            if (item.isDefault == 1) vm.selectPayWay = item
        }
        // Reached only for a row that is not flagged default while nothing is selected yet, so the
        // row gets the night or day grey stroke.
        if (vm.selectPayWay == null) {
            binding?.clMain?.setBackgroundResource(
                if (item.isDefault == 1) {
                    R.drawable.shape_rec_corners_5dp_stroke_accent
                } else {
                    if (isNight) R.drawable.shape_rec_corners_5dp_stroke_3d3d3d else R.drawable.shape_rec_corners_5dp_stroke_eeeeee
                }
            )
        } else {
            binding?.clMain?.setBackgroundResource(
                if (vm.selectPayWay == item) {
                    R.drawable.shape_rec_corners_5dp_stroke_accent
                } else {
                    if (isNight) R.drawable.shape_rec_corners_5dp_stroke_3d3d3d else R.drawable.shape_rec_corners_5dp_stroke_eeeeee
                }
            )
        }
        binding?.executePendingBindings()
    }
}
