/*
 * Builds the store home screen as three tabs, each hosting a RecommendFragment that is given a tab
 * type. A TabLayoutMediator links the tab strip to the pager and gives each tab a custom view,
 * which is restyled as it is selected or unselected. A sticky "is_first_open" event moves the
 * pager to the tab that matches the user's channel. openSearch goes to the book search screen.
 */
package com.app.bimo.module_shop.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.bimo.library_common.base.BaseVMFragment
import com.app.bimo.library_common.helper.UserHelper
import com.app.bimo.module_shop.R
import com.app.bimo.module_shop.databinding.FragmentShopBinding
import com.app.bimo.module_shop.viewmodel.ShopViewModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable

@Route(path = "/module_bookstore/StoreFragment")
class ShopFragment : BaseVMFragment<FragmentShopBinding, ShopViewModel>() {
    override val layoutID: Int = R.layout.fragment_shop

    override val vm: ShopViewModel by viewModels()

    /**
     * Filled once in initData with one fragment per title, in the same order as the tabs.
     */
    private val fragments = mutableListOf<RecommendFragment>()

    private val titles = arrayListOf("推荐", "男生", "女生")

    private fun bindData() {
        ui.vm = vm
        ui.view = this
    }

    override fun initData() {
        super.initData()
        bindData()
        setNavigationBarColor(R.color.colorNavigation)

        // The tab type is index + 1, so the first title gets 1 and the third gets 3.
        titles.forEachIndexed { index, _ ->
            fragments.add(RecommendFragment().apply {
                arguments = Bundle().apply { putInt("BundleShopTabType", index + 1) }
            })
        }
        // Hands out the same prebuilt instances from fragments, and the count follows that list.
        ui.vp.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int) = fragments[position]
            override fun getItemCount() = fragments.size
        }

        // Registered before the mediator is attached, so the tab it selects during attach is
        // already styled. A selected tab gets 18sp bold text and a visible underline; an
        // unselected tab goes back to 15sp regular with the line gone.
        ui.tl.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.customView?.apply {
                    val tabTitle = findViewById<TextView>(R.id.tv_tab_title)
                    val lineView = findViewById<View>(R.id.view_line)
                    tabTitle.textSize = 18f
                    tabTitle.typeface = Typeface.DEFAULT_BOLD
                    lineView.visibility = View.VISIBLE
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.apply {
                    val tabTitle = findViewById<TextView>(R.id.tv_tab_title)
                    val lineView = findViewById<View>(R.id.view_line)
                    tabTitle.textSize = 15f
                    tabTitle.typeface = Typeface.DEFAULT
                    lineView.visibility = View.GONE
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })

        // Both flags are true, so tabs are rebuilt when the adapter changes and tab clicks scroll
        // the pager smoothly. Each tab gets a freshly inflated view titled from titles at its
        // position.
        TabLayoutMediator(ui.tl, ui.vp, true, true) { tab, titleIndex ->
            val view = LayoutInflater.from(requireContext()).inflate(R.layout.view_shop_tab, null)
            tab.customView = view
            view.findViewById<TextView>(R.id.tv_tab_title).text = titles[titleIndex]
        }.attach()
    }

    override fun initEventBus() {
        // Maps the user's channel to a page: 1 goes to page 1, 2 to page 2, and null or any other
        // value to page 0, with no animation.
        val observer = Observer<Unit> {
            val channel = UserHelper.userLiveData.value?.channel
            ui.vp.setCurrentItem(
                when (channel) {
                    1 -> 1
                    2 -> 2
                    else -> 0
                }, false
            )
        }
        // observeSticky also delivers an event posted before this subscription. It stays bound to
        // this fragment's lifecycle.
        arrayOf("is_first_open").forEach { tag ->
            val observable: Observable<Unit> = LiveEventBus.get(tag, Unit::class.java)
            observable.observeSticky(this, observer)
        }
    }

    /**
     * Opens the book search screen by its ARouter path, with no extras.
     */
    fun openSearch(){
        ARouter.getInstance().build("/search/BookSearchActivity").navigation()
    }
}
