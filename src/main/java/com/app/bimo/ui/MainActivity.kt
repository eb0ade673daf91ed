/*
 * Hosts the three main tabs (bookshelf, store, profile) in a ViewPager2 that cannot be swiped, so
 * pages change only through the bottom navigation bar. The bar's menu is rebuilt in code, and each
 * item's order is its page index. Routed extras (NovelId, ChapterId, tabIndex) decide whether a
 * reader page opens at once and which tab is shown, both at creation and again in onNewIntent. Tab
 * switches can also arrive over LiveEventBus, and reselecting a tab posts fast-double-tap flags to
 * the tab pages. One-time startup work runs only for the first instance in the process.
 */
package com.app.bimo.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.view.Menu
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.bimo.R
import com.app.bimo.bookshelf.viewmodel.BookShelfViewModel
import com.app.bimo.databinding.ActivityMainBinding
import com.app.bimo.library_common.base.BaseApplication
import com.app.bimo.library_common.base.BaseVMActivity
import com.app.bimo.library_common.ext.getPrefBoolean
import com.app.bimo.library_common.ext.putPrefBoolean
import com.app.bimo.library_common.helper.AppDownLoadHelper
import com.app.bimo.library_common.helper.DataUploadHelper
import com.app.bimo.library_common.helper.PushHelper
import com.app.bimo.library_common.helper.VersionHelper
import com.app.bimo.library_common.helper.coroutine.Coroutine
import com.app.bimo.library_common.model.bean.ReportBean
import com.app.bimo.library_common.util.DoubleUtils
import com.app.bimo.library_common.util.JumpUtils
import com.app.bimo.library_common.util.RegexUtil
import com.app.bimo.library_common.util.TapPosition
import com.app.bimo.viewmodel.MainViewModel
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.orhanobut.logger.Logger
import com.umeng.commonsdk.utils.UMUtils

/**
 * 首页宿主Act
 */
@Route(path = "/bimo/MainActivity")
class MainActivity : BaseVMActivity<ActivityMainBinding, MainViewModel>() {

    /**
     * Lives for the whole process, so it survives the activity being recreated.
     */
    companion object {
        @JvmStatic
        private var isInitedData = false
        /**
         * Set true in initView and false in onDestroy, so other code can tell whether a main
         * screen currently exists.
         */
        var isMainAlive = false
    }

    @Autowired(name = "NovelId")
    @JvmField var novelId = ""
    @Autowired(name = "ChapterId")
    @JvmField var chapterId: String? = null
    /**
     * jumpTab recognises only "bookshelf", "bookshop" and "userCenter". Any other value leaves the
     * current page unchanged.
     */
    @Autowired(name = "tabIndex", desc = "跳转某个Fragment", required = false)
    @JvmField var tabIndex: String = "bookshelf"

    //退出时间
    private var exitTime: Long = 0

    /**
     * Replaced in initVp by vm.fragments. Its order must match menuIds, because a menu item's
     * index is also its page index.
     */
    private var fragments = ArrayList<Fragment>()
    /**
     * Assigned in initView. onBackPressed reads it, so it must not run before initView.
     */
    private lateinit var bookShelfVm: BookShelfViewModel

    /**
     * Index-aligned with menuIds here and with iconIds in initBottomView.
     */
    private val tabTitles = arrayListOf("书架", "书城", "我的")

    override val layoutId = R.layout.activity_main

    override val vm: MainViewModel by viewModels()

    /**
     * The static flag makes recreated or later instances in the same process skip the upload,
     * version check and token report.
     */
    override fun initData() {
        if (!isInitedData) {
            initHomeData()
            isInitedData = true
        }
    }

    /**
     * The position in this list is the tab's page index and the order given to menu.add.
     */
    private val menuIds = mutableListOf(
        R.id.bookselfFragment,
        R.id.bookShopFragment,
        R.id.mineFragment
    )
    @SuppressLint("MissingPermission")
    override fun initEvent() {
        super.initEvent()
        //处理底部导航栏双击事件用的
        (ui.bnv.getChildAt(0) as BottomNavigationMenuView).apply {
            // A long press on a tab view selects that item and jumps to the matching page without
            // animation.
            menuIds.forEachIndexed { index, id ->
                findViewById<View>(id).setOnLongClickListener {
                    ui.bnv.selectedItemId = it.id
                    ui.viewPager2.setCurrentItem(index, false)
                    return@setOnLongClickListener true
                }
            }
        }

        ui.bnv.setOnItemSelectedListener {
            // The order set in initBottomView equals the page index. For example, bookShopFragment
            // was added with order 1, so it shows page 1.
            ui.viewPager2.setCurrentItem(ui.bnv.menu.findItem(it.itemId).order, false)
            true
        }
        // On reselection, the result of a fast double-tap check (with isUpdate = false) is posted;
        // the receiving page decides what true or false means.
        ui.bnv.setOnItemReselectedListener {
            when (it.itemId) {
                R.id.bookShopFragment ->
                    LiveEventBus.get<Boolean>("SCROLL_TO_TOP_FOR_BOOKSTORE")
                        .post(DoubleUtils.isFastDoubleClick(TapPosition.SCROLL_TO_TOP_FOR_BOOKSTORE, isUpdate = false))

                R.id.bookselfFragment ->
                    LiveEventBus.get<Boolean>("refresh_bookshelf_recommend")
                        .post(DoubleUtils.isFastDoubleClick(TapPosition.REFRESH_BOOKSHELF_RECOMMEND, isUpdate = false))
            }
        }

        //删除
        ui.tvDelete.setOnClickListener {
            // Only broadcasts the click; whatever listens on "click_btn_delete" does the deleting.
            LiveEventBus.get<Any>("click_btn_delete").post(Any())
        }

        // Paired with the unregister in onDestroy. The listener's callbacks are currently empty.
        NetworkUtils.registerNetworkStatusChangedListener(networkListener)
    }

    override fun initEventBus() {
        super.initEventBus()
        //切换到指定页签
        listOf("scroll_main_page").forEach { key ->
            LiveEventBus.get(key, Int::class.javaObjectType).observe(this) {
                // The posted value is used both as the page index and as the menu item index, so
                // it must be between 0 and 2.
                ui.viewPager2.setCurrentItem(it, false)
                ui.bnv.menu.getItem(it).isChecked = true
            }
        }
    }

    override fun initView() {
        super.initView()
        isMainAlive = true
        //检查渠道
        checkChannel()
        // initVp and initBottomView must run before jumpTab, because jumpTab sets the adapter's
        // current page and checks menu items by index.
        initVp()
        //底部导航栏
        initBottomView()
        //初始化书架
        initBookshelfVm()
        jumpTab()
        //检查推送是否被点击，跳到指定界面
        checkPush()
        LogUtils.e("协议同意11=${BaseApplication.instance.getPrefBoolean("isAgreeProtocol", false)}")
    }

    //检查渠道
    private fun checkChannel() {
        Logger.e("------->渠道novelId:$novelId")
        Logger.e("------->渠道chapterId:$chapterId")
        // The reader opens on top of the main screen only when a non-empty NovelId extra was
        // supplied. chapterId may be passed as null.
        if (novelId.isNotEmpty()) {
            ARouter.getInstance().build("/reader/page")
                .withString("NovelId", novelId)
                .withString("ChapterId", chapterId)
                .navigation(this)
        }
    }

    //检查友盟是否被点击
    private fun checkPush() {
        Logger.e("=============push:checkPush：${PushHelper.pushPath}")
        // Clearing pushPath after the jump keeps a later onNewIntent or recreation from repeating
        // it.
        PushHelper.pushPath?.let {
            JumpUtils.jumpPage(ReportBean(it))
            PushHelper.pushPath = null
        }
    }

    private fun initBookshelfVm() {
        // Scoped to this activity, so fragments that ask the activity's ViewModelProvider get this
        // same instance. It is also bound to the layout through ui.vm.
        bookShelfVm = ViewModelProvider(this).get(BookShelfViewModel::class.java)
        ui.vm = bookShelfVm
    }

    private fun initBottomView() {
        // 设为null，图标才显示原本的颜色
        ui.bnv.itemIconTintList = null
        val menu = ui.bnv.menu
        val iconIds = listOf(
            R.drawable.selector_menu_bookself,
            R.drawable.selector_menu_store,
            R.drawable.selector_menu_mine
        )

        // Clears any items declared in the layout before adding new ones, each with its list index
        // as its order.
        menu.clear()
        tabTitles.forEachIndexed { index, title ->
            menu.add(Menu.NONE, menuIds[index], index, title)
            menu.findItem(menuIds[index]).setIcon(iconIds[index])
        }
    }

    //初始化首页数据
    private fun initHomeData() {
        // 上传阅读记录
        Coroutine.async {
            DataUploadHelper.uploadRecords()
            // A failing version check is swallowed, while a failure in uploadRecords is not caught
            // here.
            try {
                VersionHelper.checkAppVersion() //检测版本号
            } catch (e: Exception) {
            }
        }.start()

        VersionHelper.versionLiveData.observe(this) {
            // isUpgrade falls back to 0 unless a version is present and passes
            // RegexUtil.checkAppVersion. The dialog is shown only for isUpgrade 1 with type 2 or
            // 3.
            val isUpgrade =
                if (it?.version != null && RegexUtil.checkAppVersion(it.version!!)) it.isUpgrade!! else 0

            if (isUpgrade == 1 && (it?.type == 2 || it?.type == 3)) {
                LogUtils.e("版本升级=$isUpgrade")
                //显示更新弹窗
                AppDownLoadHelper.showUpdateDialog(this, it)
            }

            // Removes itself after the first value, whatever it is, so the check reacts at most
            // once per observation.
            VersionHelper.versionLiveData.removeObservers(this)
        }

        //上报推送DeviceToken
        val deviceToken = UMUtils.getDeviceToken(this)
        LogUtils.eTag(deviceToken.javaClass.simpleName, "友盟推送Token：$deviceToken")
        // The device token is handed to the view model for reporting.
        vm.reportDeviceInfo(deviceToken)

    }

    private fun initVp() {
        fragments = vm.fragments
        ui.viewPager2.run {

            // Keeps every page alive off screen, so switching tabs never recreates a page.
            offscreenPageLimit = fragments.size

            isUserInputEnabled = false
            // createFragment returns the instances already held by the view model instead of
            // building new ones.
            adapter = object : FragmentStateAdapter(this@MainActivity) {
                override fun createFragment(position: Int): Fragment {
                    return fragments[position]
                }

                override fun getItemCount(): Int {
                    return fragments.size
                }
            }
        }
    }

    /**
     * tabIndex
     * bookshelf,bookshop,userCenter
     */
    private fun jumpTab() {
        when (tabIndex) {
            "bookshelf" -> {
                ui.viewPager2.setCurrentItem(0, false)
                ui.bnv.menu.getItem(0).isChecked = true
            }
            "bookshop" -> {
                ui.viewPager2.setCurrentItem(1, false)
                ui.bnv.menu.getItem(1).isChecked = true
                // The preference is flipped before posting, so "is_first_open" fires only the
                // first time the store tab is opened this way while the preference stays stored.
                if (BaseApplication.instance.getPrefBoolean("IsFirstOpenApp", true)) {
                    BaseApplication.instance.putPrefBoolean("IsFirstOpenApp", false)
                    LiveEventBus.get<Unit>("is_first_open").post(Unit)
                }
            }
            "userCenter" -> {
                ui.viewPager2.setCurrentItem(2, false)
                ui.bnv.menu.getItem(2).isChecked = true
            }
        }
    }

    /**
     * setIntent must come before inject, because the injector reads this activity's intent extras.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        //重新传入Intent
        setIntent(intent)
        //重新注入
        ARouter.getInstance().inject(this)
        jumpTab()
        checkPush()
    }

    override fun onBackPressed() {

        // While the bookshelf is in selection mode, back ends that mode instead of leaving.
        if (bookShelfVm.isSelectLive.value == true) {
            bookShelfVm.complete()
            return
        }

        val currentTime = System.currentTimeMillis()

        // Two presses within 2000 ms exit. For example, presses at t=0 and t=1500 exit, while a
        // second press at t=2500 only shows the toast again and restarts the window.
        if (currentTime - exitTime < 2000) {
            super.onBackPressed()
        } else {
            ToastUtils.showShort(getString(R.string.press_again_to_exit))
            exitTime = currentTime
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        isMainAlive = false
        NetworkUtils.unregisterNetworkStatusChangedListener(networkListener)
    }

    private var networkListener = object : NetworkUtils.OnNetworkStatusChangedListener {
        override fun onDisconnected() {
        }

        override fun onConnected(networkType: NetworkUtils.NetworkType?) {
        }
    }
}
