/*
 * Shows a list of rank categories above a pager of rank-list pages, one page per category. All
 * setup waits for the first resume after a view is created. The view model's index data then fills
 * the list and builds the pager. Tapping a category checks only that entry, stores its position in
 * the view model and jumps to the matching page without animation.
 */
package com.app.bimo.module_shop.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.bimo.library_common.base.BaseVMFragment
import com.app.bimo.module_shop.R
import com.app.bimo.module_shop.adapter.RankIndexAdapter
import com.app.bimo.module_shop.databinding.FragmentRankBinding
import com.app.bimo.module_shop.viewmodel.RankViewModel

@Route(path = "/module_bookstore/RankFragment")
class RankFragment : BaseVMFragment<FragmentRankBinding, RankViewModel>() {

    /** TAB对应的频道 */
    @Autowired(name = "BundleRankTab", required = true, desc = "TAB对应的频道")
    @JvmField
    var tabChannel = 2

    /**
     * Cleared for every new view in onCreateView and set after the first onResume, so setup runs
     * once per view and not on every resume.
     */
    private var isLoad = false

    override val layoutID = R.layout.fragment_rank

    override val vm: RankViewModel by viewModels()

    /** 索引列表的适配器 */
    private val indexAdapter by lazy { RankIndexAdapter() }

    private fun initRvIndex() {
        ui.rvIndex.adapter = indexAdapter
        // Taps on the entry whose line1 view is already selected are ignored, so the current
        // category is never unchecked.
        indexAdapter.setOnItemClickListener { _, view, position ->
            if (view.findViewById<TextView>(R.id.line1).isSelected) return@setOnItemClickListener
            // Only the tapped entry is flipped and all others are cleared, so at most one entry
            // ends up checked.
            indexAdapter.data.forEachIndexed { index, bean ->
                if (position == index) {
                    bean.isCheck = !bean.isCheck
                } else {
                    bean.isCheck = false
                }
            }
            vm.isCheckIndex = position
            indexAdapter.notifyDataSetChanged()
            ui.vp.setCurrentItem(position, false)
        }
    }

    private fun initVp() {
        // Swiping is off, so pages change only through index taps.
        ui.vp.isUserInputEnabled = false
        ui.vp.apply {
            // The limit equals the number of categories, so every rank page is kept alive once it
            // has been created.
            offscreenPageLimit = indexAdapter.itemCount
            adapter = object : FragmentStateAdapter(this@RankFragment) {
                override fun getItemCount() = indexAdapter.itemCount
                // Pages come from the view model's list for tabChannel, indexed by category
                // position. That list must hold at least itemCount fragments.
                override fun createFragment(position: Int) =
                    vm.getRanklistFragments(tabChannel)[position]
            }
        }
    }

    private fun loadIndexData() {
        vm.getRankIndex()
    }

    private fun observerData() {
        // Each emission replaces the list and builds a new pager adapter to match it.
        vm.indexData.observe(viewLifecycleOwner) {
            indexAdapter.setList(it)
            initVp()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        isLoad = false
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        if (!isLoad) {
            initRvIndex()
            observerData()
            loadIndexData()
            isLoad = true
        }
    }

    override fun immersionBarEnabled(): Boolean {
        return false
    }
}
