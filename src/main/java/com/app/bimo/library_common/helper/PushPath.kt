package com.app.bimo.library_common.helper

import com.app.bimo.library_common.api.AppService
import com.app.bimo.library_common.helper.http.RetrofitHelper
import com.app.bimo.library_common.model.bean.PushBean

/** redirectPosition 11 的推送：由服务端按推送任务 taskid 给出页面路径 */
suspend fun decodeMsg2PathAsync(bean: PushBean): String? =
    RetrofitHelper.create(AppService::class.java).getPushPath(bean.taskid ?: "").data()
