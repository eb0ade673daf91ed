/*
 * Shows one record list of the account page. It reads its type from the arguments and shares the
 * activity's AccountViewModel, so a reload started by the activity updates the same LiveData this
 * tab observes.
 */
package com.app.bimo.module_mine.ui.fragment

import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.bimo.library_common.base.BaseVMFragment
import com.app.bimo.module_mine.R
import com.app.bimo.module_mine.databinding.FragmentAccountTabBinding
import com.app.bimo.module_mine.ui.adapter.RecordAdapter
import com.app.bimo.module_mine.viewmodel.AccountViewModel

/** 账户页的一个标签：type 0 充值记录，1 消费记录 */
class AccountTabFragment : BaseVMFragment<FragmentAccountTabBinding, AccountViewModel>() {
    override val layoutID = R.layout.fragment_account_tab
    override val vm: AccountViewModel by activityViewModels()

    override fun immersionBarEnabled() = false

    override fun initView() {
        val type = requireArguments().getInt("type")
        val adapter = RecordAdapter<Any>(if (type == 0) R.layout.item_charge else R.layout.item_consume, getString(R.string.account_no_record))
        ui.rvList.layoutManager = LinearLayoutManager(context)
        ui.rvList.adapter = adapter
        // type is used as an index into records, so only 0 and 1 work. viewLifecycleOwner stops
        // updates when the view is destroyed, and each new view asks for the load again.
        vm.records[type].observe(viewLifecycleOwner) { adapter.show(it) }
        vm.loadRecords(type)
    }
}
