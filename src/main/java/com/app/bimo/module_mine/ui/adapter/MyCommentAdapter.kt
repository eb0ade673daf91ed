/*
 * Binds each CommentBean into an item_my_comment row through data binding. A full bind sets the
 * item and applies bindings at once. A partial bind checks only the first payload: the value 2
 * rebinds the same way, and any other value leaves the row as it is.
 */
package com.app.bimo.module_mine.ui.adapter

import com.app.bimo.library_common.model.bean.CommentBean
import com.app.bimo.module_mine.R
import com.app.bimo.module_mine.databinding.ItemMyCommentBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

class MyCommentAdapter : BaseQuickAdapter<CommentBean, BaseDataBindingHolder<ItemMyCommentBinding>>(
    R.layout.item_my_comment
) {

    override fun convert(holder: BaseDataBindingHolder<ItemMyCommentBinding>, item: CommentBean) {
        holder.dataBinding?.let {
            it.item = item
            // Applying bindings now instead of on the next frame keeps a recycled row from briefly
            // showing its old comment.
            it.executePendingBindings()
        }
    }

    override fun convert(
        holder: BaseDataBindingHolder<ItemMyCommentBinding>,
        item: CommentBean,
        payloads: List<Any>
    ) {
        when (payloads[0]) {
            2 -> {
                holder.dataBinding?.let {
                    it.item = item
                    it.executePendingBindings()
                }
            }
        }
    }
}
