/*
 * Exposes getSign to the welfare page's JavaScript. WebView calls JavascriptInterface methods on a
 * background bridge thread, so blocking inside vm.sign does not hold up the UI.
 */
package com.app.bimo.module_mine.web.api

import android.webkit.JavascriptInterface
import com.app.bimo.module_mine.viewmodel.WelfareViewModel
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus

/** 福利中心 H5 通过 window.android 调用 */
class WelfareJavaScriptApi(private val vm: WelfareViewModel) {
    /** 签名 JSON {sign, expire}；取不到时返回 "" 并通知页面显示错误页 */
    @JavascriptInterface
    fun getSign(): String {
        val sign = vm.sign()
        if (sign == null) LiveEventBus.get<Unit>("fail_to_get_sign").post(Unit)
        return sign?.let { Gson().toJson(it) } ?: ""
    }
}
