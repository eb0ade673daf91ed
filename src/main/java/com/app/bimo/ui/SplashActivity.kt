/*
 * Splash screen that holds the app until several independent startup tasks report done, then
 * navigates exactly once. The tasks are router init, config load, user init, the splash ad,
 * consent, permission requests and, for channel builds, a channel message. Each task sets its own
 * flag from a callback or event and then calls openMainPage. openMainPage returns early until
 * every flag its branch requires is set, then routes, sets isJump and finishes. Channel builds
 * skip the consent dialog and request one channel permission instead of the app-wide set.
 */
package com.app.bimo.ui

import android.annotation.SuppressLint
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.app.bimo.R
import com.app.bimo.databinding.ActivitySplashBinding
import com.app.bimo.library_common.ad.bean.AdPosition
import com.app.bimo.library_common.ad.core.AdFactory
import com.app.bimo.library_common.ad.core.AdManager
import com.app.bimo.library_common.ad.listener.AdListener
import com.app.bimo.library_common.base.BaseActivity
import com.app.bimo.library_common.base.BaseApplication
import com.app.bimo.library_common.ext.getPrefBoolean
import com.app.bimo.library_common.ext.getPrefString
import com.app.bimo.library_common.ext.putPrefBoolean
import com.app.bimo.library_common.ext.toastOnUi
import com.app.bimo.library_common.helper.AppConfigHelper
import com.app.bimo.library_common.helper.UserHelper
import com.app.bimo.library_common.helper.coroutine.Coroutine
import com.app.bimo.library_common.util.PermissionUtils
import com.app.bimo.ui.dialog.AgreeProtocolDialog
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.orhanobut.logger.Logger

class SplashActivity : BaseActivity<ActivitySplashBinding>() {
    override val layoutId: Int = R.layout.activity_splash

    /**
     * Guards initUser against starting twice; initUser (below) instead records that the user task
     * has completed.
     */
    private var isInitUser = false
    private var isInitConfig = false
    /**
     * Read once per activity instance; it suppresses the splash ad and lets user init run without
     * network, and is cleared only when routing to the main activity.
     */
    private var isFirstOpen =
        BaseApplication.instance.getPrefBoolean("IsFirstOpenApp", true)
    /**
     * Persisted consent flag, forced true by checkChannel for channel builds.
     */
    private var isAgreeProtocol =
        BaseApplication.instance.getPrefBoolean("isAgreeProtocol", false)
    private var isFinishRequestPermission =
        BaseApplication.instance.getPrefBoolean("isFinishRequestPermission", false)

    private var initPush = false
    /**
     * Means the splash-ad phase is over (ad finished or skipped), not that an ad is on screen.
     */
    private var isSplashAd = false
    /**
     * showSplashAd is reached from both initView and initAd, so this keeps the ad from being
     * requested twice.
     */
    private var isSplashAdShowing = false
    /**
     * Set just before navigating so later callbacks reaching openMainPage do nothing.
     */
    private var isJump = false
    private var isInitAd = false
    private var initARouter = false
    private var initUser = false
    /**
     * True only when a channel code exists and the is_first_channel preference is not true;
     * selects the channel branch everywhere.
     */
    private var isExistsChannel = false
    /**
     * Set by the app_channel_msg event; the channel branch cannot navigate without it.
     */
    private var isChannelSes = false

    /**
     * Extras sent with the final navigation; channel message bundles are merged in and the like
     * route adds its own flags.
     */
    var jumpBundle = bundleOf()

    //开屏页屏蔽返回键
    override fun onBackPressed() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        BaseApplication.APP_STATUS = 1
        setAppRestart(false)

        setInject(false)

        Logger.e("=========启动时间：APP->SplashActivity：${System.currentTimeMillis() - BaseApplication.appStartTime}毫秒")

        //先初始化渠道号
        checkChannel()


        //初始化路由
        initARouter()

        // Runs after checkChannel has fixed the channel flags and router init has been started.
        super.onCreate(savedInstanceState)
    }

    /**
     * 验证渠道，普通版本不走此流程
     *
     */
    private fun checkChannel() {
        // Example: channel code present and is_first_channel unset (default false) gives true; the
        // same code with is_first_channel true gives false.
        isExistsChannel = !TextUtils.isEmpty(AppConfigHelper.channelCode)
        isExistsChannel = if (isExistsChannel) {
            !getPrefBoolean(
                "is_first_channel",
                false
            )
        } else {
            false
        }
        if (isExistsChannel) {
            isAgreeProtocol = true
        }
    }

    override fun initCreate(): Boolean {
        // A non-root splash opened without intent data finishes immediately and reports handled
        // instead of using the base result.
        if (!isTaskRoot && intent.data == null) {//防止app重启后重新入口
            finish()
            return true
        }

        return super.initCreate()
    }

    override fun initData() {
        //玩法分享、渠道包
        if (isExistsChannel) {
            //动态申请渠道权限
            XXPermissions.with(this)
                .permission(
                    *arrayOf(
                        PermissionUtils.CHANNEL_PERMISSION,
                    )
                )
                .request(object : OnPermissionCallback {
                    // Refusing the channel permission closes the splash, so navigation never
                    // happens.
                    override fun onDenied(permissions: List<String>, never: Boolean) {
                        super.onDenied(permissions, never)
                        finish()
                    }

                    override fun onGranted(permissions: List<String>, all: Boolean) {
                        // Unlike the permission event handler, this grant is kept only in memory,
                        // not written to preferences.
                        isFinishRequestPermission = true
                        AppConfigHelper.initSdk()
                        openMainPage()
                    }
                })
        } else {
            // checkPermission requests only when consent was already given; otherwise the consent
            // dialog requests permissions after agreement.
            checkAgreeProtocol()
            checkPermission()
        }
    }

    private fun initARouter() {
        Logger.e("=========启动时间：APP-initARouter-start：${System.currentTimeMillis() - BaseApplication.appStartTime}毫秒")
        // Router setup runs asynchronously; its completion sets initARouter and retries
        // navigation.
        Coroutine.async {
            ARouter.init(BaseApplication.instance)
        }.invokeOnCompletion {
            initARouter = true
            openMainPage()
            Logger.e("=========启动时间：APP-initARouter-end：${System.currentTimeMillis() - BaseApplication.appStartTime}毫秒")
        }.start()

    }

    @SuppressLint("MissingPermission")
    private fun initUser() {
        Logger.e("==============initUser==check")
        // Skips when already started, or when there is no stored push id, no push_register event
        // yet and no current user. Example: a fresh install with none of these waits for
        // push_register to call again.
        if (((BaseApplication.instance.getPrefString(
                "pushRegisterId",
                null
            ).isNullOrEmpty()) && !initPush && UserHelper.user == null) || isInitUser
        ) {
            return
        }
        isInitUser = true
        Logger.e("==============initUser==init")
        Coroutine.async {
            // Equivalent to connected or first open: the first launch always inits the user, later
            // launches only with a network; either way completion sets initUser so navigation is
            // not blocked.
            if ((NetworkUtils.isConnected() && !isFirstOpen) || isFirstOpen) {
                UserHelper.init()
            }
        }.onError {
            // Failures only show a toast; the completion block still runs afterwards.
            BaseApplication.instance.toastOnUi(it.message)
        }.invokeOnCompletion {
            initUser = true
            openMainPage()
        }.start()
    }


    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .navigationBarColor(R.color.colorNavigation)
            .hideBar(BarHide.FLAG_HIDE_BAR)
            .init()
    }

    override fun initEventBus() {
        // User and ad init start only after config has loaded, from this callback.
        AppConfigHelper.load {
            isInitConfig = true
            openMainPage()
            initUser()
            initAd()
        }

        // Sticky observation also delivers an event posted before this activity subscribed; the
        // result is persisted so later launches skip the request.
        LiveEventBus.get("finish_first_request_permission", Unit::class.java)
            .observeSticky(this, Observer<Unit> {
                isFinishRequestPermission = true
                BaseApplication.instance.putPrefBoolean(
                    "isFinishRequestPermission", true
                )
                openMainPage()
            })
        LiveEventBus.get("push_register", String::class.java)
            .observeSticky(this, Observer<String> {
                Logger.e("==============initUser==push")
                initPush = true
                initUser()
            })
        // Non-sticky, so only events posted while this activity observes trigger a retry.
        LiveEventBus.get("open_main_page", Boolean::class.javaObjectType)
            .observe(this, Observer<Boolean> {
                Logger.e("==============OPEN_MAIN_PAGE")
                openMainPage()
            })
        // Channel extras arrive here and are merged into jumpBundle before the retry.
        LiveEventBus.get("app_channel_msg", Bundle::class.java)
            .observe(this, Observer<Bundle> {
                isChannelSes = true
                jumpBundle.putAll(it)
                openMainPage()
            })
    }

    override fun initView() {
        // Starts the splash ad right away; initAd may call showSplashAd again later, which the
        // showing guard ignores.
        super.initView()
        //开屏广告
        showSplashAd()
    }

    private fun initAd() {
        // Config callbacks may repeat, so ad init runs only once.
        if (isInitAd) return
        isInitAd = true
        AdManager.init()
        if (isInitAd && !isSplashAd) {
            showSplashAd()
        } else {
            isSplashAd = true
            openMainPage()
        }
    }


    /**
     * Central gate, called by every startup task; only the first call that finds all required
     * flags set navigates.
     */
    private fun openMainPage() {
        if (!isTaskRoot && intent.data == null) {//防止app重启后重新入口
            finish()
            return
        }
        Logger.e(
            "============Splash-init:initARouter:$initARouter-" +
                    "isAgreeProtocol:$isAgreeProtocol-" +
                    "isFinishRequestPermission:$isFinishRequestPermission-" +
                    "initUser:$initUser-" +
                    "isInitConfig:$isInitConfig-" +
                    "isJump:$isJump-" +
                    "initSdk:${AppConfigHelper.initSdk}-" +
                    "isExistsChannel：$isExistsChannel-" +
                    "isChannelSes：$isChannelSes-" +
                    "isSplashAd：$isSplashAd===")
        val route: String
        if (isExistsChannel) {
            // Channel branch needs router, config, user, permission, SDK, channel message and
            // finished ad, and no prior jump; consent is not checked here.
            if (!initARouter || !isInitConfig || !initUser || !isFinishRequestPermission || !AppConfigHelper.initSdk || !isChannelSes || isJump || !isSplashAd) return
            route = "/bimo/MainActivity"
        } else {
            if (!initARouter || !isAgreeProtocol || !isFinishRequestPermission || !isInitConfig || !initUser || isJump) return
            // Normal branch also requires consent, then SDK init, then the finished ad.
            if (!AppConfigHelper.initSdk) return
            if (!isSplashAd) return
            // A user whose channel equals 0 goes to the like page with registerLike and fromSplash
            // set; all others go to the main activity.
            route = if (UserHelper.user != null && UserHelper.user?.channel == 0) {
                jumpBundle.putBoolean("registerLike", true)
                jumpBundle.putBoolean("fromSplash", true)
                "/module_mine/like"
            } else {
                "/bimo/MainActivity"
            }
        }
        isJump = true
        if (TextUtils.equals(
                route,
                "/bimo/MainActivity"
            )
        ) {
            // Only the main route clears IsFirstOpenApp, so a launch that goes to the like page
            // leaves the next launch still treated as first open.
            BaseApplication.instance.putPrefBoolean(
                "IsFirstOpenApp", false
            )
        }
        // Navigation clears activities above the target, then the splash finishes itself.
        ARouter.getInstance().build(route).with(jumpBundle).addFlags(FLAG_ACTIVITY_CLEAR_TOP)
            .navigation(this)
        finish()
    }

    /**
     * 开屏广告
     *
     */
    private fun showSplashAd() {
        if (isSplashAdShowing) return
        isSplashAdShowing = true
        // May run before config has loaded, so the ad SDK is initialised locally if not yet ready.
        if (!AdManager.isInitSDK()) {
            AdManager.localInit()
        }
        // A first open never shows an ad; otherwise AdManager decides for the splash position.
        if (!isFirstOpen && AdManager.checkShowAd(AdPosition.SPLASH_AD)) {
            AdFactory(
                this,
                AdPosition.SPLASH_AD,
                false,
                adListener = object : AdListener {
                    // The ad's finish callback ends the ad phase and retries navigation.
                    override fun onFinish() {
                        isSplashAd = true
                        openMainPage()
                    }
                }
            ).show(ui.clContainer)
        } else {
            isSplashAd = true
            openMainPage()
        }
    }

    /**
     * 检查协议同意
     *
     */
    private fun checkAgreeProtocol() {
        LogUtils.e("协议同意=${isAgreeProtocol},${isFinishRequestPermission}")
        // Earlier consent or finished permissions init the SDK at once; otherwise the dialog
        // appears after a 1000 ms post on the root view.
        if (isAgreeProtocol || isFinishRequestPermission) {
            AppConfigHelper.initSdk()
        } else {
            ui.root.postDelayed(
                {
                    showAgreeProtocolDialog()
                }, 1000
            )
        }
    }

    /**
     * 检查权限
     *
     */
    private fun checkPermission() {
        // Only asks after consent and only while the permission flow has not been marked finished.
        if (isAgreeProtocol && !isFinishRequestPermission) {
            PermissionUtils.requestAppAllPermission(this)
        }
    }

    /**
     * 协议确认弹框
     *
     */
    private fun showAgreeProtocolDialog() {
        // Neither outside touches nor back dismiss the dialog, so agreeing is the only way on;
        // theme and navigation bar colour follow the nightMode preference.
        XPopup.Builder(this)
            .dismissOnTouchOutside(false)
            .isDarkTheme(BaseApplication.instance.getPrefBoolean("nightMode", false))
            .navigationBarColor(
                if (BaseApplication.instance.getPrefBoolean(
                        "nightMode",
                        false
                    )
                ) Color.BLACK
                else Color.WHITE
            )
            .dismissOnBackPressed(false)
            .animationDuration(0)
            .popupAnimation(PopupAnimation.NoAnimation)
            .asCustom(
                AgreeProtocolDialog(this) {
                    // Consent is persisted so later launches skip the dialog. Navigation still
                    // waits for the permission event, since isFinishRequestPermission stays false
                    // here.
                    BaseApplication.instance.putPrefBoolean(
                        "isAgreeProtocol", true
                    )
                    isAgreeProtocol = true
                    PermissionUtils.requestAppAllPermission(this)
                    AppConfigHelper.initSdk()
                    openMainPage()
                }
            ).show()
    }

}
