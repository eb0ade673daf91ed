/*
 * Response shapes for the detail screen: a paged list, a like result, a comment with its replies,
 * and the items of the detail page list.
 */
package com.app.bimo.module_detail.model.bean

import com.app.bimo.library_common.model.bean.CommentBean
import com.app.bimo.library_common.model.bean.NovelBean
import com.chad.library.adapter.base.entity.MultiItemEntity

class PageBean<T>(var total: Int = 0, val list: List<T> = emptyList())

/** 1 点赞 0 取消 */
class LikeBean(val status: Int = 0)

class CommentDetailBean(val comment: CommentBean? = null, val reply: PageBean<CommentBean>? = null)

/** 详情页列表项：书籍信息、书评、推荐书籍 */
class DetailItem(
    override val itemType: Int,
    var novel: NovelBean? = null,
    var comments: PageBean<CommentBean>? = null,
    var books: List<NovelBean>? = null,
) : MultiItemEntity {
    /**
     * itemType decides which of novel, comments or books is filled; getData in the detail view
     * model builds exactly one item of each type.
     */
    companion object {
        const val HEAD = 1
        const val COMMENT = 2
        const val RECOMMEND = 3
    }
}
