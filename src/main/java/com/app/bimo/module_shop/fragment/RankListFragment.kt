/*
 * Shows the books of one ranking. initView binds the list adapter and sets this fragment as the
 * layout's ErrorCallback. initData observes the view model's result and then loads through retry,
 * which the layout can also call to load again. Each result updates both the binding's resource
 * state and the adapter's list.
 */
package com.app.bimo.module_shop.fragment

import androidx.fragment.app.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.bimo.library_common.base.BaseVMFragment
import com.app.bimo.library_common.helper.http.ErrorCallback
import com.app.bimo.module_shop.R
import com.app.bimo.module_shop.adapter.RankAdapter
import com.app.bimo.module_shop.databinding.FragmentRankListBinding
import com.app.bimo.module_shop.viewmodel.RankViewModel

/** 一个排行榜（BundleRankType）在频道 BundleRankTab 的书籍列表 */
@Route(path = "/module_bookstore/RankListFragment")
class RankListFragment : BaseVMFragment<FragmentRankListBinding, RankViewModel>(), ErrorCallback {
    override val layoutID = R.layout.fragment_rank_list

    override val vm: RankViewModel by viewModels()

    private val adapter = RankAdapter()

    override fun initView() {
        ui.callback = this
        ui.rvBook.adapter = adapter
        // Tapping a row opens the book detail route, passing that row's novelid under the key
        // NovelId.
        adapter.setOnItemClickListener { _, _, position ->
            ARouter.getInstance().build("/read/bookDetail").withString("NovelId", adapter.getItem(position).novelid).navigation()
        }
    }

    override fun initData() {
        vm.data.observe(viewLifecycleOwner) {
            ui.resource = it
            adapter.setList(it.data)
        }
        retry()
    }

    /**
     * Reads the arguments on every call, so requireArguments throws when none were set. The !!
     * throws when BundleRankType is absent, and an absent BundleRankTab reads as 0.
     */
    override fun retry() = requireArguments().let { vm.getRankList(it.getString("BundleRankType")!!, it.getInt("BundleRankTab")) }

    override fun immersionBarEnabled() = false
}
