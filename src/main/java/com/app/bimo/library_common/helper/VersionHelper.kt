/*
 * Posts the latest server version to a LiveData. postValue lets this run off the main thread, and
 * a failed request throws from data() without posting.
 */
package com.app.bimo.library_common.helper

import androidx.lifecycle.MutableLiveData
import com.app.bimo.library_common.api.AppService
import com.app.bimo.library_common.helper.http.RetrofitHelper
import com.app.bimo.library_common.model.bean.VersionBean

object VersionHelper {
    val versionLiveData = MutableLiveData<VersionBean?>()

    /** 获取服务端最新版本（是否提示升级由页面按 RegexUtil.checkAppVersion 判断） */
    suspend fun checkAppVersion() {
        versionLiveData.postValue(RetrofitHelper.create(AppService::class.java).getVersion().data())
    }
}
