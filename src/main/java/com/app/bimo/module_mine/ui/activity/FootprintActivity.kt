/*
 * Lists the books the user has read. Each load first uploads local reading records and then
 * fetches the server footprint list in the same coroutine, and a RecordAdapter with an empty-state
 * text shows the result. Tapping a row opens the reader with that book's novelid, and a
 * refresh_footprint_page event repeats the whole load.
 */
package com.app.bimo.module_mine.ui.activity

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.bimo.library_common.base.BaseActivity
import com.app.bimo.library_common.ext.toastOnUi
import com.app.bimo.library_common.helper.DataUploadHelper
import com.app.bimo.library_common.helper.coroutine.Coroutine
import com.app.bimo.library_common.model.bean.NovelBean
import com.app.bimo.library_common.util.ARouteUtil
import com.app.bimo.module_mine.R
import com.app.bimo.module_mine.databinding.ActivityFootprintBinding
import com.app.bimo.module_mine.repository.UserRepository
import com.app.bimo.module_mine.ui.adapter.RecordAdapter
import com.jeremyliao.liveeventbus.LiveEventBus

/** 阅读足迹：先上传本地阅读记录，再列出服务端记录中读过的书；点击打开阅读页 */
@Route(path = "/module_mine/footprint")
class FootprintActivity : BaseActivity<ActivityFootprintBinding>() {
    override val layoutId = R.layout.activity_footprint
    private val adapter by lazy { RecordAdapter<NovelBean>(R.layout.item_footprint, getString(R.string.footprint_empty)) }

    override fun initView() {
        initToolbar(ui.toolbar, R.string.read_footprint)
        ui.rvList.layoutManager = LinearLayoutManager(this)
        ui.rvList.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            ARouteUtil.router(this, "/reader/page", bundleOf("NovelId" to adapter.getItem(position).novelid))
        }
    }

    override fun initEventBus() {
        // This calls initData directly, so every refresh uploads again before it fetches.
        LiveEventBus.get<Unit>("refresh_footprint_page").observe(this) { initData() }
    }

    override fun initData() {
        Coroutine.async(this) {
            // The upload comes before the fetch so that records read on this device are already in
            // the list the server returns.
            DataUploadHelper.uploadRecords()
            UserRepository.api.footprint().data()
        }.onSuccess { adapter.show(it) }.onError { toastOnUi(it.message) }.start()
    }
}
