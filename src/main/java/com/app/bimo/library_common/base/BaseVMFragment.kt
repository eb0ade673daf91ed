/*
 * Base fragment that inflates a data-binding layout, injects ARouter arguments and runs its init
 * hooks in onViewCreated, and exposes the subclass's ViewModel as vm. The status-bar helpers read
 * the "nightMode" preference through requireContext, so they may be called only while the fragment
 * is attached. The hooks run again every time the view is recreated, for example on return from
 * the back stack, so subclasses should not assume one call per fragment.
 */
package com.app.bimo.library_common.base

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.alibaba.android.arouter.launcher.ARouter
import com.app.bimo.library_common.ext.getPrefBoolean
import com.gyf.immersionbar.ImmersionBar

/** onViewCreated 顺序：ARouter 注入 → initImmersionBar → initView → initEvent → initData → initEventBus（粘性事件到达时页面已搭好，如书城的首次打开跳转） */
abstract class BaseVMFragment<VB : ViewDataBinding, VM : ViewModel> : Fragment() {
    abstract val layoutID: Int
    abstract val vm: VM
    lateinit var ui: VB
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        ui = DataBindingUtil.inflate(inflater, layoutID, container, false)
        // Bound LiveData follows the view's lifecycle, which ends before the fragment's own.
        ui.lifecycleOwner = viewLifecycleOwner
        return ui.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection happens in onViewCreated, so fields it fills are not ready in onCreate or
        // onCreateView.
        ARouter.getInstance().inject(this)
        if (immersionBarEnabled()) initImmersionBar()
        initView()
        initEvent()
        initData()
        // Event subscription comes last, after initData has run.
        initEventBus()
    }

    open fun initData() {}

    open fun initView() {}

    open fun initEvent() {}

    open fun initEventBus() {}

    open fun immersionBarEnabled(): Boolean = true

    open fun initImmersionBar() {
        // Dark icons by day and light ones at night, the same rule BaseActivity uses.
        ImmersionBar.with(this).statusBarDarkFont(!requireContext().getPrefBoolean("nightMode", false)).init()
    }

    fun setNavigationBarColor(@ColorRes color: Int) {
        // The argument is a colour resource id, not a colour value.
        ImmersionBar.with(this).navigationBarColor(color).init()
    }

    /** true：状态栏为页面底色并让出状态栏高度；false：透明状态栏 */
    fun setStatusBarBackground(white: Boolean) {
        val night = requireContext().getPrefBoolean("nightMode", false)
        val bar = ImmersionBar.with(this)
        // At night the bar is black with light icons; by day it is white with dark icons.
        // fitsSystemWindows pads the content below the bar.
        if (white) bar.statusBarColorInt(if (night) Color.BLACK else Color.WHITE).fitsSystemWindows(true).statusBarDarkFont(!night)
        else bar.transparentStatusBar().statusBarDarkFont(false)
        bar.init()
    }
}
