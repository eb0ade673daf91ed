/*
 * Binds each NovelBean to one search-result row, colouring every case-insensitive occurrence of
 * the current keyword in the title and author with the accent colour. setKeyword only stores the
 * word, and convert reads it at bind time, so rows already on screen keep their old highlighting
 * until they are bound again.
 */
package com.app.bimo.module_search.adapter

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.app.bimo.library_common.ext.getCompatColor
import com.app.bimo.library_common.model.bean.NovelBean
import com.app.bimo.library_common.view.BookCover
import com.app.bimo.module_search.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** 搜索结果，书名和作者中的搜索词高亮 */
class SearchResultAdapter : BaseQuickAdapter<NovelBean, BaseViewHolder>(R.layout.item_search_result) {
    private var keyword = ""

    fun setKeyword(key: String) {
        keyword = key
    }

    override fun convert(holder: BaseViewHolder, item: NovelBean) {
        holder.getView<BookCover>(R.id.iv_cover).setUrl(item.cover)
        // A null author becomes an empty string, so that row gets no span.
        holder.setText(R.id.tv_name, highlight(item.novelName))
            .setText(R.id.tv_author, highlight(item.authorName.orEmpty()))
            .setText(R.id.tv_summary, item.summary)
    }

    private fun highlight(text: String) = SpannableString(text).apply {
        // An empty keyword starts at -1 and adds no span. Otherwise indexOf would match at the
        // same index forever, because i + 0 never advances.
        var i = if (keyword.isEmpty()) -1 else text.indexOf(keyword, ignoreCase = true)
        while (i >= 0) {
            setSpan(ForegroundColorSpan(context.getCompatColor(R.color.colorAccent)), i, i + keyword.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The next search resumes after the previous match, so matches never overlap: "aa" in
            // "aaa" colours only 0..2.
            i = text.indexOf(keyword, i + keyword.length, ignoreCase = true)
        }
    }
}
