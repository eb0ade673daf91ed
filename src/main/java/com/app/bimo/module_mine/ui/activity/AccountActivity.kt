/*
 * Shows the book-coin account with one tab per record type, and every tab is an AccountTabFragment
 * that shares this activity's AccountViewModel. The activity loads the balance itself and leaves
 * each tab to load its own records. A pay_success event reloads the balance and the charge list,
 * so a finished payment shows up at once.
 */
package com.app.bimo.module_mine.ui.activity

import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentPagerAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.bimo.library_common.base.BaseVMActivity
import com.app.bimo.library_common.binding.onSingleClick
import com.app.bimo.library_common.util.ARouteUtil
import com.app.bimo.module_mine.R
import com.app.bimo.module_mine.databinding.ActivityAccountBinding
import com.app.bimo.module_mine.ui.fragment.AccountTabFragment
import com.app.bimo.module_mine.viewmodel.AccountViewModel
import com.jeremyliao.liveeventbus.LiveEventBus

/** 书币账户：余额，充值记录与消费记录 */
@Route(path = "/module_mine/book_coin_ticket")
class AccountActivity : BaseVMActivity<ActivityAccountBinding, AccountViewModel>() {
    override val vm: AccountViewModel by viewModels()
    override val layoutId = R.layout.activity_account

    override fun initView() {
        initToolbar(ui.toolbar, R.string.account_title)
        val titles = resources.getStringArray(R.array.account_tabs)
        ui.viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = titles.size
            // Each page gets a new fragment whose type is its position, so account_tabs must list
            // charge first and consume second to match AccountTabFragment.
            override fun getItem(position: Int) = AccountTabFragment().apply { arguments = bundleOf("type" to position) }
            override fun getPageTitle(position: Int) = titles[position]
        }
        ui.tabLayout.setupWithViewPager(ui.viewPager)
    }

    override fun initEvent() {
        ui.tvCharge.onSingleClick { ARouteUtil.router(this, "/module_charge/book_charge") }
    }

    override fun initEventBus() {
        LiveEventBus.get<Bundle>("pay_success").observe(this) {
            vm.loadAccount()
            // Only type 0 is reloaded because a payment adds a charge record, and the consume tab
            // keeps its current list.
            vm.loadRecords(0)
        }
    }

    override fun initData() {
        ui.vm = vm
        vm.loadAccount()
    }
}
