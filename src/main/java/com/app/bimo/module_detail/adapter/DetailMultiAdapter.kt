/*
 * Shows a book page as one RecyclerView of DetailItem rows: a header, a comment block and a
 * recommendation block. The comment and recommend rows each hold a nested list that is wired once,
 * when the holder is created, to one shared child adapter. convert then only pushes the row's data
 * into that adapter, so every row of the same type shares one data set.
 */
package com.app.bimo.module_detail.adapter

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.app.bimo.library_common.model.bean.NovelBean
import com.app.bimo.library_common.view.BookCover
import com.app.bimo.module_detail.R
import com.app.bimo.module_detail.databinding.ItemTypeDetailBinding
import com.app.bimo.module_detail.model.bean.DetailItem
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** 详情页：书籍信息（ItemTypeDetailBinding）、书评（CommentAdapter）、推荐书籍（recommondBookAdapter） */
class DetailMultiAdapter : BaseMultiItemQuickAdapter<DetailItem, BaseViewHolder>() {
    val commentAdapter = CommentAdapter()
    /**
     * One shared adapter serves every recommend row, and convert replaces its whole list with
     * setList.
     */
    val recommondBookAdapter = object : BaseQuickAdapter<NovelBean, BaseViewHolder>(R.layout.item_recommend_book) {
        override fun convert(holder: BaseViewHolder, item: NovelBean) {
            holder.getView<BookCover>(R.id.iv_cover).setUrl(item.cover)
            holder.setText(R.id.tv_name, item.novelName)
        }
    }
    /**
     * Stays null until setOnMoreComment is called, so a more-comments tap before then does
     * nothing.
     */
    private var onMoreComment: (() -> Unit)? = null

    init {
        addItemType(DetailItem.HEAD, R.layout.item_type_detail)
        addItemType(DetailItem.COMMENT, R.layout.item_detail_comment)
        addItemType(DetailItem.RECOMMEND, R.layout.item_detail_recommend)
    }

    fun setOnMoreComment(listener: () -> Unit) {
        onMoreComment = listener
    }

    /**
     * Runs once per created holder, so the nested adapters and the click listener are attached
     * once rather than on every convert.
     */
    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        when (viewType) {
            DetailItem.COMMENT -> {
                viewHolder.getView<RecyclerView>(R.id.rv_comment).adapter = commentAdapter
                viewHolder.getView<android.view.View>(R.id.tv_more_comment).setOnClickListener { onMoreComment?.invoke() }
            }
            DetailItem.RECOMMEND -> viewHolder.getView<RecyclerView>(R.id.rv_recommend).adapter = recommondBookAdapter
        }
    }

    override fun convert(holder: BaseViewHolder, item: DetailItem) {
        when (item.itemType) {
            // DataBindingUtil.bind returns the row's binding, and ?.run skips the row if none
            // exists. executePendingBindings applies the novel now rather than on the next frame.
            DetailItem.HEAD -> DataBindingUtil.bind<ItemTypeDetailBinding>(holder.itemView)?.run {
                novel = item.novel
                executePendingBindings()
            }
            DetailItem.COMMENT -> {
                // If comments is null, the title reads 书评（0）.
                holder.setText(R.id.tv_comment_title, "书评（${item.comments?.total ?: 0}）")
                commentAdapter.setDiffNewData(item.comments?.list?.toMutableList())
            }
            else -> recommondBookAdapter.setList(item.books)
        }
    }
}
