/*
 * Turns UserHelper's callback-based sign fetch into a call that blocks until it has an answer.
 */
package com.app.bimo.module_mine.viewmodel

import android.app.Application
import com.app.bimo.library_common.base.BaseViewModel
import com.app.bimo.library_common.helper.UserHelper
import com.app.bimo.library_common.model.bean.SignBean
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class WelfareViewModel(application: Application) : BaseViewModel(application) {
    /** 取签名并等待结果（在 JS 桥线程调用，不可在主线程）；失败为 null */
    fun sign(): SignBean? {
        var sign: SignBean? = null
        val latch = CountDownLatch(1)
        UserHelper.getSign {
            sign = it
            latch.countDown()
        }
        // Waits at most 15 seconds; if the callback has not run by then, the starting null is
        // returned.
        latch.await(15, TimeUnit.SECONDS)
        return sign
    }
}
