/*
 * Tells DiffUtil that two comments are the same row when their commentId matches. A matched row is
 * redrawn only when its content, like count, like state, reply count or reply list differ.
 */
package com.app.bimo.module_detail.adapter.diff

import androidx.recyclerview.widget.DiffUtil
import com.app.bimo.library_common.model.bean.CommentBean

class CommentDiffCallback : DiffUtil.ItemCallback<CommentBean>() {
    override fun areItemsTheSame(oldItem: CommentBean, newItem: CommentBean) = oldItem.commentId == newItem.commentId

    /** CommentBean 以 commentId 判等，这里比较显示的内容 */
    override fun areContentsTheSame(oldItem: CommentBean, newItem: CommentBean) =
        oldItem.content == newItem.content && oldItem.laudNum == newItem.laudNum && oldItem.hadLaud == newItem.hadLaud &&
            oldItem.replyNum == newItem.replyNum && oldItem.replyList == newItem.replyList
}
