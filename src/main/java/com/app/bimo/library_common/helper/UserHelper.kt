/*
 * Keeps the app's one session: the client token, the current User and its register flag. It keeps
 * them in step across preferences, the local user table, the Retrofit request headers and
 * event-bus listeners. On first access the object loads the last stored user; init() then
 * registers a device account when no token is stored, or else refreshes the profile. register,
 * syncBean and refreshUserInfo all end in syncUser, followed by the once-a-day daily call. The
 * login-gate helpers treat a user with a mobile number as real and otherwise route to the
 * bind-mobile or login page, with a loading popup shown during quick login.
 */
package com.app.bimo.library_common.helper

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import com.app.bimo.library_common.R
import com.app.bimo.library_common.api.UserService
import com.app.bimo.library_common.base.BaseApplication
import com.app.bimo.library_common.constant.Constant
import com.app.bimo.library_common.ext.getPrefBoolean
import com.app.bimo.library_common.ext.getPrefString
import com.app.bimo.library_common.ext.putPrefBoolean
import com.app.bimo.library_common.ext.putPrefString
import com.app.bimo.library_common.ext.removePref
import com.app.bimo.library_common.helper.coroutine.Coroutine
import com.app.bimo.library_common.helper.http.ApiException
import com.app.bimo.library_common.helper.http.RetrofitHelper
import com.app.bimo.library_common.model.AppDatabase
import com.app.bimo.library_common.model.bean.ExitLoginBean
import com.app.bimo.library_common.model.bean.LoginBean
import com.app.bimo.library_common.model.bean.SignBean
import com.app.bimo.library_common.model.bean.User
import com.app.bimo.library_common.util.ARouteUtil
import com.app.bimo.library_common.util.DoubleUtils
import com.app.bimo.library_common.util.TapPosition
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.mob.secverify.SecVerify
import com.orhanobut.logger.Logger
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

object UserHelper {
    var isRegister = 0
    private var loadingPopupDialog: BasePopupView? = null
    var user: User? = null
        private set
    val userLiveData = MutableLiveData<User?>()
    /**
     * Read from preferences once, when the object is first used. The setter acts only on a change:
     * a null or empty value removes both the preference and the "client-token" header, and any
     * other value writes both.
     */
    var token: String? = BaseApplication.instance.getPrefString("client-token", null)
        set(value) {
            if (field != value) {
                field = value
                if (value.isNullOrEmpty()) {
                    BaseApplication.instance.removePref("client-token")
                    RetrofitHelper.removeHead("client-token")
                } else {
                    RetrofitHelper.addHead("client-token", value)
                    BaseApplication.instance.putPrefString("client-token", value)
                }
            }
        }
    /**
     * The property and the function compute the same test; the JvmName keeps the property getter
     * from clashing with isRealUser() on the JVM. A null user or an empty mobile counts as not
     * real.
     */
    @get:JvmName("isRealUserProp")
    val isRealUser: Boolean
        get() = !TextUtils.isEmpty(user?.mobile)
    fun isRealUser(): Boolean = !TextUtils.isEmpty(user?.mobile)

    /**
     * 同步
     */
    fun syncBean(bean: LoginBean, type: Int = 2) {
        // Cached novel data is cleared before the new token is applied.
        NovelHelper.clearAll()
        token = bean.token
        isRegister = bean.isRegister
        LiveEventBus.get<Int>("user_register").post(bean.isRegister)
        // The profile refresh runs in the background, and "refresh_login_status" is posted only
        // after it returns. If refreshUserInfo throws, the event is not posted.
        Coroutine.async {
            refreshUserInfo()
            LiveEventBus.get<Unit>("refresh_login_status").post(Unit)
        }.start()
    }

    /**
     * The object initializer passes insert = false so it does not rewrite the row it just read. A
     * null user still clears memory and notifies listeners, but it leaves the table untouched.
     */
    fun syncUser(user: User? = null, insert: Boolean = true) {
        this.user = user
        userLiveData.postValue(user)
        LiveEventBus.get<User?>("userLoaded").post(user)
        if (user != null && insert) {
            // All stored rows are deleted before the new user is inserted.
            AppDatabase.db.userDao.delAll()
            AppDatabase.db.userDao.insertMT(user)
        }
    }

    /**
     * 获取签名接口
     */
    fun getSign(callback: (signBean: SignBean?) -> Unit) {
        // The callback gets the sign data on success or null on any error, so callers must handle
        // null.
        Coroutine.async {
            RetrofitHelper.userApi.getSign().data()
        }.onSuccess {
            callback(it)
        }.onError {
            callback(null)
        }.start()

    }

    fun loginAgain(
        scope: CoroutineScope = MainScope(),
        callback: (() -> Unit)? = null
    ) {
        // Logout runs before register, so if logout throws, register is skipped. The callback sits
        // in onFinally and fires either way.
        Coroutine.async(scope) {
            Logger.e("重新登录+++++++++++++++++++++++++++++++++++++++++")
            logout()
            register()
        }.onFinally {
            callback?.invoke()
        }.start()
    }

    suspend fun init() {
        Logger.e("====================user-init==========")
        // Checks the stored preference, not the in-memory token.
        if (BaseApplication.instance.getPrefString("client-token", null).isNullOrEmpty()) {
            register()
        } else {
            refreshUserInfo()
        }
    }

    suspend fun logout(): ExitLoginBean?{
        // The server logout comes first; if it throws, the channel id and token are kept. Setting
        // token to null also drops the header and the preference.
        val exitLoginBean = RetrofitHelper.create(UserService::class.java).logout().data()
        BaseApplication.instance.removePref("key_channel_id")
        token = null
        LiveEventBus.get<Unit>("refresh_login_status").post(Unit)
        return exitLoginBean
    }

    suspend fun register(): LoginBean {
        val params = mutableMapOf<String, Any>()
        params["androidid"] = Constant.androidId
        if (Constant.IMEI.isNotEmpty())
            params["imei"] = Constant.IMEI
        if (Constant.oaid.isNotEmpty())
            params["oaid"] = Constant.oaid

        val channelId = BaseApplication.instance.getPrefString("key_channel_id", null)
        // "1" only when a channel id is stored and IsFirstOpenApp is still true, which is the
        // default when the flag was never written. For example, a stored channel id with the flag
        // unset gives "1", and the same id with the flag false gives "0".
        params["isFromChannel"] = if (channelId.isNullOrEmpty() || !BaseApplication.instance.getPrefBoolean("IsFirstOpenApp", true)) "0" else "1"
        val regId = BaseApplication.instance.getPrefString("pushRegisterId")
        if (regId != null) params["regid"] = regId
        NovelHelper.clearAll()
        val bean = RetrofitHelper.userApi.register(params).data()
        // The token is applied before refreshUserInfo so that the profile request carries the new
        // header.
        token = bean.token
        isRegister = bean.isRegister
        refreshUserInfo()
        // Type is 1 for the first registration on this install and 3 after that. The flag is
        // cleared before the push, and the branch runs only if refreshUserInfo left a user set.
        user?.let {
            val type =
                if (BaseApplication.instance.getPrefBoolean("is_first_register", true)) 1 else 3
            BaseApplication.instance.putPrefBoolean("is_first_register", false)
            AppConfigHelper.pushAppChannel(type = type)
        }
        return bean
    }

    fun skipBindMobile(){
        ARouteUtil.router("/module_mine/login", bundleOf("is_bind_mobile" to true))
    }

    /**
     * Runs on first access to the object and loads the last stored row without writing it back.
     */
    init {
        syncUser(AppDatabase.db.userDao.users.lastOrNull(), false)
    }

    fun adFree(): Boolean {
        return false
    }

    /**
     * 不跳转页面的情况，重复点击或需要绑定手机号时返回 true
     */
    fun needLoginNoSkipPage(context: Context, requestCode: Int = 0): Boolean {
        // The && return form returns true when the tap counts as a fast repeat.
        DoubleUtils.isFastDoubleClick(TapPosition.NO_LOGIN_SKIP_PAGE) && return true
        if (!UserHelper.isRealUser) {
            skipBindMobile()
            return true
        }
        return false
    }

    /**
     * 直接跳转的页面，判断了不操作和重复点击了
     */
    fun needLoginSkipPage(context: Context, path: String, bundle: Bundle? = null, requestCode: Int = 0) {
        DoubleUtils.isFastDoubleClick(TapPosition.NEED_LOGIN_SKIP_PAGE) && return
        if (!UserHelper.isRealUser) {
            skipBindMobile()
        } else {
            ARouteUtil.router(context, path, bundle)
        }
    }

    /**
     * 切换账号
     */
    fun switchLogin(context: Context, requestCode: Int = 0){
        DoubleUtils.isFastDoubleClick(TapPosition.NO_LOGIN_SKIP_PAGE) && return
        selectLogin(context, requestCode)
    }
    private fun selectLogin(context: Context, requestCode: Int){
        // Uses SecVerify quick login when the device supports it, and otherwise opens the login
        // page directly.
        if (SecVerify.isVerifySupport()) {
            QuickLoginHelper.quickLogin(
                context,
                true,
                requestCode,
                object :
                    QuickLoginHelper.QuickLoginCallback {
                    override fun onStart() {
                        // onStart shows the popup; the other callbacks use the default isShow =
                        // false, which dismisses it.
                        showLoadingPopupDialog(context,true)
                    }

                    override fun onFinish() {
                        showLoadingPopupDialog(context)
                    }

                    override fun pageCallback(code: Int, msg: String) {
                        showLoadingPopupDialog(context)
                        // Code 6119150 also closes the verify page. The five listed codes skip the
                        // fallback, and every other code opens the regular login page with
                        // requestCode.
                        if (code == 6119150) {
                            SecVerify.finishOAuthPage()
                        }
                        if (code != 6119140 && code != 6119150 && code != 6119151 && code != 6119405 && code != 6119154) {
                            ARouteUtil.router(context, "/module_mine/login", requestCode)
                        }
                    }

                    override fun onFailure() {
                        showLoadingPopupDialog(context)
                    }
                })
        } else {
            ARouteUtil.router(context, "/module_mine/login", requestCode)
        }
    }

    private fun showLoadingPopupDialog(
        context: Context,
        isShow: Boolean = false,
        msg: String = context.getString(R.string.quick_loading)
    ) {
        if (isShow) {
            // The popup has no animation, cannot be closed by back or an outside touch, and picks
            // its navigation bar colour from the nightMode preference.
            loadingPopupDialog = XPopup.Builder(context)
                .hasShadowBg(false)
                .animationDuration(0)
                .isRequestFocus(false)
                .autoOpenSoftInput(false)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .autoDismiss(false)
                .navigationBarColor(if(BaseApplication.instance.getPrefBoolean("nightMode",false)) Color.BLACK else Color.WHITE)
                .asLoading(msg, R.layout.loading_dialog)
            loadingPopupDialog?.show()
        } else {
            loadingPopupDialog?.dismiss()
            // Cleared after dismiss so that later dismiss calls do nothing.
            loadingPopupDialog = null
        }
    }

    suspend fun refreshUserInfo(): User {
        val userInfo = RetrofitHelper.userApi.getUserInfo().data()
        // insert defaults to true, so the stored user row is replaced before daily runs.
        syncUser(userInfo)
        daily()

        return userInfo
    }

    suspend fun daily() {
        val date = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date())
        // The key is per user. For example, uuid "abc" gives "daily_dateabc", so the call happens
        // at most once per calendar day per user. The date is stored only after the request
        // succeeds, so a failed call is retried on the next refresh.
        if (BaseApplication.instance.getPrefString("daily_date" + user?.uuid, null) == date) {
            return
        }
        try {
            val params = mutableMapOf<String, Any>()
            RetrofitHelper.userApi.daily(params).data()
            BaseApplication.instance.putPrefString("daily_date" + user?.uuid, date)
        } catch (e: Exception) {
            // Only an ApiException with code 406102 leads to a token refresh. Other errors are
            // dropped, and no date is stored.
            if (e is ApiException && e.code == 406102) {
                refreshToken()
            }
        }
    }

    private suspend fun refreshToken() {
        // A failure here is swallowed, and the current token stays in place.
        try {
            RetrofitHelper.userApi.refreshToken().data().apply {
                UserHelper.token = token
                RetrofitHelper.addHead("client-token", token)
            }
        } catch (e: Exception) {
        }
    }
}
