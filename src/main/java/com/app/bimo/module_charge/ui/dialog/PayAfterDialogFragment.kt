/*
 * A non-cancelable dialog built around one OrderBean that is kept in its arguments. The continue
 * and paid buttons both ask a fragment-scoped BookChargeViewModel to check the order, and they
 * dismiss from its callback. The reselect button dismisses at once and posts "reselect" on the
 * "pay_after" LiveEventBus channel. The view model's loading text drives a loading popup in the
 * meantime.
 */
package com.app.bimo.module_charge.ui.dialog

import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels

import com.app.bimo.library_common.base.BaseDialogFragment
import com.app.bimo.library_common.util.DoubleUtils
import com.app.bimo.library_common.util.TapPosition
import com.app.bimo.module_charge.R
import com.app.bimo.module_charge.databinding.DialogPayAfterBinding
import com.app.bimo.module_charge.model.bean.OrderBean
import com.app.bimo.module_charge.viewmodel.BookChargeViewModel
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus

class PayAfterDialogFragment() : BaseDialogFragment<DialogPayAfterBinding>() {
    constructor(orderBean: OrderBean) : this() {
        arguments = bundleOf("orderBean" to orderBean)
    }

    /** Kept in the arguments, so a dialog that the framework re-creates has its order too. */
    private val orderBean get() = requireArguments().getSerializable("orderBean") as OrderBean

    val vm: BookChargeViewModel by viewModels()

    override fun getLayoutID(): Int {
        return R.layout.dialog_pay_after
    }

    override fun initEvent() {
        super.initEvent()
        // Continue runs the same order check as paid, but without the double-click guard.
        ui.btnContinue.setOnClickListener {
            vm.checkOrder(orderBean) { dismissAllowingStateLoss() }
        }
        ui.btnReselect.setOnClickListener {
            dismissAllowingStateLoss()
            LiveEventBus.get<String>("pay_after").post("reselect")
        }
        ui.btnPaid.setOnClickListener {
            // Repeat taps registered under TapPosition.PAY that DoubleUtils reports as too fast
            // are dropped before any check starts.
            if (DoubleUtils.isFastDoubleClick(TapPosition.PAY)) return@setOnClickListener
            vm.checkOrder(orderBean) { dismissAllowingStateLoss() }
        }
    }

    override fun initEventBus() {
        super.initEventBus()
        // A null or empty string hides the popup; any other text shows it with that text as the
        // message.
        vm.loadingLiveData.observe(this) {
            showLoadingPopupDialog(!it.isNullOrEmpty(), it)
        }
    }

    override fun initImmersionBar() {
        if (dialog != null) {
            ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init()
        }
    }

    override fun onStart() {
        super.onStart()
        // The window is full width and content height, on a ColorDrawable() whose default color is
        // transparent, so only the layout's own background shows.
        dialog?.window?.apply {
            val params = attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            this.attributes = params
            this.setBackgroundDrawable(ColorDrawable())
        }
        // Back presses and outside taps cannot close the dialog, so it leaves only through its
        // buttons.
        isCancelable = false
    }
}
