package com.app.bimo.module_read.helper

import com.app.bimo.library_reader.entities.TextPage
import com.app.bimo.library_reader.page.PageFactory

/** 阅读视图的数据源：ReadHelper 的当前章节与相邻章节，翻页经由 ReadHelper 保存进度、跨章节 */
class ReadPageFactory : PageFactory {
    /**
     * Both are getters that are read again on every access, so each property reflects ReadHelper
     * after the last page or chapter move.
     */
    private val chapter get() = ReadHelper.curChapter
    private val index get() = ReadHelper.getSafePageIndex()

    override val curPage: TextPage? get() = chapter?.pages?.getOrNull(index)

    override val nextPage: TextPage?
        get() = chapter?.let { it.pages.getOrNull(index + 1) ?: ReadHelper.nextChapter?.pages?.firstOrNull() }

    override val msg: String? get() = ReadHelper.msg

    /**
     * Index 4 of a 12-page chapter gives "5/12". With no chapter the result is empty.
     */
    override val progress: String get() = chapter?.let { "${index + 1}/${it.pageSize}" } ?: ""

    override val hasNext: Boolean
        get() = chapter.let { it == null || index < it.pageSize - 1 || ReadHelper.chapterIndex < ReadHelper.chapterSize - 1 }

    override fun moveToNext(): Boolean {
        val c = chapter ?: return false
        // On the last page the move goes to the next chapter and returns ReadHelper's answer.
        // Otherwise the page index advances by one.
        if (index >= c.pageSize - 1) return ReadHelper.moveToNextChapter(true)
        ReadHelper.changePage(index + 1)
        return true
    }

    override fun moveToPrev(): Boolean {
        chapter ?: return false
        if (index <= 0) return ReadHelper.moveToPrevChapter(true)
        ReadHelper.changePage(index - 1)
        return true
    }
}
