/*
 * Shows one bookstore tab as a recommended book list, loaded through ShopViewModel for the tab
 * type in the arguments. Only type 1 also gets a pager of ranking fragments from a separate
 * RankViewModel, linked to a tab strip. initView sets up the list and the pager before initData
 * observes the recommend LiveData and loads through retry, which the list layout can call again. A
 * bus event scrolls the root view back to the top.
 */
package com.app.bimo.module_shop.fragment

import android.view.View
import androidx.fragment.app.viewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.alibaba.android.arouter.launcher.ARouter
import com.app.bimo.library_common.base.BaseVMFragment
import com.app.bimo.library_common.helper.http.ErrorCallback
import com.app.bimo.library_common.model.bean.NovelBean
import com.app.bimo.module_shop.R
import com.app.bimo.module_shop.databinding.FragmentRecommendBinding
import com.app.bimo.module_shop.databinding.ItemRankBinding
import com.app.bimo.module_shop.viewmodel.RankViewModel
import com.app.bimo.module_shop.viewmodel.ShopViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.google.android.material.tabs.TabLayoutMediator
import com.jeremyliao.liveeventbus.LiveEventBus

/** 书城的一个页签（BundleShopTabType 1 推荐 2 男生 3 女生）；推荐页下方是男生榜、女生榜 */
class RecommendFragment : BaseVMFragment<FragmentRecommendBinding, ShopViewModel>(), ErrorCallback {
    override val layoutID = R.layout.fragment_recommend

    override val vm: ShopViewModel by viewModels()

    /**
     * A second view model scoped to this fragment; here it only supplies the ranking pages.
     */
    private val rankVm: RankViewModel by viewModels()

    /**
     * A getter, so the arguments are read on every use. An absent BundleShopTabType reads as 0,
     * which is not 1, so no ranking pager is shown.
     */
    private val type get() = requireArguments().getInt("BundleShopTabType")

    private val adapter = object : BaseQuickAdapter<NovelBean, BaseDataBindingHolder<ItemRankBinding>>(R.layout.item_rank) {
        override fun convert(holder: BaseDataBindingHolder<ItemRankBinding>, item: NovelBean) {
            holder.dataBinding?.apply {
                novel = item
                // Recommendation rows reuse the ranking item layout but hide its rank view.
                rank.visibility = View.GONE
                executePendingBindings()
            }
        }
    }

    override fun initView() {
        ui.list.callback = this
        ui.list.rvBook.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            ARouter.getInstance().build("/read/bookDetail").withString("NovelId", adapter.getItem(position).novelid).navigation()
        }
        if (type == 1) {
            val ranks = rankVm.getFragments()
            ui.llRank.visibility = View.VISIBLE
            ui.vpRank.adapter = object : FragmentStateAdapter(this) {
                // Position i maps straight to ranks[i]. Tab 0 is titled 男生榜 and every other tab
                // 女生榜, so the titles match only while getFragments returns its pages in that
                // order.
                override fun createFragment(position: Int) = ranks[position]
                override fun getItemCount() = ranks.size
            }
            TabLayoutMediator(ui.tlRank, ui.vpRank) { tab, i -> tab.text = if (i == 0) "男生榜" else "女生榜" }.attach()
        }
    }

    // 书城页签被连点两次时回到顶部
    override fun initEventBus() {
        LiveEventBus.get<Boolean>("SCROLL_TO_TOP_FOR_BOOKSTORE").observe(this) {
            // Only a true value scrolls; posts of false are ignored.
            if (it) ui.root.scrollTo(0, 0)
        }
    }

    override fun initData() {
        vm.recommendData.observe(viewLifecycleOwner) {
            ui.list.resource = it
            adapter.setList(it.data)
        }
        retry()
    }

    override fun retry() = vm.getRecommend(type)

    override fun immersionBarEnabled() = false
}
