/*
 * Lists the replies under a comment, one line each in the form "nickname：content". The passed list
 * is copied with toMutableList, so later changes to the caller's list do not reach the adapter.
 */
package com.app.bimo.module_detail.adapter

import com.app.bimo.library_common.model.bean.CommentBean
import com.app.bimo.module_detail.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** 书评下的回复 */
class SecondaryCommentAdapter(data: List<CommentBean>) :
    BaseQuickAdapter<CommentBean, BaseViewHolder>(R.layout.item_secondary_comment, data.toMutableList()) {
    override fun convert(holder: BaseViewHolder, item: CommentBean) {
        holder.setText(R.id.tv_secondary, "${item.nickname}：${item.content}")
    }
}
