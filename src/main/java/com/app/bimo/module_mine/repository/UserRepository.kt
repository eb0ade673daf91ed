/*
 * Gives one shared way into the mine API, building the Retrofit service once on first use and
 * following login and phone binding with the user-state updates they need.
 */
package com.app.bimo.module_mine.repository

import com.app.bimo.library_common.helper.UserHelper
import com.app.bimo.library_common.helper.http.RetrofitHelper
import com.app.bimo.module_mine.api.MineService
import com.jeremyliao.liveeventbus.LiveEventBus

object UserRepository {
    val api: MineService by lazy { RetrofitHelper.create(MineService::class.java) }

    suspend fun getVerifyCode(map: Map<String, String>) = api.getVerifyCode(map).data()

    /** 登录成功后同步用户（token、用户信息，之后发 refresh_login_status） */
    suspend fun login(map: MutableMap<String, String>) = api.login(map).data().also { UserHelper.syncBean(it) }

    /** 绑定后刷新用户（手机号），成为正式用户 */
    suspend fun bindMobile(map: MutableMap<String, String>) {
        // The user refresh and the event post run only after the bind call returns; LoginActivity
        // finishes when it sees that event.
        api.bindMobile(map).data()
        UserHelper.refreshUserInfo()
        LiveEventBus.get<Unit>("refresh_login_status").post(Unit)
    }
}
