/*
 * Binds top-level CommentBean rows into item_comment and builds a nested reply list inside each
 * row from its replyList, using SecondaryCommentAdapter. Every full bind creates a new nested
 * adapter. A like change comes through the payload overload with REFRESH_LIKE, which rebinds only
 * the comment variable. Tapping a reply or the footer routes to the comment detail page by
 * commentId.
 */
package com.app.bimo.module_detail.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import com.app.bimo.library_common.model.bean.CommentBean
import com.app.bimo.library_common.util.ARouteUtil
import com.app.bimo.module_detail.R
import com.app.bimo.module_detail.databinding.ItemCommentBinding
import com.app.bimo.module_detail.databinding.ItemFindMoreCommentBinding
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

class CommentAdapter :
    BaseQuickAdapter<CommentBean, BaseDataBindingHolder<ItemCommentBinding>>(R.layout.item_comment) {
    companion object {
        /**
         * Payload value for a partial rebind, handled in the payload convert below.
         */
        const val REFRESH_LIKE = 0
    }

    /**
     * Only the commentId is passed, under the key BundleBookCommentId, to the
     * /read/bookCommentDetail route.
     */
    private fun openCommentDetail(commentListBean: CommentBean) {
        val bundle = Bundle()
        bundle.putString("BundleBookCommentId", commentListBean.commentId)
        ARouteUtil.router(context, "/read/bookCommentDetail", bundle)
    }

    override fun convert(holder: BaseDataBindingHolder<ItemCommentBinding>, item: CommentBean) {
        val itemBinding = holder.dataBinding
        itemBinding?.comment = item
        // A null or empty list hides rvReply but keeps whatever adapter it had before, since the
        // block below does not replace it then.
        if (item.replyList.isNullOrEmpty()) {
            itemBinding?.rvReply?.visibility = View.GONE
        } else {
            itemBinding?.rvReply?.visibility = View.VISIBLE
        }
        item.replyList?.apply {
            // With more than three replies in total, show up to the first three plus a footer with
            // the full count. For example, replyNum 10 puts 10 in the link text.
            if (item.replyNum ?: 0 > 3 && this.isNotEmpty()) {
                itemBinding?.rvReply?.adapter =
                    SecondaryCommentAdapter(this.take(3)).apply {
                        // The footer is inflated against rvReply with attach set to false, so it
                        // gets rvReply's layout params and is added only once, through
                        // addFooterView.
                        val viewBinding = ItemFindMoreCommentBinding.inflate(
                            LayoutInflater.from(this@CommentAdapter.context),
                            itemBinding?.rvReply,
                            false
                        )
                        SpanUtils.with(viewBinding.text)
                            .append("查看共${item.replyNum}条回复")
                            .setForegroundColor(ColorUtils.getColor(R.color.color_32629E)).append(" ")
                            .appendImage(R.drawable.ic_detail_more_reply, 2).create()
                        this.addFooterView(viewBinding.root)
                        viewBinding.text.setOnClickListener { openCommentDetail(item) }
                        this.setOnItemClickListener { _, _, _ -> openCommentDetail(item) }
                    }
            } else {
                // Otherwise the whole reply list is shown with no footer, and any row still opens
                // the detail page.
                itemBinding?.rvReply?.adapter =
                    SecondaryCommentAdapter(this).apply {
                        this.setOnItemClickListener { _, _, _ -> openCommentDetail(item) }
                    }
            }
        }

        itemBinding?.executePendingBindings()
    }

    override fun convert(
        holder: BaseDataBindingHolder<ItemCommentBinding>,
        item: CommentBean,
        payloads: List<Any>
    ) {
        super.convert(holder, item, payloads)
        val binding = holder.dataBinding
        // Each payload must be an Int or the cast throws; REFRESH_LIKE resets the comment variable
        // so its bound views refresh without rebuilding the nested reply list.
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
