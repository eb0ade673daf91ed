/*
 * Holds a book comment or reply, with its replies nested in replyList. Equality and hashing use
 * only commentId, so changed fields such as laudNum or hadLaud do not affect matching.
 */
package com.app.bimo.library_common.model.bean

/** 书评 / 回复；以 commentId 判等（点赞等改动后仍能在集合中找到同一条） */
data class CommentBean(
    var commentId: String? = null,
    var novelid: String? = null,
    var novelName: String? = null,
    var authorName: String? = null,
    var cover: String? = null,
    var nickname: String? = null,
    var content: String? = null,
    var laudNum: Int? = 0,
    var hadLaud: Int = 0,
    var replyNum: Int? = 0,
    var replyList: List<CommentBean>? = null,
    /** 1 = 自己的评论（可删除） */
    var status: Int = 0,
) {
    override fun equals(other: Any?) = other is CommentBean && other.commentId == commentId

    /**
     * Kept consistent with equals by hashing only commentId; a null id hashes to 0.
     */
    override fun hashCode() = commentId.hashCode()
}
