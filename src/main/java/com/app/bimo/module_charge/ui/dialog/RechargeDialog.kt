/*
 * Binds the payment-way list and the combo grid of the charge layout. The bottom dialog and the
 * charge activity share this binding. Selections live in the shared BookChargeViewModel, which
 * also performs the payment when the pay button is clicked.
 */
package com.app.bimo.module_charge.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.bimo.library_common.ext.getPrefBoolean
import com.app.bimo.module_charge.R
import com.app.bimo.module_charge.model.bean.PayComboBean
import com.app.bimo.module_charge.ui.adapter.ComboAdapter
import com.app.bimo.module_charge.ui.adapter.PayWayAdapter
import com.app.bimo.module_charge.viewmodel.BookChargeViewModel

/** 充值弹窗：支付方式、套餐与支付按钮 */
class RechargeDialog(private val chargeList: List<PayComboBean>, private val vm: BookChargeViewModel) : DialogFragment() {
    /**
     * Inflates without attaching, because the DialogFragment adds the view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.layout_charge, container, false).apply { bindCharge(chargeList, vm) }

    override fun onStart() {
        super.onStart()
        // The window is stretched to full width and pinned to the bottom in onStart, because the
        // dialog window exists by then.
        dialog?.window?.run {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
        }
    }
}

/** 充值弹窗与充值页共用：所选支付方式的套餐，点选即选中，支付按钮调用 vm.pay() */
internal fun View.bindCharge(chargeList: List<PayComboBean>, vm: BookChargeViewModel) {
    // Night mode is read once, so the adapters keep the value from binding time.
    val night = context.getPrefBoolean("nightMode")
    val ways = PayWayAdapter(vm, night)
    val combos = ComboAdapter(vm, night)
    findViewById<RecyclerView>(R.id.rv_pay_way)!!.run {
        layoutManager = LinearLayoutManager(context)
        adapter = ways
    }
    findViewById<RecyclerView>(R.id.rv_combo)!!.run {
        // Combos are laid out three per row.
        layoutManager = GridLayoutManager(context, 3)
        adapter = combos
    }
    ways.setList(chargeList)
    // The first combos come from the way with isDefault 1, or else from the first way; an empty
    // chargeList gives null.
    combos.setList((chargeList.firstOrNull { it.isDefault == 1 } ?: chargeList.firstOrNull())?.items)
    ways.setOnItemClickListener { _, _, position ->
        val way = ways.getItem(position)
        vm.selectPayWay = way
        // A combo chosen under another way is cleared, so the view model never pairs a way with a
        // combo it does not offer.
        if (vm.selectCombo !in way.items) vm.selectCombo = null
        // All rows are redrawn, so the selection mark moves to the clicked way.
        ways.notifyDataSetChanged()
        combos.setList(way.items)
    }
    combos.setOnItemClickListener { _, _, position ->
        vm.selectCombo = combos.getItem(position)
        // All combos are redrawn so that only the newly chosen one appears selected.
        combos.notifyDataSetChanged()
    }
    findViewById<View>(R.id.tv_pay)!!.setOnClickListener { vm.pay() }
}
