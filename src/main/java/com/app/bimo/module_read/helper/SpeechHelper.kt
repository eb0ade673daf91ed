package com.app.bimo.module_read.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.app.bimo.library_common.base.BaseApplication
import com.app.bimo.library_common.util.DialogUtil
import com.app.bimo.module_read.service.BaseSpeechService

/** 听书：启动 / 停止朗读服务，暂停、继续、语速 */
object SpeechHelper {
    fun start(context: Context) {
        context.startService(Intent(context, BaseSpeechService::class.java))
    }

    fun stop() {
        BaseApplication.instance.stopService(Intent(BaseApplication.instance, BaseSpeechService::class.java))
    }

    fun pause() = BaseSpeechService.service?.pause()

    fun resume() = BaseSpeechService.service?.resume()

    fun upRate() = BaseSpeechService.service?.upRate()

    fun showInitFailDialog(activity: Activity) {
        DialogUtil.buildBaseConfirmDialog(activity, "语音引擎初始化失败", "请在系统设置中安装或启用文字转语音引擎后重试", isHideCancel = true).show()
    }
}
