/*
 * Opens pages from report data and reports entry clicks to the server.
 */
package com.app.bimo.library_common.util

import android.net.Uri
import com.alibaba.android.arouter.launcher.ARouter
import com.app.bimo.library_common.api.AppService
import com.app.bimo.library_common.base.BaseApplication
import com.app.bimo.library_common.helper.coroutine.Coroutine
import com.app.bimo.library_common.helper.http.RetrofitHelper
import com.app.bimo.library_common.model.bean.ReportBean

object JumpUtils {
    /** 打开 report.path（路由路径，可带查询参数，如 /read/bookDetail?NovelId=x），并带上来源 referer / relaid */
    fun jumpPage(report: ReportBean) {
        // The target page must read the referer and relation id under the keys report_referer and
        // report_relation_id.
        ARouter.getInstance().build(Uri.parse(report.path))
            .withInt("report_referer", report.referer)
            .withString("report_relation_id", report.relaid)
            .navigation(BaseApplication.instance)
    }

    /** 上报推送等入口的点击 */
    fun reportJumpClick(taskId: String, referer: Int) {
        // Runs in the background and returns at once; the reported result is not used.
        Coroutine.async {
            RetrofitHelper.create(AppService::class.java).reportJumpClick(taskId, referer).data()
        }.start()
    }
}
