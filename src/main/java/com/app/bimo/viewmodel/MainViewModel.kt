/*
 * Holds the three home tab fragments in a fixed order and reports the push device token to the
 * server.
 */
package com.app.bimo.viewmodel

import android.app.Application
import androidx.fragment.app.Fragment
import com.app.bimo.bookshelf.BookShelfFragment
import com.app.bimo.library_common.api.AppService
import com.app.bimo.library_common.base.BaseViewModel
import com.app.bimo.library_common.helper.http.RetrofitHelper
import com.app.bimo.module_mine.ui.fragment.MineFragment
import com.app.bimo.module_shop.fragment.ShopFragment

class MainViewModel(app: Application) : BaseViewModel(app) {
    /** 首页的三个页签：书架、书城、我的 */
    val fragments = arrayListOf<Fragment>(BookShelfFragment(), ShopFragment(), MineFragment())

    /** 上报推送的 DeviceToken */
    fun reportDeviceInfo(deviceToken: String) {
        // The reply is unwrapped with data() but not kept, so only the report itself matters.
        execute {
            RetrofitHelper.create(AppService::class.java).reportDevice(deviceToken).data()
        }.start()
    }
}
