/*
 * Sets up Umeng push registration and turns clicked notification payloads into in-app navigation.
 * init registers the device, saves the device token and, when called from config, reports the
 * result on the "push_register" event. A 3-second fallback posts null on that event if no
 * registration callback arrives in time. init also routes custom notification clicks to decodeMsg
 * and registers the Xiaomi, Huawei, OPPO and vivo channels using keys from the app config.
 * decodeMsg2Path parses the JSON payload into a PushBean and resolves it to a path, which
 * decodeMsg then opens directly or parks in pushPath until MainActivity exists.
 */
package com.app.bimo.library_common.helper

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.app.bimo.library_common.base.BaseApplication
import com.app.bimo.library_common.constant.enums.ReportReferer
import com.app.bimo.library_common.ext.putPrefString
import com.app.bimo.library_common.helper.coroutine.Coroutine
import com.app.bimo.library_common.model.bean.PushBean
import com.app.bimo.library_common.model.bean.ReportBean
import com.app.bimo.library_common.util.JumpUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.orhanobut.logger.Logger
import com.umeng.commonsdk.utils.UMUtils
import com.umeng.message.PushAgent
import com.umeng.message.UmengNotificationClickHandler
import com.umeng.message.api.UPushRegisterCallback
import com.umeng.message.entity.UMessage
import org.android.agoo.huawei.HuaWeiRegister
import org.android.agoo.oppo.OppoRegister
import org.android.agoo.vivo.VivoRegister
import org.android.agoo.xiaomi.MiPushRegistar

object PushHelper {
    //注册未回调时发送空结果
    var runnable: Runnable = Runnable {
        // Posting null releases whoever waits on push_register when neither register callback has
        // fired.
        LiveEventBus.get<String>("push_register").post(null)
    }
    /**
     * The handler is bound to the main looper, so the fallback runs on the UI thread and either
     * register callback can cancel it.
     */
    var handle = Handler(Looper.getMainLooper())


    //是否已初始化
    var isPushInit = false
    /**
     * This is a val that is null, so decodeMsg always sends an empty relaid.
     */
    val relationId: String? = null
    /**
     * Only one pending path is kept, so a second push that arrives before MainActivity exists
     * overwrites the first.
     */
    var pushPath: String? = null

    //处理收到的推送信息
    internal fun decodeMsg(msg: String?) {
        // A null path leads to no jump. Before the main page is up, the path waits for its checkPush.
        decodeMsg2Path(msg) {
            Logger.e("================push:msg-path:$it=====")
            // MainActivity is detected by simple class name across the live activity list.
            it?.let { relPath ->
                if (ActivityUtils.getActivityList().none { a -> a.javaClass.simpleName == "MainActivity" }) pushPath = relPath
                else JumpUtils.jumpPage(
                    ReportBean(
                        path = relPath,
                        referer = ReportReferer.PUSH.referer,
                        relaid = relationId ?: ""
                    )
                )
            }
        }
    }

    //渠道注册
    private fun registerDeviceChannel() {
        //小米手机
        MiPushRegistar.register(
            BaseApplication.instance,
            AppConfigHelper.appConfig.getSystemAppConfigBean().xiaomiId,
            AppConfigHelper.appConfig.getSystemAppConfigBean().xiaomiKey
        )
        //华为手机
        HuaWeiRegister.register(BaseApplication.instance)
        //OPPO手机
        OppoRegister.register(
            BaseApplication.instance,
            AppConfigHelper.appConfig.getSystemAppConfigBean().oppoAppKey,
            AppConfigHelper.appConfig.getSystemAppConfigBean().oppoAppSecret
        )
        //VIVO
        VivoRegister.register(BaseApplication.instance)
    }

    /**
     * pathCallback receives null for a null or empty message, unparseable JSON or a failed async
     * lookup. Otherwise it receives the resolved path.
     */
    fun decodeMsg2Path(msg: String?, pathCallback: (path: String?) -> Unit) {
        Logger.e("================push:msg:$msg=====")

        if (msg == null || msg.isEmpty()) {
            pathCallback.invoke(null)
            return
        }

        // A Gson exception becomes null here, so malformed payloads end in the same null callback
        // as an empty bean.
        val bean = try {
            Gson().fromJson(msg, PushBean::class.java)
        } catch (e: Exception) {
            Logger.e("================push:解析推送参数错误:${e.message}=====")
            null
        }
        if (bean == null) {
            pathCallback.invoke(null)
            return
        }

        //异步结果是否已回调
        var isCallback = false
        // When redirectPosition equals 11, the path comes from decodeMsg2PathAsync run in the
        // background. Any other value hands redirectUrl over straight away.
        if (bean.redirectPosition == 11) {
            Coroutine.async {
                decodeMsg2PathAsync(bean)
            }.onSuccess {
                isCallback = true
                pathCallback.invoke(it)
            }.onError {
                isCallback = true
                pathCallback.invoke(null)
            }.invokeOnCompletion {
                // isCallback is set by the success and error handlers. The completion handler
                // therefore sends null only when neither of them delivered a result.
                if (!isCallback) {
                    pathCallback.invoke(null)
                }
            }.start()
        } else {
            pathCallback.invoke(bean.redirectUrl) // 如果无请求，直接返回一个链接
        }
        // The click is reported for every parsed bean in either branch, and for async paths this
        // happens before the path is ready. A missing taskid is reported as "0".
        JumpUtils.reportJumpClick(bean.taskid ?: "0", ReportReferer.PUSH.referer)
    }

    //初始化
    fun init(isFromConfig: Boolean = false) {
        // The flag is set before registration is attempted and stays true even if registration
        // later fails.
        isPushInit = true
        if (isFromConfig && UMUtils.isMainProgress(BaseApplication.instance)) {
            // The fallback is armed only for a config-triggered init in the main process. Either
            // register callback removes it, so only one result is posted.
            handle.postDelayed(runnable, 3000)
        }
        val mPushAgent = PushAgent.getInstance(BaseApplication.instance.applicationContext)
        Logger.e("===============push:AppId=com.app.bimo")
        mPushAgent.resourcePackageName = "com.app.bimo"
        //注册推送服务
        mPushAgent.register(object : UPushRegisterCallback {
            override fun onSuccess(deviceToken: String) {
                LogUtils.e("友盟推送DeviceToken："+deviceToken)
                // The device token is stored under pushRegisterId, and onAppStart is called only
                // after registration succeeds.
                putPrefString(BaseApplication.instance, "pushRegisterId", deviceToken)
                PushAgent.getInstance(BaseApplication.instance)
                    .onAppStart()
                if (isFromConfig) {
                    LiveEventBus.get<String>("push_register").post(deviceToken)
                    // The result is posted before the fallback is cancelled. Removing a runnable
                    // that was never posted, as in a non-main process, has no effect.
                    handle.removeCallbacks(runnable)
                }
            }

            override fun onFailure(errCode: String, errDesc: String) {
                LogUtils.e("友盟推送：errCode${errCode}|errDesc$errDesc")
                if (isFromConfig) {
                    LiveEventBus.get<String>("push_register").post(null)
                    handle.removeCallbacks(runnable)
                }
            }
        })
        //通知栏显示数量
        mPushAgent.displayNotificationNumber = 0
        //友盟自定义 通知点击事件处理
        mPushAgent.notificationClickHandler = object : UmengNotificationClickHandler() {
            override fun dealWithCustomAction(context: Context, msg: UMessage) {
                super.dealWithCustomAction(context, msg)
                // Only clicks handled as custom actions reach here, and their custom payload
                // string is what decodeMsg parses.
                decodeMsg(msg.custom)
            }
        }

        //推送渠道注册
        registerDeviceChannel()
    }

}
