/*
 * Binds each MineHomeBean into an item_user row through data binding; when a row has no binding,
 * convert leaves it as it is.
 */
package com.app.bimo.module_mine.ui.adapter

import com.app.bimo.module_mine.R
import com.app.bimo.module_mine.databinding.ItemUserBinding
import com.app.bimo.module_mine.model.bean.MineHomeBean
import com.app.bimo.module_mine.viewmodel.MineViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

class UserListAdapter(vm: MineViewModel) :
    BaseQuickAdapter<MineHomeBean, BaseDataBindingHolder<ItemUserBinding>>(R.layout.item_user) {
    override fun convert(holder: BaseDataBindingHolder<ItemUserBinding>, item: MineHomeBean) {
        holder.dataBinding?.let {
            it.item = item
            // Runs the binding right away so a reused row shows its new item at once.
            it.executePendingBindings()
        }
    }
}
