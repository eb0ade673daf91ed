/*
 * Application base that records when the process started and publishes itself as the static
 * instance that Constant and ReadConfig read. It also initialises the utility library and logging.
 * APP_STATUS starts at 0 in every new process, so a value set earlier does not survive a process
 * restart.
 */
package com.app.bimo.library_common.base

import android.app.Application
import com.blankj.utilcode.util.Utils
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger

open class BaseApplication : Application() {
    companion object {
        lateinit var instance: BaseApplication
            private set

        /** 1 = 本次进程经由启动页启动 */
        var APP_STATUS = 0

        /** 进程启动时间（毫秒） */
        var appStartTime = 0L
    }

    override fun onCreate() {
        // Taken before super.onCreate, so the value is as close to process start as this class can
        // record.
        appStartTime = System.currentTimeMillis()
        super.onCreate()
        instance = this
        Utils.init(this)
        Logger.clearLogAdapters()
        Logger.addLogAdapter(AndroidLogAdapter())
    }
}
