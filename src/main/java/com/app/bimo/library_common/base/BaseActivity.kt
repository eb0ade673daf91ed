/*
 * Base screen that inflates a data-binding layout, runs a fixed initialisation sequence and offers
 * helpers for the status bar, toolbar and loading popup. It is also a main-thread coroutine scope
 * that lives until onDestroy cancels it. Subclasses supply layoutId and override the init hooks.
 * setAppRestart must be called before checkInitApp runs, and setInject before the ARouter step,
 * which still allows calling it inside initCreate. Status-bar font and colour follow the
 * "nightMode" preference.
 */
package com.app.bimo.library_common.base

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.alibaba.android.arouter.launcher.ARouter
import com.app.bimo.library_common.R
import com.app.bimo.library_common.ext.getPrefBoolean
import com.app.bimo.library_common.helper.NightHelper
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * onCreate 顺序：布局 → checkInitApp → initCreate（返回 true 时中止）→ ARouter 注入 → initImmersionBar
 * → initView → initEvent → initEventBus → initData（视图、监听与事件订阅就绪后再加载数据，如 H5 页在设置好 WebView 后才加载）
 */
abstract class BaseActivity<VB : ViewDataBinding> : AppCompatActivity(), CoroutineScope by MainScope() {
    abstract val layoutId: Int
    /**
     * Set by onCreate before any hook runs; because it is lateinit, reading it earlier throws.
     */
    lateinit var ui: VB
        private set
    /**
     * When false, checkInitApp never restarts the app.
     */
    private var appRestart = true
    private var inject = true
    /**
     * At most one loading popup is kept; showing another first dismisses this one.
     */
    private var loadingPopup: BasePopupView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ui = DataBindingUtil.setContentView(this, layoutId)
        // Lets LiveData bound in the layout follow this activity's lifecycle.
        ui.lifecycleOwner = this
        // checkInitApp runs first and short-circuits the check: when it restarts the app,
        // initCreate is never called and this finished activity stops here.
        if (checkInitApp() || initCreate()) return
        if (inject) ARouter.getInstance().inject(this)
        if (immersionBarEnabled()) initImmersionBar()
        initView()
        initEvent()
        initEventBus()
        initData()
    }

    /** 进程被回收后直接恢复到本页（未经启动页）时，从启动页重新启动应用并关闭本页，返回 true */
    open fun checkInitApp(): Boolean {
        // Returns false, so setup continues, when restarts are disabled or APP_STATUS is 1. The
        // starting value 0 takes the restart path.
        if (!appRestart || BaseApplication.APP_STATUS == 1) return false
        packageManager.getLaunchIntentForPackage(packageName)?.let {
            // NEW_TASK with CLEAR_TASK drops the existing task, so the relaunched start screen is
            // the only one left. If there is no launch intent, nothing starts but this page still
            // finishes.
            startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }
        finish()
        return true
    }

    /** 返回 true 时不再执行后续初始化 */
    open fun initCreate(): Boolean = false

    open fun initData() {}

    open fun initView() {}

    open fun initEvent() {}

    open fun initEventBus() {}

    open fun immersionBarEnabled(): Boolean = true

    open fun isSupportSwipeBack(): Boolean = true

    open fun initImmersionBar() {
        // Dark status-bar icons by day, light ones at night.
        ImmersionBar.with(this).statusBarDarkFont(!getPrefBoolean("nightMode", false)).init()
        NightHelper.initNightModeStatus(this, android.R.color.black)
    }

    fun setAppRestart(restart: Boolean) {
        appRestart = restart
    }

    fun setInject(inject: Boolean) {
        this.inject = inject
    }

    /** true：状态栏为页面底色并让出状态栏高度；false：透明状态栏（内容延伸到状态栏下） */
    fun setStatusBarBackground(white: Boolean) {
        val night = getPrefBoolean("nightMode", false)
        val bar = ImmersionBar.with(this)
        if (white) bar.statusBarColorInt(if (night) Color.BLACK else Color.WHITE).fitsSystemWindows(true).statusBarDarkFont(!night)
        else bar.transparentStatusBar().statusBarDarkFont(false)
        bar.init()
    }

    fun setSupportToolbar(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        // The navigation icon behaves like the back key.
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    fun showLoading(show: Boolean, cancelable: Boolean = false) = showLoadingPopup(show, null, cancelable)

    fun showLoadingPopupDialog(isShow: Boolean, msg: String?) = showLoadingPopup(isShow, msg, false)

    private fun showLoadingPopup(show: Boolean, msg: String?, cancelable: Boolean) {
        // Dismisses the previous popup first, so repeated calls never stack popups.
        loadingPopup?.dismiss()
        // No popup is created once the activity is finishing. The reference is then null, so
        // onDestroy has nothing to dismiss.
        loadingPopup = if (show && !isFinishing) XPopup.Builder(this).hasShadowBg(false).dismissOnBackPressed(cancelable)
            .dismissOnTouchOutside(false).asLoading(msg, R.layout.loading_dialog).show() else null
    }

    override fun onDestroy() {
        loadingPopup?.dismiss()
        // Cancels every coroutine launched in this scope, so none of them runs on after the
        // activity is destroyed.
        cancel()
        super.onDestroy()
    }
}
