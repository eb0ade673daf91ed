/*
 * Shows a novel reader screen, reached through the ARouter path on the class, for the book and
 * chapter ids that ARouter injects into the @Autowired fields. initRead hands those ids to
 * ReadViewModel, and the activity serves as callback for ReadHelper, ReadView, the reading menu,
 * the style and auto-page dialogs and PageView, so loading, paging and menu actions all come back
 * through its overrides. getPageView supplies the bound layouts for ad, buy, login and cover
 * pages, while a main-looper Handler drives auto paging. A timed reward-ad gate pauses speech and
 * auto paging and restores them when the reward closes. BookChargeViewModel LiveData and
 * LiveEventBus events drive the recharge dialogs and the WeChat/Alipay calls, and onResume/onPause
 * start and stop the receivers, timers and record saving that the rest relies on.
 */
package com.app.bimo.module_read.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.KeyEvent
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.databinding.ViewDataBinding
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.bimo.app.utils.PayManager
import com.app.bimo.library_common.ad.bean.AdExtra
import com.app.bimo.library_common.ad.bean.AdPosition
import com.app.bimo.library_common.ad.core.AdFactory
import com.app.bimo.library_common.ad.core.AdManager
import com.app.bimo.library_common.ad.listener.AdListener
import com.app.bimo.library_common.ad.show.ReadTimeAd
import com.app.bimo.library_common.base.BaseApplication
import com.app.bimo.library_common.base.BaseVMActivity
import com.app.bimo.library_common.constant.ReadConfig
import com.app.bimo.library_common.ext.dpToPx
import com.app.bimo.library_common.ext.formHtml
import com.app.bimo.library_common.ext.getCompatColor
import com.app.bimo.library_common.ext.getPrefBoolean
import com.app.bimo.library_common.ext.getPrefInt
import com.app.bimo.library_common.ext.putPrefBoolean
import com.app.bimo.library_common.ext.toHexColor
import com.app.bimo.library_common.ext.visible
import com.app.bimo.library_common.helper.AppConfigHelper
import com.app.bimo.library_common.helper.NovelHelper
import com.app.bimo.library_common.helper.RecordHelper
import com.app.bimo.library_common.helper.coroutine.Coroutine
import com.app.bimo.library_common.helper.http.Status
import com.app.bimo.library_common.model.bean.ChapterBean
import com.app.bimo.library_common.model.bean.NovelBean
import com.app.bimo.library_common.model.bean.User
import com.app.bimo.library_common.util.ARouteUtil
import com.app.bimo.library_common.util.DialogUtil
import com.app.bimo.library_common.util.DoubleUtils
import com.app.bimo.library_common.util.TapPosition
import com.app.bimo.library_common.view.dialog.AddBookshelfDialog
import com.app.bimo.library_reader.entities.PageType
import com.app.bimo.library_reader.entities.TextPage
import com.app.bimo.library_reader.helper.ChapterHelper
import com.app.bimo.library_reader.page.PageFactory
import com.app.bimo.library_reader.page.PageView
import com.app.bimo.library_reader.page.ReadView
import com.app.bimo.module_charge.model.bean.OrderBean
import com.app.bimo.module_charge.ui.dialog.PayAfterDialogFragment
import com.app.bimo.module_charge.ui.dialog.RechargeDialog
import com.app.bimo.module_charge.viewmodel.BookChargeViewModel
import com.app.bimo.module_read.R
import com.app.bimo.module_read.databinding.ActivityReadBinding
import com.app.bimo.module_read.databinding.ViewInnerAdBinding
import com.app.bimo.module_read.databinding.ViewPageAdBinding
import com.app.bimo.module_read.databinding.ViewPageBuyBinding
import com.app.bimo.module_read.databinding.ViewPageCoverBinding
import com.app.bimo.module_read.databinding.ViewPageLoginBinding
import com.app.bimo.module_read.databinding.ViewReadMenuBinding
import com.app.bimo.module_read.helper.ReadHelper
import com.app.bimo.module_read.helper.ReadPageFactory
import com.app.bimo.module_read.helper.SpeechHelper
import com.app.bimo.module_read.receiver.TimeBatteryReceiver
import com.app.bimo.module_read.service.BaseSpeechService
import com.app.bimo.module_read.ui.activity.menu.AutoPageDialogFragment
import com.app.bimo.module_read.ui.activity.menu.ClickGuideDialog
import com.app.bimo.module_read.ui.activity.menu.MorePopupWindow
import com.app.bimo.module_read.ui.activity.menu.ReadMenu
import com.app.bimo.module_read.ui.activity.menu.StyleDialogFragment
import com.app.bimo.module_read.ui.activity.menu.TTSDialogFragment
import com.app.bimo.module_read.viewmodel.ReadViewModel
import com.blankj.utilcode.util.LogUtils
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.core.BasePopupView
import kotlinx.coroutines.launch

/**
 * Extends BaseVMActivity with ReadViewModel and implements six callback interfaces, so most reader
 * and menu events end up in the overrides below.
 */
@Route(path = "/reader/page")
class ReadActivity : BaseVMActivity<ActivityReadBinding, ReadViewModel>(),
    ReadHelper.Callback, ReadView.Callback, ReadMenu.Callback,
    StyleDialogFragment.Callback,
    AutoPageDialogFragment.Callback, PageView.Callback {
    companion object {
        @JvmStatic
        var ttsNovels = ArrayList<String>()
    }

    override val layoutId: Int = R.layout.activity_read

    private var autoPageDialog: AutoPageDialogFragment? = null
    private var ttsDialogFragment: TTSDialogFragment? = null
    /**
     * Read and written only through the isSaveIntent/setSaveIntent callback pair; starts as true.
     */
    private var isSaveIntent = true
    /**
     * Read from preferences at construction and read again on every onResume, so a changed setting
     * applies on return; onKeyDown checks it before turning pages with the volume keys.
     */
    private var isVolumeKey = getPrefBoolean("isVolumePageUp", true)
    /**
     * Snapshot of auto-paging state taken by checkTimeAd before it stops paging; the reward-close
     * listener reads it to restart paging.
     */
    private var resumeAutoPage = false
    /**
     * Snapshot of whether the speech service was running when the time-ad gate fired; read by the
     * reward-close listener to restart TTS.
     */
    private var resumeSpeech = false
    /**
     * Resolved on first use instead of during construction.
     */
    private val menuUI: ViewReadMenuBinding by lazy { ui.readMenu.ui }
    private val menu: ReadMenu by lazy { ui.readMenu }
    /**
     * Main-looper handler that runs autoPageRunnable, so every auto-page step executes on the UI
     * thread.
     */
    private var handle = Handler(Looper.getMainLooper())
    /**
     * Cached copy of ReadConfig.autoSpeed that autoPage reads; resetAutoSpeed refreshes it after
     * the speed setting changes.
     */
    private var autoSpeed = ReadConfig.autoSpeed
    private var isAutoPage = false
    private var isSpeech = false
    /**
     * Passed into the buy and login page bindings so their buttons call Controller.buy or
     * Controller.login.
     */
    private var controller = Controller()
    /**
     * Cover binding inflated once and reused on every COVER request, so the cover page keeps the
     * same view.
     */
    private var viewPageCover: ViewPageCoverBinding? = null
    /**
     * Registered in onResume and unregistered and nulled in onPause, so at most one registration
     * exists at a time.
     */
    private var timeBatteryReceiver: TimeBatteryReceiver? = null

    private val payVm: BookChargeViewModel by viewModels()
    /**
     * Time-ad confirmation popup, built once by checkTimeAd and reused; onChangeNightMode nulls it
     * so the next check builds a new one, and the charge-list observer postpones the recharge
     * dialog while it is showing.
     */
    private var confirmPopupView: BasePopupView? = null
    private var bookCoinAdPopupView: BasePopupView? = null
    private var ttsPopupView: BasePopupView? = null
    private var isInitChapterFragment: Boolean = false //是否初始化章节列表
    /**
     * Set when a charge list arrives while the time-ad popup is open; the reward-close listener
     * then asks for the charge items again.
     */
    private var showCharge: Boolean = false
    private var isPayCancel: Boolean = false
    private var rechargeDialog: RechargeDialog? = null
    private var clickGuideDialog: ClickGuideDialog? = null
    /**
     * Created only after initView's posted call to initPageAd; until then addInnerAd and addPageAd
     * do nothing because of the safe call.
     */
    private var innerAdFactory: AdFactory? = null
    private var pageAdFactory: AdFactory? = null
    /**
     * Set by checkInitApp when BaseApplication.APP_STATUS is not 1; makes finish leave at once
     * without the add-to-bookshelf prompt.
     */
    private var forceFinish = false

    /**
     * Required by ARouter; used for every initRead call, the bookshelf check in onResume and the
     * refreshChapters post in onDestroy.
     */
    @JvmField
    @Autowired(name = "NovelId", required = true)
    var novelId: String = ""

    /**
     * Optional start chapter passed to vm.initData on create and on each accepted new intent.
     */
    @JvmField
    @Autowired(name = "ChapterId")
    var chapterId: String? = null

    /**
     * Default for initRead's loadChapters parameter when a caller does not pass one.
     */
    @JvmField
    @Autowired(name = "loadChapters")
    var loadChapters: Boolean = true

    /**
     * Stays -1 when the caller sends no referer; forwarded to vm.initData and copied onto payVm
     * before each charge request.
     */
    @JvmField
    @Autowired(name = "report_referer")
    var referer = -1//上级页面来源

    @JvmField
    @Autowired(name = "report_relation_id")
    var relaid: String? = null//上级关联ID

    @JvmField
    @Autowired(
        name = "BundleFromDetailChapter",
        desc = "是否来自详情章节列表",
        required = false
    )
    /**
     * When true, onDestroy posts refreshChapters with novelId.
     */
    var isFromDetailChapter = false


    override fun immersionBarEnabled(): Boolean {
        return true
    }

    /**
     * Order id from a pay_cancel event; while set, onResume runs chargeResult, which checks the
     * current order and clears this field.
     */
    private var chargeResultOrderId: String? = null


    override val pageFactory: PageFactory = ReadPageFactory()

    /**
     * Set at construction, so an onNewIntent arriving within one second of creation is also
     * ignored.
     */
    private var lastEnterTime = System.currentTimeMillis()

    override val vm: ReadViewModel by viewModels()

    /**
     * Called for page types that are not plain text. Each ad page inflates a new binding and hands
     * its container to the matching AdFactory. Buy and login pages bind the page's chapter and the
     * controller, the cover reuses one cached binding, and every other type returns null.
     */
    override fun getPageView(pageType: PageType, textPage: TextPage): ViewDataBinding? {
        when (pageType) {
            PageType.INNER_AD -> {
                val viewInnerAd = ViewInnerAdBinding.inflate(layoutInflater)
                viewInnerAd.lifecycleOwner = this
                viewInnerAd.vm = vm
                viewInnerAd.cvAd.setCardBackgroundColor(ReadConfig.adBackgroundColor)
                addInnerAd(viewInnerAd.llAd)
                return viewInnerAd
            }

            PageType.PAGE_AD -> {
                val viewPageAd = ViewPageAdBinding.inflate(layoutInflater)
                viewPageAd.lifecycleOwner = this
                viewPageAd.vm = this@ReadActivity.vm
                viewPageAd.cvAd.setCardBackgroundColor(ReadConfig.adBackgroundColor)
                addPageAd(viewPageAd.llAd)
                return viewPageAd
            }

            PageType.BUY -> {
                val buyBinding = ViewPageBuyBinding.inflate(layoutInflater)
                buyBinding.lifecycleOwner = this@ReadActivity
                buyBinding.vm = vm
                buyBinding.chapter = textPage.chapter
                buyBinding.controller = controller
                return buyBinding
            }

            PageType.LOGIN -> {
                val loginBinding = ViewPageLoginBinding.inflate(layoutInflater)
                loginBinding.lifecycleOwner = this@ReadActivity
                loginBinding.vm = vm
                loginBinding.chapter = textPage.chapter
                loginBinding.controller = controller
                return loginBinding
            }

            PageType.COVER -> {
                if (viewPageCover == null) {
                    viewPageCover = ViewPageCoverBinding.inflate(layoutInflater)
                }
                viewPageCover?.lifecycleOwner = this@ReadActivity
                viewPageCover?.vm = vm
                //非联网书籍，不显示书籍信息
                viewPageCover?.notWebBook = vm.novel?.novelFrom != 1
                return viewPageCover
            }

            else -> return null
        }
    }

    /**
     * Turns on inner and page ads in ChapterHelper only when AdManager allows each position,
     * taking the intervals from the remote config. A missing config gives 0.
     */
    private fun initAdConfig() {
        if (AdManager.checkShowAd(AdPosition.READ_INNER_AD)) {
            val innerInterval = AppConfigHelper.appConfig.adFlowPositionConfig?.readInnerIntervalPage
                ?: 0
            // Adds one to a positive inner interval: a configured 5 becomes 6, while 0 or a
            // missing value stays 0. The page-ad interval below is used as configured.
            ChapterHelper.innerAdInterval = if (innerInterval > 0) innerInterval + 1 else innerInterval
            ChapterHelper.innerAd = true
        }
        if (AdManager.checkShowAd(AdPosition.READ_PAGE_AD)) {
            ChapterHelper.pageAdInterval =
                AppConfigHelper.appConfig.adFlowPositionConfig?.readPageIntervalPage ?: 0
            ChapterHelper.pageAd = true
        }
    }

    private fun addInnerAd(vg: ViewGroup) {
        innerAdFactory?.show(vg)
    }

    private fun addPageAd(vg: ViewGroup) {
        pageAdFactory?.show(vg)
    }

    /**
     * Both factories preload three ads with loadAll and isReStart; when an ad is closed through
     * dislike, the immersion bar setup is applied again.
     */
    private fun initPageAd() {
        innerAdFactory =
            AdFactory(this, AdPosition.READ_INNER_AD, isShowLoadingView = true, loadAll = true, preloadNum = 3, isReStart = true, adListener = object : AdListener {
                override fun onDislikeClose() {
                    super.onDislikeClose()
                    initImmersionBar()
                }
            })
        pageAdFactory =
            AdFactory(this, AdPosition.READ_PAGE_AD, isShowLoadingView = true, loadAll = true, preloadNum = 3, isReStart = true, adListener = object : AdListener {
                override fun onDislikeClose() {
                    super.onDislikeClose()
                    initImmersionBar()
                }
            })
    }

    /**
     * The bottom-ad factory is not stored; it is shown once into flBottomAd, which initView made
     * visible only when the position is allowed.
     */
    private fun initBottomAd() {
        AdFactory(this, AdPosition.READ_BOTTOM_AD, adListener = object : AdListener {
                override fun onDislikeClose() {
                    super.onDislikeClose()
                    initImmersionBar()
                }
            }).show(ui.flBottomAd)
    }

    /**
     * Sets forceFinish before delegating, so any later finish takes the direct exit path.
     */
    override fun checkInitApp(): Boolean {
        if (BaseApplication.APP_STATUS != 1) {
            forceFinish = true
        }
        return super.checkInitApp()
    }

    /**
     * Night mode forces styleIndex -1; otherwise the saved style index is used, defaulting to 0.
     * ReadHelper and ChapterHelper ad state are reset before initAdConfig so values from an
     * earlier session don't carry over, and the header padding is computed before the views are
     * built.
     */
    override fun initCreate(): Boolean {
        if (BaseApplication.instance.getPrefBoolean("nightMode", false)) {
            ReadConfig.styleIndex = -1
        } else {
            ReadConfig.styleIndex =
                BaseApplication.instance.getPrefInt("styleIndex", 0)
        }
        ReadHelper.isInit = false
        ChapterHelper.resetAd()
        initAdConfig()
        resetHeaderPadding()
        return super.initCreate()
    }

    /**
     * Starts a preload of the book and wires the read and pay LiveData observers; the observers
     * only react to values that arrive later.
     */
    override fun initData() {
        //加入书架 阅读次数
        vm.addReadNum = 1
        initRead(isPreload = true, chapterId = chapterId)
        vm.novelLiveData.observe(this) { novelBean ->
            showNovelInfo(novelBean!!)
        }
        vm.loadingLiveData.observe(this) {
            showLoading(it, cancelable = true)
        }
        // Uses the view model's message, or a fixed fallback when it is null; confirming calls
        // finish, so the bookshelf prompt can still appear.
        vm.errorLiveData.observe(this) {
            DialogUtil.buildBaseConfirmDialog(
                this, it ?: "获取书籍失败！", isHideCancel = true,
                onConfirm = { finish() }).show()
        }

        // While the time-ad popup is open, the charge list is not shown; showCharge marks it for
        // the reward-close listener. On success, any open recharge dialog is dismissed and
        // replaced by one built from the new list.
        payVm.chargeList.observe(this) { resource ->
            if (confirmPopupView?.dialog?.isShowing == true) {
                showCharge = true
                return@observe
            }
            if (resource.status == Status.SUCCESS) {
                val chargeList = resource.data ?: return@observe
                rechargeDialog?.let {
                    it.dismissAllowingStateLoss()
                    rechargeDialog = null
                }
                showCharge = false
                rechargeDialog =
                    RechargeDialog(chargeList, this.payVm)
                rechargeDialog!!.show(supportFragmentManager, "RechargeDialog")
            }
        }
        // A non-empty loading text shows the loading popup with that text; null or empty hides it.
        payVm.loadingLiveData.observe(this) {
            showLoadingPopupDialog(!it.isNullOrEmpty(), it)
        }
        payVm.loadingChargeItem.observe(this) {
            showLoadingPopupDialog(!it.isNullOrEmpty(), it)
        }
        // As soon as a payment starts, the recharge dialog is closed and dropped.
        payVm.isPaying.observe(this) {
            if (it) {
                rechargeDialog?.dismissAllowingStateLoss()
                rechargeDialog = null
            }
        }
        // Each new order goes straight to the payment SDK chosen by payOrder.
        payVm.orderData.observe(this) {
            payOrder(it)
        }
    }

    /**
     * Fills the chapter drawer header and the menu title. If the view model's addBookShelf flag is
     * set and the book is now on the shelf, the add-to-bookshelf button animates out.
     */
    private fun showNovelInfo(novelBean: NovelBean) {
        ui.tvNovelName.text = novelBean.novelName
        ui.tvAuthor.text = novelBean.authorName
        ui.ivCover.setUrl(novelBean.cover)
        ui.readMenu.ui.tvBack.text = novelBean.novelName
        if (this@ReadActivity.vm.addBookShelf && novelBean.inBookshelf == 1)
            this@ReadActivity.menuUI.tvAddBookshelf.startAnimation(menu.menuRightOut)
        this@ReadActivity.menu.setInBookshelf(novelBean.inBookshelf == 1)
    }

    /**
     * Only the two payKey values below start a payment; any other key is ignored.
     */
    private fun payOrder(bean: OrderBean) {
        when (bean.payKey) {
            "wechatPay" -> {
                PayManager.payByWx(this@ReadActivity, bean)
            }

            "aliPay" -> {
                PayManager.payByAlipay(this@ReadActivity, bean)
            }
        }
    }

    /**
     * Re-checks the latest order held by payVm, if any, and clears the pending id so the next
     * onResume does not check again.
     */
    private fun chargeResult() {
        payVm.orderData.value?.let { payVm.checkOrder(it) {} }
        chargeResultOrderId = null
    }

    /**
     * The button adds the book only when it is not already on the shelf (inBookshelf != 1); the
     * completion callback is empty.
     */
    override fun initEvent() {
        menuUI.tvAddBookshelf.setOnClickListener {
            if (vm.novel?.inBookshelf != 1) {
                vm.addBookshelf { }
            }
        }
    }

    override fun initEventBus() {
        super.initEventBus()
        // A page-animation change reloads content only after the first load has finished.
        LiveEventBus.get("readPageAnim", Boolean::class.java).observe(this) {
            ui.readView.upPageAnim()
            if (vm.isInitFinish) {
                ReadHelper.loadContent(true)
            }
        }
        // After the view style is updated, type 1 reloads chapter content through ReadHelper; any
        // other type re-lays out the current content and keeps the page offset.
        LiveEventBus.get("readUpdate", Int::class.java).observe(this) { type ->
            ui.readView.upLayout()
            ui.readView.upBackground()
            ui.readView.upStyle()
            onConfigChangeByAd()

            vm.readConfigChange.value = true
            if (vm.isInitFinish) {
                if (type == 1) {
                    ReadHelper.loadContent(false)
                } else {
                    ui.readView.upContent(resetPageOffset = false)
                }
            }
        }
        // Closes the chapter drawer before switching, so the chosen chapter appears in full view.
        LiveEventBus.get("CHAPTER_CHANGE", Int::class.java).observe(this) {
            if (vm.isInitFinish) {
                ui.dlRead.closeDrawers()
                ReadHelper.changeChapter(it)
            }
        }
        LiveEventBus.get("timeChanged", String::class.java)
            .observe(this) {
                ui.readView.upTime()
            }
        LiveEventBus.get("batteryChanged", Int::class.java).observe(this) {
            ui.readView.upBattery(it)
        }
        LiveEventBus.get("readEnd", Int::class.java).observe(this) {
            showEnd()
        }
        LiveEventBus.get("isNightMode", Boolean::class.java).observe(this) {
            onChangeNightMode()
        }
        LiveEventBus.get("close_read_page", Boolean::class.java).observe(this) {
            if (it) {
                forceFinish()
            }
        }
        // Animates the menu out first and finishes when the animation callback runs.
        LiveEventBus.get("finish_read", Boolean::class.java).observe(this) {
            if (it) {
                menu.runMenuOut {
                    finish()
                }
            }
        }
        LiveEventBus.get("pay_success", Bundle::class.java).observe(this) {
            LogUtils.e("阅读页支付成功")
            vm.refreshChapter()
            Coroutine.async {
            }.start()
        }
        // Observed sticky, so a failure posted before this activity subscribed still shows the
        // dialog.
        LiveEventBus.get("fail_to_init_tts_engine", Unit::class.java).observeSticky(this) {
            SpeechHelper.showInitFailDialog(this)
        }
        LiveEventBus.get("show_read_ad", Int::class.java).observe(this) {
            checkTimeAd()
        }
        LiveEventBus.get("download_pay_loading", Int::class.java).observe(this) {
            showLoading(it > 0)
        }
        LiveEventBus.get("refreshChapterContent", Boolean::class.java).observe(this) {
            vm.refreshChapter()
        }
        LiveEventBus.get("pay_back", Boolean::class.java).observe(this) {
            val orderBean = payVm.orderData.value
            if (orderBean != null)
                PayAfterDialogFragment(orderBean).show(supportFragmentManager, "PayAfterDialogFragment")
        }
        LiveEventBus.get("refresh_promotion_free", Boolean::class.java).observe(this) {
            initRead(true)
        }
        // Stores the order id for onResume; for alipay the order is checked at once, and other
        // types wait until the activity resumes.
        LiveEventBus.get("pay_cancel", Bundle::class.java).observe(this) {
            isPayCancel = true
            it.getString("orderId")?.let { id -> chargeResultOrderId = id }
            if (it.getString("type") == "alipay") {
                chargeResult()
            }
        }
        // After a user loads, the book is reloaded with loadChapters true and no chapter id, but
        // only if the first load already finished.
        LiveEventBus.get("userLoaded", User::class.java).observe(this) {
            if (vm.isInitFinish) {
                initRead(true)
            }
        }
        LiveEventBus.get("switch_immersion_bar", Boolean::class.java).observe(this) {
            initImmersionBar()
        }
        // Only the string "reselect" reopens the charge flow; other payloads are ignored.
        LiveEventBus.get("pay_after", Any::class.java).observe(this) {
            if (it is String && it == "reselect") {
                showCharge()
            }
        }
        // Requests the charge items only when no recharge dialog is showing, which avoids stacking
        // a second one.
        LiveEventBus.get("pay_show", Boolean::class.java).observe(this) {
            if (rechargeDialog?.dialog?.isShowing != true) {
                showCharge()
            }
        }
    }

    /**
     * reset() clears earlier bar settings first. Full screen hides both bars; otherwise the status
     * font is dark in day mode and the navigation bar takes ReadConfig.backgroundMean.
     */
    override fun initImmersionBar() {
        val fullScreen = getPrefBoolean("isFullScreenOnReading", true)
        val isNight = getPrefBoolean("nightMode", false)
        if (fullScreen) {
            ImmersionBar.with(this)
                .reset()
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .navigationBarColor(R.color.readMenuBackground)
                .init()
        } else {
            ImmersionBar.with(this)
                .reset()
                .statusBarDarkFont(!isNight)
                .navigationBarDarkIcon(isNight)
                .navigationBarColorInt(ReadConfig.backgroundMean)
                .init()
        }
    }

    /**
     * The drawer is locked closed, so it opens only through showChapter's openDrawer call. The ad
     * factories are created in a task posted to the root view rather than inside this call.
     */
    override fun initView() {
        if (AdManager.checkShowAd(AdPosition.READ_BOTTOM_AD)) {
            ui.flBottomAd.visible()
            onConfigChangeByAd()
        }
        ReadHelper.callback = this
        initToolBar()
        initBrightness()
        ui.dlRead.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        showClickArea()
        ui.root.post(this::initAdFactories)
    }

    /**
     * 更改广告布局背景色
     */
    private fun onConfigChangeByAd() {
        ui.flBottomAd.setBackgroundColor(ReadConfig.adBackgroundColor)
    }

    private fun initAdFactories() {
        initBottomAd()
        initPageAd()
    }

    private fun initToolBar() {
        ImmersionBar.setTitleBar(this, menuUI.header)
        menuUI.header.elevation = 0F
        menuUI.tvBack.setOnClickListener {
            finish()
        }
    }


    /**
     * -1 keeps the system brightness. With auto brightness off, the progress is raised to at least
     * 1 and divided by 255: 0 gives 1/255, 128 gives about 0.50 and 255 gives 1.0.
     */
    private fun initBrightness() {
        var brightness = -1f
        if (!BaseApplication.instance.getPrefBoolean("brightnessAuto", true)) {
            brightness = (ReadConfig.brightnessProgress.let { if (it < 1) 1f else it }) / 255
        }
        val lp = window?.attributes
        lp?.screenBrightness = brightness
        window?.attributes = lp
    }

    /**
     * The preference is written before the dialog is shown, so the guide appears only on the first
     * launch; dismissing it tells the read view to leave guide mode.
     */
    private fun showClickArea() {
        if (!getPrefBoolean("clickGuide", false)) {
            ui.readView.setClickGuide(true)
            putPrefBoolean("clickGuide", true)
            if (clickGuideDialog == null) {
                val onDismiss: (() -> Unit) = {
                    ui.readView.onCloseClickGuide()
                }
                clickGuideDialog =
                    ClickGuideDialog(this, onDismiss)
            }
            clickGuideDialog?.show()
        }
    }


    /**
     * Runs SpeechHelper.start inside a coroutine launched on this activity.
     */
    private fun startTTS() {
        launch {
            SpeechHelper.start(this@ReadActivity)
        }
    }

    /**
     * Computes the delay per step as 5000 × (autoSpeed + 1) / view height ms. With height 2000 and
     * autoSpeed 9 that is 25 ms at step 1. With autoSpeed 3 it is 10 ms, so step becomes 20/10 = 2
     * at 20 ms, which keeps the same scroll rate with fewer callbacks.
     */
    fun autoPage() {
        var delay = 5 * 1000L * (autoSpeed + 1) / ui.readView.height
        var step = 1
        // 间隔过短时以最小间隔翻页并加大每次的滚动量
        if (delay < 20) {
            step = 20 / delay.toInt()
            delay = 20L
        }
        // Removing any pending runnable first means only one step is ever queued; when
        // readView.autoPage returns false, paging stops.
        handle.removeCallbacks(autoPageRunnable)
        if (ui.readView.autoPage(step)) {
            handle.postDelayed(autoPageRunnable, delay)
        } else {
            autoPageStop()
        }
    }

    /**
     * Acts as a toggle: a call while auto paging stops it. The screen stays on while paging runs.
     */
    override fun autoPageStart() {
        ui.readView.setKeepScreenOn(true)
        menu.runMenuOut()
        if (isAutoPage()) {
            autoPageStop()
        } else {
            setAutoPage(true)
            ui.readView.autoPageStart()
            autoPage()
        }
    }

    override fun autoPageStop() {
        ui.readView.setKeepScreenOn(false)
        setAutoPage(false)
        ui.readView.autoPageStop()
        handle.removeCallbacks(autoPageRunnable)
    }

    /**
     * Reports the speech service's play state, not the isSpeech field that setSpeech writes.
     */
    override fun isSpeech(): Boolean {
        return BaseSpeechService.isPlay()
    }

    override fun isAutoPage(): Boolean {
        return isAutoPage
    }

    override fun isSaveIntent(): Boolean {
        return isSaveIntent
    }

    override fun resetAutoSpeed() {
        autoSpeed = ReadConfig.autoSpeed
    }

    override fun setAutoPage(isAutoPage: Boolean) {
        this.isAutoPage = isAutoPage
    }

    override fun setSaveIntent(isSaveIntent: Boolean) {
        this.isSaveIntent = isSaveIntent
    }

    override fun setSpeech(isSpeech: Boolean) {
        this.isSpeech = isSpeech
    }

    /**
     * Each run calls autoPage, which posts this runnable again, so the loop continues until
     * autoPageStop removes it.
     */
    private var autoPageRunnable: Runnable = Runnable {
        autoPage()
    }

    /**
     * 重置header padding
     * - 刘海屏需要调整状态栏高度
     */
    private fun resetHeaderPadding() {
        // Notch screens and non-full-screen mode use the status bar height, and full screen uses
        // 16dp. initCreate and onResume both call this, so a changed full-screen preference
        // applies on return.
        ReadConfig.headerPaddingTop = when {
            ImmersionBar.hasNotchScreen(this) -> {//刘海屏使用刘海上方的高度
                ImmersionBar.getStatusBarHeight(this)
            }

            BaseApplication.instance.getPrefBoolean("isFullScreenOnReading", true) -> {//全屏显示使用16dp
                16.dpToPx
            }

            else -> {//非全屏使用状态栏的高度
                ImmersionBar.getStatusBarHeight(this)
            }
        }
    }

    /**
     * Posted to the read view so the update runs on the UI thread even when ReadHelper calls from
     * another thread.
     */
    override fun upContent(relativePosition: Int, resetPageOffset: Boolean) {
        ui.readView.post {
            ui.readView.upContent(relativePosition, resetPageOffset)
        }
    }

    /**
     * Refreshes the footer dialog on the UI thread and broadcasts the current chapter id when a
     * chapter is loaded.
     */
    override fun upView() {
        ui.readMenu.post {
            menu.footerDialog?.initView()
        }
        ReadHelper.curChapter?.let {
            LiveEventBus.get<String>("CHAPTER_ID").post(it.chapter.chapterid)
        }
    }

    override fun pageChanged() {
        if (!vm.isInitFinish) return
        // ReadHelper also reports from its loading thread.
        launch { checkTimeAd() }
    }

    /**
     * Ignored until the first load finishes. Playing speech opens the TTS dialog, auto paging
     * opens the auto-page dialog, and otherwise the main menu slides in; a dialog that is already
     * showing is not shown again.
     */
    override fun showMenu() {
        if (vm.isInitFinish) {
            if (BaseSpeechService.isPlay()) {
                if (ttsDialogFragment == null) ttsDialogFragment = TTSDialogFragment()
                ttsDialogFragment?.run {
                    if (dialog?.isShowing == true) return
                    show(supportFragmentManager, "TTSDialogFragment")
                }
            } else if (isAutoPage()) {
                if (autoPageDialog == null) autoPageDialog = AutoPageDialogFragment()
                autoPageDialog?.run {
                    if (dialog?.isShowing == true) return
                    show(supportFragmentManager, "AutoPageDialogFragment")
                }
            } else {
                menu.runMenuIn()
            }
        }
    }

    override fun switchImmersionBar() {
        initImmersionBar()
    }

    /**
     * Books with novelFrom 1 open the end page without NovelId; all others also pass the novel id.
     */
    override fun showEnd() {
        if (ReadHelper.novel.novelFrom == 1) {
            ARouter.getInstance()
                .build("/reader/end")
                .withInt("BundleComplete", ReadHelper.novel.isComplete)
                .navigation()
        } else {
            ARouter.getInstance()
                .build("/reader/end")
                .withInt("BundleComplete", ReadHelper.novel.isComplete)
                .withString("NovelId", ReadHelper.novel.novelid).navigation()
        }
    }

    override fun showComment() {
        vm.novel?.let {
            ARouter.getInstance().build("/read/bookComment")
                .withInt("BundleFromSearch", 0)
                .withString("NovelId", it.novelid).navigation()
        }
    }

    /**
     * The chapter fragment is added only on the first call; later calls only post refreshChapters,
     * re-theme the drawer header and open the drawer.
     */
    @SuppressLint("RtlHardcoded")
    override fun showChapter() {
        if (!isInitChapterFragment) {
            isInitChapterFragment = true
            supportFragmentManager.beginTransaction()
                .add(
                    ui.flChapter.id, ARouter.getInstance().build("/read/ChapterFragment")
                        .withInt(
                            "BundleComplete",
                            vm.novel?.isComplete ?: 0
                        )
                        .withString("NovelId", vm.novel?.novelid ?: "")
                        .withInt("BundleNovelFrom", vm.novel?.novelFrom ?: 0)
                        .navigation() as Fragment
                )
                .commit()
        }
        vm.novel?.let {
            LiveEventBus.get<String>("refreshChapters").post(it.novelid)
        }
        ui.clChapter.background = ReadConfig.background()
        ui.tvNovelName.setTextColor(ReadConfig.textColor)
        ui.tvAuthor.setTextColor(ReadConfig.textColor)
        ui.dlRead.openDrawer(Gravity.LEFT)
    }

    override fun showFontDialog() {
        menu.showFontDialog()
    }

    /**
     * The popup is shown only after the menu-out animation ends, anchored top-end under the header
     * padding.
     */
    override fun showMoreSetting() {
        menu.runMenuOut {
            menu.morePopup = MorePopupWindow(this) {}.apply { showAtLocation(ui.readView, Gravity.TOP or Gravity.END, 0, ReadConfig.headerPaddingTop) }
        }
    }


    /**
     * Copies the referer data onto payVm before requesting; the result arrives through the
     * chargeList observer set up in initData.
     */
    fun showCharge() {
        payVm.referer = referer
        payVm.relaid = relaid
        payVm.getChargeItems()
    }

    /**
     * 检查是否显示限时广告
     */
    private fun checkTimeAd() {
        if (ReadTimeAd.check()) {
            if (confirmPopupView?.isShow == true) return
            resumeSpeech = BaseSpeechService.isRun()
            if (BaseSpeechService.isRun())
                SpeechHelper.stop()
            resumeAutoPage = isAutoPage()
            if (isAutoPage())
                autoPageStop()
            readAdFactory.init()
            if (confirmPopupView == null) {
                val color = getCompatColor(R.color.colorAccent).toHexColor
                confirmPopupView = DialogUtil.buildBaseConfirmDialog(this,
                    "继续阅读提醒", "看一段小视频，即可<font color='${color}'>免费继续阅读小说章节</font>！中途退出视为放弃。".formHtml(),
                    onConfirm = {
                        if (!DoubleUtils.isFastDoubleClick(TapPosition.READ_TIME_AD)) {
                            readAdFactory.show()
                        }
                    }, onCancel = {
                        forceFinish()
                    })
                // Re-applies the immersion bar whenever the popup is dismissed.
                confirmPopupView!!.dialog?.setOnDismissListener {
                    initImmersionBar()
                }
            }
            launch {
                confirmPopupView?.show()
            }
            return
        }
    }

    /**
     * Saves the reading record, stops the time-ad timer, asks the footprint page to refresh, then
     * calls super.finish, which skips the bookshelf prompt.
     */
    private fun forceFinish() {
        ReadHelper.saveRecord()
        ReadTimeAd.stop(true)
        LiveEventBus.get<Unit>("refresh_footprint_page").post(Unit)
        super.finish()
    }

    /**
     * A forced exit, or a book already on the shelf, leaves at once. Otherwise the dialog asks;
     * yes waits for addBookshelf's callback before leaving, and no leaves directly.
     */
    override fun finish() {
        if (forceFinish) {
            forceFinish()
            return
        }
        if (vm.novel?.inBookshelf == 1) {
            forceFinish()
            return
        }
        AddBookshelfDialog(this) {
            if (it) {
                vm.addBookshelf {
                    forceFinish()
                }
            } else {
                forceFinish()
            }
        }.show()
    }

    /**
     * 阅读限时广告
     */
    private val readAdFactory by lazy {
        // Created on first use by checkTimeAd. Closing the reward dismisses the popup, restarts
        // whatever the gate paused, and shows a charge list that was held back.
        AdFactory(this, AdPosition.READ_TIME_AD, isShowLoadingView = false, adListener = object : AdListener {
            override fun onRewardClose(extra: AdExtra) {
                super.onRewardClose(extra)
                confirmPopupView?.dismiss()
                if (resumeSpeech) startTTS()
                if (resumeAutoPage) autoPageStart()
                if (showCharge) showCharge()
            }
        }, onLoading = {
            showAdLoad(it)
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun showAdLoad(isLoad: Boolean) {
        showLoading(isLoad)
    }

    override fun isSupportSwipeBack(): Boolean {
        return false
    }

    /**
     * Drops the cached dialogs and popups so the next request builds new instances under the new
     * mode, then passes the change to the menu.
     */
    fun onChangeNightMode() {
        autoPageDialog?.dismiss()
        autoPageDialog = null
        ttsDialogFragment?.dismiss()
        ttsDialogFragment = null
        confirmPopupView?.dismiss()
        confirmPopupView = null
        ttsPopupView?.destroy()
        ttsPopupView = null
        menu.onChangeNightMode()
    }

    /**
     * Stops speech and dismisses open dialog fragments with state loss allowed. It then updates
     * the chapter type, stops the record timer and recycles ReadHelper.
     */
    override fun onDestroy() {
        super.onDestroy()
        LogUtils.e("协议同意222=${BaseApplication.instance.getPrefBoolean("isAgreeProtocol", false)}")
        ui.readView.onDestroy()
        if (BaseSpeechService.isRun()) {
            SpeechHelper.stop()
        }
        autoPageDialog?.run {
            if (dialog?.isShowing == true)
                dismissAllowingStateLoss()
        }
        ttsDialogFragment?.run {
            if (dialog?.isShowing == true)
                dismissAllowingStateLoss()
        }
        rechargeDialog?.run {
            if (dialog?.isShowing == true)
                dismissAllowingStateLoss()
        }
        clickGuideDialog?.dismiss()
        vm.updateChapterType()
        RecordHelper.timeStop()
        ReadHelper.recycle()
        if (isFromDetailChapter)
            LiveEventBus.get<String>("refreshChapters").post(novelId)
    }

    /**
     * Volume up turns back and volume down turns forward, and the key is consumed, only when
     * speech is not playing, volume paging is enabled and the menu is hidden. Back only hides the
     * menu and still falls through to super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP -> {
                if (!BaseSpeechService.isPlay()) {
                    //菜单展示的时候不拦截按键
                    if (isVolumeKey && !menu.isShowing) {
                        ui.readView.keyTurnPage(false)
                        return true
                    }
                }
            }
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                if (!BaseSpeechService.isPlay()) {
                    //菜单展示的时候不拦截按键
                    if (isVolumeKey && !menu.isShowing) {
                        ui.readView.keyTurnPage()
                        return true
                    }
                }
            }
            KeyEvent.KEYCODE_BACK -> {
                if (menu.isShowing) {
                    menu.runMenuOut()
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 重新进入
     */
    override fun onNewIntent(intent: Intent) {
        //1秒内重复进入时忽略
        if (System.currentTimeMillis() - lastEnterTime < 1000L) return
        else lastEnterTime = System.currentTimeMillis()
        // While speech plays, the new intent is dropped entirely: super is not called and the
        // current book stays. Otherwise the arguments are re-injected from the new intent and the
        // book is reloaded.
        if (!BaseSpeechService.isPlay()) {
            super.onNewIntent(intent)
            setIntent(intent)
            ARouter.getInstance().inject(this)
            vm.addReadNum = 1
            initRead(isPreload = true, chapterId = chapterId)
        }
    }

    /**
     * The defaults mean initRead(true) passes loadChapters = true, isPreload = false and no
     * chapter id.
     */
    private fun initRead(loadChapters: Boolean = this.loadChapters, isPreload: Boolean = false, chapterId: String? = null) {
        vm.initData(novelId, chapterId, loadChapters, isPreload, referer, relaid)
    }

    /**
     * Stops everything tied to the visible screen and saves the reading record; the record timer
     * keeps running while speech plays.
     */
    override fun onPause() {
        super.onPause()
        timeBatteryReceiver?.let {
            unregisterReceiver(it)
            timeBatteryReceiver = null
        }
        if (isAutoPage()) {
            autoPageStop()
        }
        autoPageDialog?.run {
            if (dialog?.isShowing == true)
                dismissAllowingStateLoss()
        }
        ttsDialogFragment?.run {
            if (dialog?.isShowing == true)
                dismissAllowingStateLoss()
        }
        if (menu.isShowing) {
            menu.runMenuOut()
        }
        ReadHelper.saveRecord()
        if (!BaseSpeechService.isPlay()) RecordHelper.timeStop()
        RecordHelper.setActive(false)
        ReadTimeAd.stop()
    }

    /**
     * Re-registers the time and battery receiver and refreshes the settings read on each return.
     * After the first load it re-checks the novel and restarts the reading record for the current
     * chapter.
     */
    override fun onResume() {
        super.onResume()
        RecordHelper.setActive(true)
        timeBatteryReceiver = TimeBatteryReceiver.register(this)
        isVolumeKey = getPrefBoolean("isVolumePageUp", true)
        resetHeaderPadding()
        ui.readView.upTime()
        if (this@ReadActivity.vm.isInitFinish) {
            ReadHelper.checkNovel()
            RecordHelper.init(
                ReadHelper.novel.novelid,
                ReadHelper.curChapter?.chapter?.chapterid,
            )
        }
        // Bookshelf state comes from the local NovelHelper record for novelId; a missing record
        // counts as not on the shelf.
        menu.setInBookshelf(NovelHelper.getNovelById(novelId)?.inBookshelf == 1)
        if (!this@ReadActivity.menu.isShowing) {
            initImmersionBar()
        } else {
            menu.runMenuOut()
        }
        ReadTimeAd.start()
        // Checks an order that was cancelled while the activity was in the background.
        chargeResultOrderId?.let { chargeResult() }
    }

    private fun checkTTSAd() {
    }

    /**
     * Bound into buy and login pages; its methods are the click targets of those layouts.
     */
    inner class Controller {
        fun buy(chapter: ChapterBean) {
            // A fast double tap is dropped, so one tap makes one charge request.
            if (DoubleUtils.isFastDoubleClick(TapPosition.PAY)) return
            showCharge()
        }

        fun login(chapter: ChapterBean) {
            ARouteUtil.router(this@ReadActivity, "/module_mine/login")
            // Reloads the book with loadChapters true and no chapter id right after the login
            // route starts.
            initRead(true)
        }
    }
}
