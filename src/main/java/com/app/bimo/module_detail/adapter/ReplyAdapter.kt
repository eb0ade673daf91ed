/*
 * Binds reply rows into item_reply and shows the first entry of each reply's own replyList in the
 * clParent box. The box is hidden when that list is empty. Otherwise it shows either an "@nickname
 * content" text or a status view, chosen by that entry's status. The payload overload with
 * REFRESH_LIKE rebinds just the comment variable.
 */
package com.app.bimo.module_detail.adapter

import android.view.View

import com.app.bimo.library_common.model.bean.CommentBean
import com.app.bimo.module_detail.R
import com.app.bimo.module_detail.databinding.ItemReplyBinding
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

class ReplyAdapter : BaseQuickAdapter<CommentBean, BaseDataBindingHolder<ItemReplyBinding>>(
    R.layout.item_reply
) {
    companion object {
        const val REFRESH_LIKE = 0
    }

    override fun convert(holder: BaseDataBindingHolder<ItemReplyBinding>, item: CommentBean) {
        val itemBinding = holder.dataBinding
        itemBinding?.comment = item
        // This check runs first so that first() below cannot throw on an empty list.
        if (item.replyList.isNullOrEmpty()) {
            itemBinding?.clParent?.visibility = View.GONE
        } else {
            itemBinding?.clParent?.visibility = View.VISIBLE
            item.replyList?.first()?.apply {
                // Any status other than 1 hides the text and shows tvParentStatus instead.
                if (this.status != 1) {
                    itemBinding?.tvParentComment?.visibility = View.GONE
                    itemBinding?.tvParentStatus?.visibility = View.VISIBLE
                } else {
                    itemBinding?.tvParentComment?.visibility = View.VISIBLE
                    itemBinding?.tvParentStatus?.visibility = View.GONE
                    itemBinding?.tvParentComment?.let {
                        // Builds two colored spans: for nickname "reader" and content "hi" the
                        // text reads "@reader hi", with the @name in color_32629E and the rest in
                        // color_999999.
                        SpanUtils.with(it)
                            .append("@${item.replyList?.first()?.nickname}")
                            .setForegroundColor(ColorUtils.getColor(R.color.color_32629E))
                            .append(" ${item.replyList?.first()?.content}")
                            .setForegroundColor(ColorUtils.getColor(R.color.color_999999))
                            .create()
                    }
                }
            }
        }
        itemBinding?.executePendingBindings()
    }

    override fun convert(
        holder: BaseDataBindingHolder<ItemReplyBinding>,
        item: CommentBean,
        payloads: List<Any>
    ) {
        super.convert(holder, item, payloads)
        val binding = holder.dataBinding
        // Payloads follow the same rule as in CommentAdapter: each must be an Int, and
        // REFRESH_LIKE only rebinds the comment.
        payloads.forEach {
            when (it as Int) {
                REFRESH_LIKE -> {
                    binding?.comment = item
                }
            }
        }
        binding?.executePendingBindings()
    }
}
