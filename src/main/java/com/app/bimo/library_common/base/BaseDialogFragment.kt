/*
 * Base dialog fragment that inflates a data-binding layout in onCreateView, then calls
 * initImmersionBar, initEvent and initEventBus once the view exists. It keeps at most one loading
 * popup and dismisses it in onDestroyView, so a popup never outlives the dialog's views. Unlike
 * BaseVMFragment, it has no initView or initData hooks and does no ARouter injection.
 */
package com.app.bimo.library_common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import com.app.bimo.library_common.R
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView

/** onViewCreated 顺序：initImmersionBar → initEvent → initEventBus */
abstract class BaseDialogFragment<VB : ViewDataBinding> : DialogFragment() {
    abstract fun getLayoutID(): Int
    lateinit var ui: VB
        private set
    private var loadingPopup: BasePopupView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment framework adds the returned root itself.
        ui = DataBindingUtil.inflate(inflater, getLayoutID(), container, false)
        // Uses viewLifecycleOwner rather than the fragment, so bound LiveData stops when the view
        // goes, not when the fragment does.
        ui.lifecycleOwner = viewLifecycleOwner
        return ui.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initImmersionBar()
        initEvent()
        initEventBus()
    }

    open fun initEvent() {}

    open fun initEventBus() {}

    open fun initImmersionBar() {}

    fun showLoadingPopupDialog(isShow: Boolean, msg: String?) {
        loadingPopup?.dismiss()
        // requireContext throws if the fragment is not attached, so call this only while it is.
        loadingPopup = if (isShow) XPopup.Builder(requireContext()).hasShadowBg(false).dismissOnBackPressed(false)
            .dismissOnTouchOutside(false).asLoading(msg, R.layout.loading_dialog).show() else null
    }

    override fun onDestroyView() {
        loadingPopup?.dismiss()
        super.onDestroyView()
    }
}
