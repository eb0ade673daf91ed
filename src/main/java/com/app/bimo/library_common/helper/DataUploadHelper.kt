/*
 * Web-book records are deleted first, so they are never sent. If the upload fails, data() throws,
 * nothing is marked and pruning is skipped, which leaves the records for the next call.
 */
package com.app.bimo.library_common.helper

import com.app.bimo.library_common.api.AppService
import com.app.bimo.library_common.helper.http.RetrofitHelper
import com.app.bimo.library_common.model.AppDatabase

object DataUploadHelper {
    /** 已上传记录保留 3 天 */
    private const val KEEP_MS = 3 * 24 * 3600 * 1000L

    /** 上传待上传的阅读记录（网络书除外），标记已上传，并清理过期记录 */
    suspend fun uploadRecords() {
        val dao = AppDatabase.db.recordDao
        dao.clearByWebBook()
        val list = dao.getUploadList()
        if (list.isNotEmpty()) {
            RetrofitHelper.create(AppService::class.java).uploadRecords(list).data()
            list.forEach { dao.updateStatus(it.id, 1) }
        }
        // The cutoff is now minus 259,200,000 ms, which is three days.
        dao.clearByTime(System.currentTimeMillis() - KEEP_MS)
    }
}
