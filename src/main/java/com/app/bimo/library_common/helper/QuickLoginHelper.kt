/*
 * Wraps the MobSDK SecVerify one-click phone login. init configures the authorization page and
 * starts a background pre-verify. quickLogin either pre-fetches a token or opens the authorization
 * page, submitting the privacy-policy grant first when needed, with isSubmitPolicy recording
 * whether that submission succeeded. A successful authorization passes opToken, token and operator
 * to userQuickLogin, which adds device identifiers and a channel flag and posts them to
 * UserService in a coroutine. Authorization failures send the user to "/module_mine/login" with
 * the caller's requestCode, while a failed server request only shows a toast.
 */
package com.app.bimo.library_common.helper

import android.content.Context
import android.text.TextUtils
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import com.app.bimo.library_common.base.BaseApplication
import com.app.bimo.library_common.constant.Constant
import com.app.bimo.library_common.ext.getPrefBoolean
import com.app.bimo.library_common.ext.getPrefString
import com.app.bimo.library_common.ext.putPrefBoolean
import com.app.bimo.library_common.ext.toastOnUi
import com.app.bimo.library_common.helper.coroutine.Coroutine
import com.app.bimo.library_common.api.UserService
import com.app.bimo.library_common.helper.http.RetrofitHelper
import com.app.bimo.library_common.util.ARouteUtil
import com.app.bimo.library_common.view.OneClickLoginAdapter
import com.mob.MobSDK
import com.mob.OperationCallback
import com.mob.secverify.CustomUIRegister
import com.mob.secverify.GetTokenCallback
import com.mob.secverify.PreVerifyCallback
import com.mob.secverify.SecVerify
import com.mob.secverify.common.exception.VerifyException
import com.mob.secverify.datatype.VerifyResult
import com.mob.secverify.ui.component.CommonProgressDialog
import com.orhanobut.logger.Logger
import java.util.Timer
import kotlinx.coroutines.delay

object QuickLoginHelper {

    /**
     * 单位小时 1小时
     */
    private const val hourToMilliRate = 60 * 60 * 1000L

    /**
     * Set by preVerify's callbacks and cleared once an authorization succeeds, because the
     * pre-fetched token has then been used; it is checked only after a policy submission
     * completes.
     */
    internal var preQuickLogin = false

    /**
     * Once true, later calls skip MobSDK.submitPolicyGrantResult; a failed submission leaves it
     * false, so the next non-login call tries again.
     */
    internal var isSubmitPolicy = false

    /**
     * 2 * 1000 = 2000, handed to SecVerify.setTimeOut in init.
     */
    private var quickLoginTimeout = 2 * 1000

    /**
     * Observers see true from the start of the server request until its finally block, so it
     * returns to false after errors too.
     */
    var quickLoginLoading = MutableLiveData(false)


    private var timer: Timer? = null

    /**
     * Calls quickLogin with isLogin false, which submits the policy if needed and pre-verifies,
     * then sets the timeout and disables the SDK's automatic page closing.
     */
    fun init() {

        quickLogin(BaseApplication.instance)

        CommonProgressDialog.dismissProgressDialog()

        CustomUIRegister.setLoadingViewHidden(true)

        CustomUIRegister.setCustomizeLoadingView(null)

        SecVerify.setAdapterClass(OneClickLoginAdapter::class.java)

        // 授权页超时时间
        SecVerify.setTimeOut(quickLoginTimeout)

        // The page stays open after authorization, so this helper closes it itself: 500 ms after a
        // successful server login, or on an authorization failure whose code is not 6119140.
        SecVerify.autoFinishOAuthPage(false)
    }

    /**
     * 立即登录
     * @param callback 登录流程回调，可为空
     */
    fun quickLogin(
        context: Context,
        isLogin: Boolean = false,
        requestCode: Int = 0,
        callback: QuickLoginCallback? = null
    ) {
        // Fires before any SDK work, even when the policy submission later fails.
        callback?.onStart()

        CustomUIRegister.setLoadingViewHidden(true)

        CustomUIRegister.setCustomizeLoadingView(null)
        //Tip:第一步：设置适配器
        SecVerify.setAdapterClass(OneClickLoginAdapter::class.java)

        // Only a non-login call submits the policy; a login call (isLogin true) goes straight to
        // launchOneClickAuth. Example: init's first call with isSubmitPolicy false submits and
        // then pre-verifies, and a later login tap opens the authorization page directly.
        if (!isSubmitPolicy && !isLogin) {
            MobSDK.submitPolicyGrantResult(true, object : OperationCallback<Void?>() {
                override fun onComplete(data: Void?) {
                    isSubmitPolicy = true
                    // Skips pre-verify when an earlier one already succeeded.
                    if (!preQuickLogin && !isLogin) {
                        preVerify()
                    } else if (isLogin) {
                        launchOneClickAuth(context, requestCode, callback)
                    }
                }

                // Reports failure to the caller and keeps the flag false so submission is retried.
                override fun onFailure(t: Throwable?) {
                    isSubmitPolicy = false
                    callback?.onFailure()
                    if (isLogin) {
                        ARouteUtil.router(context, "/module_mine/login", requestCode)
                    }
                }
            })
        } else {
            // With the policy already submitted, a non-login call pre-verifies again whatever
            // preQuickLogin holds.
            if (!isLogin) {
                preVerify()
            } else if (isLogin) {
                launchOneClickAuth(context, requestCode, callback)
            }
        }


    }

    /**
     * 预登录，提前拉取tokek，提高流程效率
     */
    internal fun preVerify() {
        // The outcome is recorded only in preQuickLogin; no caller is notified.
        SecVerify.preVerify(object : PreVerifyCallback() {
            override fun onComplete(data: Void?) {
                preQuickLogin = true
            }

            override fun onFailure(e: VerifyException?) {
                preQuickLogin = false
            }
        })
    }

    /**
     * 点击“一键登录”，拉取授权页
     * 监听回调，以及授权页点击事件回调
     *
     * @param callback     授权页点击事件回调
     */
    internal fun launchOneClickAuth(
        context: Context,
        requestCode: Int = 0,
        callback: QuickLoginCallback? = null
    ) {
        // Opens the authorization page. The first lambda forwards page click events to
        // callback.pageCallback, and the GetTokenCallback receives the token result.
        SecVerify.verify({ type, result ->
            //授权页上点击事件的回调
            //@param type ：事件类型
            //@param result ：点击事件返回结果
            callback?.pageCallback(type, result)
        }, object : GetTokenCallback() {

            override fun onComplete(verifyResult: VerifyResult?) {
                //授权成功，获取opToken,token,operator
                //将一键登录token和用户运营商标示传给服务器完成登录
                preQuickLogin = false
                userQuickLogin(
                    verifyResult?.opToken!!,
                    verifyResult.token,
                    verifyResult.operator,
                    callback
                )

            }

            // The user is routed to the normal login page for every failure code, including the
            // code that leaves the authorization page open.
            override fun onFailure(e: VerifyException?) {
                //授权失败，跳转到普通登录页
                Logger.e("一键登录授权失败==" + e?.code + "，" + e?.message)
                callback?.onFailure()
                ARouteUtil.router(context, "/module_mine/login", requestCode)
                if (e?.code != 6119140) {   // 错误码为6119140时不关闭授权页
                    SecVerify.finishOAuthPage()
                }
            }
        })
    }

    /**
     * All methods have empty default bodies, so implementers override only what they need. onStart
     * runs in quickLogin, onLoading when the server request starts, onFailure on policy or
     * authorization failure, and onFinish when the request coroutine completes, whether or not it
     * succeeded.
     */
    interface QuickLoginCallback {

        fun pageCallback(code: Int, msg: String) {

        }


        fun onStart() {

        }

        fun onLoading() {

        }

        fun onFinish() {

        }

        fun onFailure() {

        }


    }

    /**
     * 用户一键登录
     */
    internal fun userQuickLogin(
        opToken: String,
        token: String,
        operator: String,
        callback: QuickLoginCallback? = null
    ) {

        // androidid is always sent; imei and oaid are added only when non-empty.
        val oneClickMap = mutableMapOf(
            "opToken" to opToken,
            "token" to token,
            "operator" to operator,
            "androidid" to Constant.androidId
        )

        if (Constant.IMEI.isNotEmpty()) {
            oneClickMap["imei"] = Constant.IMEI
        }

        if (Constant.oaid.isNotEmpty()) {
            oneClickMap["oaid"] = Constant.oaid
        }

        val channelId = BaseApplication.instance.getPrefString("key_channel_id", null)

        // "1" only when a channel id is stored and the IsFirstOpenApp pref is true, which is also
        // its default when unset. Example: channel id stored and pref missing gives "1"; no
        // channel id gives "0".
        val isFromChannel = if (!channelId.isNullOrEmpty()) {
            if (BaseApplication.instance.getPrefBoolean("IsFirstOpenApp", true)) "1" else "0"
        } else {
            "0"
        }

        oneClickMap["isFromChannel"] = isFromChannel

        Coroutine.async {
            RetrofitHelper.create(UserService::class.java).quickLogin(oneClickMap).data()
        }.onStart {
            quickLoginLoading.value = true
            callback?.onLoading()
        }.onError {
            // Shows the exception's message, or a generic failure text when it has none.
            if (!TextUtils.isEmpty(it.message)) {
                BaseApplication.instance.toastOnUi(it.message)
            } else {
                BaseApplication.instance.toastOnUi("登录失败")
            }

        }.onSuccess {
            AppConfigHelper.pushAppChannel(type = 2)

            // A newly registered user (isRegister == 1) is sent to the like page before the user
            // data is synced.
            if (it.isRegister == 1) {
                ARouteUtil.router(
                    "/module_mine/like",
                    bundleOf("registerLike" to true)
                )
            }

            UserHelper.syncBean(it)
            BaseApplication.instance.putPrefBoolean("is_quick_login", true)
            // The authorization page stays visible for 500 ms and is then closed, which is needed
            // because auto-finish is disabled in init.
            delay(500)
            SecVerify.finishOAuthPage()
            BaseApplication.instance.toastOnUi("登录成功")
        }.onFinally {
            quickLoginLoading.value = false
        }.invokeOnCompletion {
            // Runs after onFinally, so quickLoginLoading is already false when onFinish is called.
            callback?.onFinish()
        }.start()


    }


}
