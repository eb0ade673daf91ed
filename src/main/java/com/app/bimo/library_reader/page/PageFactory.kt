/*
 * Page source that ReadView reads for the current and next page and asks to turn pages.
 */
package com.app.bimo.library_reader.page

import com.app.bimo.library_reader.entities.TextPage

/** ReadView 的数据源：当前与相邻页、翻页 */
interface PageFactory {
    /** 当前页，章节未加载时为 null（此时显示 msg） */
    val curPage: TextPage?
    /** 下一页，下一章尚未加载时为 null */
    val nextPage: TextPage?
    val msg: String?
    /** 页脚的进度，如 "3/12" */
    val progress: String
    /** 本书还有下一页（下一章可能仍在加载） */
    val hasNext: Boolean

    /**
     * The Boolean result reports the outcome of the move.
     */
    fun moveToNext(): Boolean

    fun moveToPrev(): Boolean
}
