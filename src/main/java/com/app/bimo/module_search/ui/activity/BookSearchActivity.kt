/*
 * Runs the search screen. initData subscribes the hot and history adapters to the view model's
 * live lists, then asks it to load both. The search button, the keyboard action and taps on hot or
 * history rows all go through search. search trims the text, records it through the view model,
 * adds the result fragment once, and swaps the home panel for the result panel. Emptying the input
 * swaps the panels back without touching the fragment.
 */
package com.app.bimo.module_search.ui.activity

import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.bimo.library_common.base.BaseVMActivity
import com.app.bimo.library_common.ext.toastOnUi
import com.app.bimo.library_common.model.bean.SearchHistoryBean
import com.app.bimo.module_search.R
import com.app.bimo.module_search.adapter.SearchHotAdapter
import com.app.bimo.module_search.databinding.ActivityBookSearchBinding
import com.app.bimo.module_search.viewmodel.BookSearchViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** 搜索：热门搜索、搜索历史，搜索后显示结果页 RelatedBookFragment */
@Route(path = "/search/BookSearchActivity")
class BookSearchActivity : BaseVMActivity<ActivityBookSearchBinding, BookSearchViewModel>() {
    override val layoutId = R.layout.activity_book_search

    override val vm by lazy { ViewModelProvider(this)[BookSearchViewModel::class.java] }

    private val hotAdapter = SearchHotAdapter()

    /**
     * Rows use the platform one-line list layout, so the keyword goes into its text1 view.
     */
    private val historyAdapter = object : BaseQuickAdapter<SearchHistoryBean, BaseViewHolder>(android.R.layout.simple_list_item_1) {
        override fun convert(holder: BaseViewHolder, item: SearchHistoryBean) {
            holder.setText(android.R.id.text1, item.keyword)
        }
    }

    override fun initView() {
        hotAdapter.addHeaderView(TextView(this).apply { text = "热门搜索"; textSize = 16f })
        ui.rvHot.adapter = hotAdapter
        ui.rvHistory.adapter = historyAdapter
    }

    override fun initEvent() {
        ui.tvSearch.setOnClickListener { search(ui.etKey.text.toString()) }
        // Returning true consumes every editor action id, so the keyboard runs no default
        // behaviour afterwards.
        ui.etKey.setOnEditorActionListener { v, _, _ -> search(v.text.toString()); true }
        ui.etKey.doAfterTextChanged { if (it.isNullOrEmpty()) showResult(false) }
        hotAdapter.setOnItemClickListener { _, _, position -> search(hotAdapter.getItem(position).novelName) }
        historyAdapter.setOnItemClickListener { _, _, position -> search(historyAdapter.getItem(position).keyword) }
    }

    override fun initData() {
        vm.hotLive.observe(this) { hotAdapter.setList(it) }
        vm.historyLive.observe(this) { historyAdapter.setList(it) }
        vm.loadHot()
        vm.loadHistory()
    }

    private fun search(text: String) {
        val key = text.trim()
        // Blank or whitespace-only input stops here with a toast; nothing is recorded or shown.
        if (key.isEmpty()) return toastOnUi("请输入书名或作者")
        // Writes the trimmed key back only when it differs, e.g. "  abc " becomes "abc"; hot and
        // history taps fill the box the same way. The new text is non-empty, so the text watcher
        // does not hide the results.
        if (ui.etKey.text.toString() != key) ui.etKey.setText(key)
        vm.search(key)
        // The result fragment is added only on the first search, after vm.search has already set
        // the key; later searches reuse the same fragment.
        if (supportFragmentManager.findFragmentById(R.id.fl_result) == null) {
            val result = ARouter.getInstance().build("/search/RelatedBookFragment").navigation() as Fragment
            supportFragmentManager.beginTransaction().add(R.id.fl_result, result).commit()
        }
        showResult(true)
    }

    private fun showResult(show: Boolean) {
        ui.flResult.isVisible = show
        ui.llHome.isVisible = !show
    }
}
