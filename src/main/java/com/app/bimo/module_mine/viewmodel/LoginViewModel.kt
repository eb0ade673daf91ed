/*
 * Checks a phone number and verification code entered on a login screen, then either logs in or
 * binds the phone number, depending on isBindMobile. The screen writes the input LiveData fields,
 * and this class writes error, loading and getCodeStatus back for it to observe. checkLoginOrBind
 * validates the input and then calls the private login or bindMobile. getVerifyCode is a separate
 * step that requests a code for the same number. Each request runs through BaseViewModel's execute
 * chain, whose onStart, onSuccess, onError and onFinally callbacks update the shared state.
 */
package com.app.bimo.module_mine.viewmodel

import android.animation.ObjectAnimator
import android.app.Activity
import android.app.Application
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.app.bimo.library_common.base.BaseApplication
import com.app.bimo.library_common.base.BaseViewModel
import com.app.bimo.library_common.constant.Constant
import com.app.bimo.library_common.ext.getPrefBoolean
import com.app.bimo.library_common.ext.getPrefString
import com.app.bimo.library_common.ext.toastOnUi
import com.app.bimo.library_common.helper.AppConfigHelper
import com.app.bimo.library_common.helper.http.Resource
import com.app.bimo.library_common.util.DoubleUtils
import com.app.bimo.library_common.util.TapPosition
import com.app.bimo.module_mine.repository.UserRepository
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.RegexUtils

class LoginViewModel(application: Application) : BaseViewModel(application) {

    //手机号码
    var account: MutableLiveData<String> = MutableLiveData()

    //验证码
    var code: MutableLiveData<String> = MutableLiveData()

    //是否绑定手机号
    var isBindMobile: MutableLiveData<Boolean> = MutableLiveData(false)


    //发送验证码是否可点击
    var canClickBtn: MutableLiveData<Boolean> = MutableLiveData(false)

    //告警
    val error: MutableLiveData<String> = MutableLiveData()

    //是否同意协议
    var isAgree: MutableLiveData<Boolean> = MutableLiveData(false)

    //页面加载状态(转圈)
    val loading: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Must hold an Activity before checkLoginOrBind passes validation, because the value is cast
     * to Activity to hide the keyboard, and any other value makes that cast throw.
     */
    var context: MutableLiveData<Context> = MutableLiveData()

    /**
     * Set from outside this class; while it is null, the shake is skipped but the toast still
     * shows.
     */
    var shakeAnimator: ObjectAnimator? = null

    //获取验证码状态
    val getCodeStatus: MutableLiveData<Resource<String>> =
        MutableLiveData<Resource<String>>()

    /**
     * 校验是提示登录或绑定
     */
    fun checkLoginOrBind() {
        // Checks run in order and stop at the first failure, so only one message is shown at a
        // time: empty number, bad format, short code, and then agreement.
        if (TextUtils.isEmpty(account.value)) {
            error.value = "请输入手机号码"
            return
        } else if (!RegexUtils.isMobileExact(account.value)) {
            error.value = "手机号码格式错误，请填写正确的手机号"
            return
        } else if ((code.value?.length ?: 0) < 4) {
            error.value = "请输入4位验证码"
            return
        } else if (!isBindMobile.value!!) {//是登录时
            // Only login requires the agreement box; binding skips this check.
            if (!isAgree.value!!) { //没有勾选协议
                shakeAnimator?.start()
                BaseApplication.instance.toastOnUi("请先勾选同意协议")
                KeyboardUtils.hideSoftInput(context.value as Activity)
                return
            }
        }
        KeyboardUtils.hideSoftInput(context.value as Activity)
        if (isBindMobile.value!!) {
            bindMobile(account.value!!, code.value!!)
        } else {
            login(account.value!!, code.value!!)
        }

    }

    /**
     * 获取验证码
     */
    fun getVerifyCode() {
        if (!RegexUtils.isMobileExact(account.value)) {
            error.value = "手机号码格式错误，请填写正确的手机号"
            return
        }
        // Repeated taps within the guard's interval are dropped, so only one code request goes
        // out.
        if (DoubleUtils.isFastDoubleClick(TapPosition.MINE_FOOTPRINT)) return
        // The server's code type is "1" for login and "2" for binding, so the code matches the
        // action checkLoginOrBind will later take.
        var type = "1"
        if (isBindMobile.value == true) type = "2"
        val map = mapOf(("mobile" to account.value!!), ("type" to type))
        execute {
            UserRepository.getVerifyCode(map)
        }.onStart {
            getCodeStatus.value = Resource.load("正在发送")
        }.onSuccess {
            getCodeStatus.value = Resource.success("发送成功")

        }.onError {
            getCodeStatus.value = Resource.error("发送失败")
            // onError's return value is ignored here, unlike in login and bindMobile, so a failed
            // send reports only through getCodeStatus.
            onError(it)
        }.start()
    }

    /**
     * 登录
     */
    private fun login(
        mobile: String, code: String
    ) {
        // A missing push registration id is sent as an empty string rather than leaving the key
        // out.
        val map = mutableMapOf<String, String>(
            ("mobile" to mobile),
            ("code" to code),
            ("regid" to (BaseApplication.instance.getPrefString("pushRegisterId") ?: run { "" })),
            ("androidid" to Constant.androidId)
        )
        // isFromChannel：是否从渠道跳转来的登录（0:否 1:是）
        if (Constant.IMEI.isNotEmpty()) {
            map["imei"] = Constant.IMEI
        }
        if (Constant.oaid.isNotEmpty()) {
            map["oaid"] = Constant.oaid
        }
        map["regid"] = BaseApplication.instance.getPrefString("pushRegisterId") ?: run {
            ""
        }
        val channelId = BaseApplication.instance.getPrefString("key_channel_id", null) ?: run { "" }
        // Sends "1" only when a channel id is stored and IsFirstOpenApp is still true, which is
        // the default when that flag is unset. For example, channel "abc" with the flag unset
        // gives "1", and the same channel with the flag false gives "0".
        map["isFromChannel"] = if (channelId.isEmpty()
            || !BaseApplication.instance.getPrefBoolean("IsFirstOpenApp", true)
        ) {
            //渠道号为空 或 不是第一次打开app
            "0"
        } else "1"

        execute {
            UserRepository.login(map)
        }.onStart {
            loading.value = true
        }.onSuccess {
            // Runs only after a successful login, before the success toast.
            AppConfigHelper.pushAppChannel(false, 2)

            BaseApplication.instance.toastOnUi("登录成功")
        }.onError {
            error.value = onError(it)
        }.onFinally {
            loading.value = false
        }.start()

    }


    /**
     * 绑定手机号
     */
    private fun bindMobile(
        mobile: String,
        code: String
    ) {
        // Binding sends only the number and code, without the device identifiers that login adds.
        val map = mutableMapOf<String, String>(
            ("mobile" to mobile),
            ("code" to code)
        )
        execute {
            UserRepository.bindMobile(map)
        }.onStart {
            loading.value = true
        }.onSuccess {
            BaseApplication.instance.toastOnUi("绑定成功")
        }.onError {
            error.value = onError(it)
        }.onFinally {
            loading.value = false
        }.start()

    }
}
