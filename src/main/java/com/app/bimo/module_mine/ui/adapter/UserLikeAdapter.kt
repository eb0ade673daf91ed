/*
 * Binds each UserLikeBean into an item_user_like row through data binding, setting the item and
 * applying bindings at once; a null binding skips both steps.
 */
package com.app.bimo.module_mine.ui.adapter

import com.app.bimo.module_mine.R
import com.app.bimo.module_mine.databinding.ItemUserLikeBinding
import com.app.bimo.module_mine.model.bean.UserLikeBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

class UserLikeAdapter :
    BaseQuickAdapter<UserLikeBean, BaseDataBindingHolder<ItemUserLikeBinding>>(
        R.layout.item_user_like
    ) {
    override fun convert(holder: BaseDataBindingHolder<ItemUserLikeBinding>, item: UserLikeBean) {
        holder.dataBinding?.item = item
        holder.dataBinding?.executePendingBindings()
    }


}
