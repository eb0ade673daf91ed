/*
 * Shows paged results from the activity-shared BookSearchViewModel in a pull-to-refresh list that
 * may carry an ad header. Pull or autoRefresh calls vm.refreshSearchResult, and load-more calls
 * vm.loadMoreSearchResult. Each emission of searchNovelListLive is routed by status and by
 * vm.page: page 1 replaces the list, while later pages append to it. A "search_key_changed" bus
 * event or an error retry starts the first page again.
 */
package com.app.bimo.module_search.ui.fragment

import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.bimo.library_common.ad.bean.AdPosition
import com.app.bimo.library_common.ad.core.AdFactory
import com.app.bimo.library_common.ad.core.AdManager
import com.app.bimo.library_common.base.BaseVMFragment
import com.app.bimo.library_common.helper.http.ErrorCallback
import com.app.bimo.library_common.helper.http.Status
import com.app.bimo.library_common.model.bean.NovelBean
import com.app.bimo.module_search.R
import com.app.bimo.module_search.adapter.SearchResultAdapter
import com.app.bimo.module_search.databinding.FragmentRelatedBookBinding
import com.app.bimo.module_search.viewmodel.BookSearchViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

@Route(path = "/search/RelatedBookFragment")
class RelatedBookFragment :
    BaseVMFragment<FragmentRelatedBookBinding, BookSearchViewModel>(),
    ErrorCallback {

    /**
     * This is assigned only in initRv, so it must exist before any search result is observed.
     */
    private lateinit var mSearchResultAdapter: SearchResultAdapter

    override val layoutID: Int
        get() = R.layout.fragment_related_book

    // Shared with the hosting activity's search screens
    override val vm: BookSearchViewModel by activityViewModels()

    private fun initAd() {

        // An empty container becomes the header, and the ad is drawn into it.
        val adLayout = FrameLayout(requireContext())

        mSearchResultAdapter.addHeaderView(adLayout)

        AdFactory(requireActivity(), AdPosition.BOOK_SEARCH_AD).show(adLayout)
    }

    private fun initRv() {

        mSearchResultAdapter = SearchResultAdapter()

        mSearchResultAdapter.setOnItemClickListener { adapter, _, position ->

            with(adapter.getItem(position) as NovelBean) {
                val novelId = this.novelid

                // BundleFromSearch 1 tells the detail page that it was opened from search.
                ARouter.getInstance().build("/read/bookDetail").with(
                    bundleOf(
                        "NovelId" to novelId,
                        "BundleFromSearch" to 1
                    )
                ).navigation()
            }

        }

        ui.rvResultList.layoutManager = LinearLayoutManager(requireContext())
        ui.rvResultList.adapter = mSearchResultAdapter

        // The first load waits until the list is about to draw. autoRefresh then runs the
        // onRefresh listener below.
        ui.rvResultList.doOnPreDraw {
            ui.refresh.autoRefresh()
        }
    }


    override fun initData() {
        super.initData()

        vm.searchNovelListLive.observe(this) {

            ui.resource = it

            when (it.status) {
                Status.SUCCESS -> {

                    ui.refresh.apply {
                        setEnableRefresh(true)
                        setEnableLoadMore(true)
                    }

                    // Adds the ad header at most once, on a success when the header is missing and
                    // AdManager allows it.
                    if (!mSearchResultAdapter.hasHeaderLayout() && AdManager.checkShowAd(AdPosition.BOOK_SEARCH_AD)) {
                        initAd()
                    }

                    if (vm.page == 1) {
                        ui.refresh.finishRefresh(true)

                        // The keyword is set before setList, so rows bound by setList already see
                        // it.
                        mSearchResultAdapter.setKeyword(vm.key)

                        mSearchResultAdapter.setList(list = it.data)
                    } else {
                        // A null or empty later page adds nothing and marks the list as ended, so
                        // the footer stops offering more.
                        it.data?.let { data -> mSearchResultAdapter.addData(data) }

                        if (it.data.isNullOrEmpty()) {
                            ui.refresh.finishLoadMoreWithNoMoreData()
                        }
                        ui.refresh.finishLoadMore(true)
                    }

                }

                Status.EMPTY -> {

                    // An empty first page turns off load-more. Later empty pages only end any
                    // refresh.
                    if (vm.page == 1) {
                        ui.refresh.apply {
                            setEnableRefresh(true)
                            setEnableLoadMore(false)
                        }
                    }

                    ui.refresh.finishRefresh()

                }
                Status.ERROR -> {
                    if (vm.page != 1) {
                        ui.refresh.finishLoadMore(false)
                    } else {
                        // A failed first page disables both gestures, so recovery goes through
                        // retry().
                        ui.refresh.apply {
                            setEnableRefresh(false)
                            setEnableLoadMore(false)
                            finishRefresh(false)
                        }
                    }

                    // Runs after every failure. For example, a failed page 3 leaves vm.page at 2,
                    // and a failed page 1 leaves it at 0.
                    vm.page--
                }
                else -> {}
            }

        }
    }

    override fun initEvent() {
        super.initEvent()

        ui.refresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                vm.loadMoreSearchResult()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                vm.refreshSearchResult()
            }
        })
    }

    override fun initEventBus() {
        super.initEventBus()

        // The posted string is ignored. The refresh reads whatever key the view model holds.
        arrayOf("search_key_changed").forEach {
            LiveEventBus.get(it, String::class.java)
                .observe(this) {
                    ui.refresh.autoRefresh()
                }
        }
    }

    override fun initView() {
        super.initView()

        // The error view's retry goes through this ErrorCallback.
        ui.callback = this

        initRv()
    }

    override fun retry() {

        // This calls the view model directly, because refresh may have been disabled by a
        // first-page error.
        vm.refreshSearchResult()

    }
}
