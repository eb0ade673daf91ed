/*
 * Laid-out text for one reader page, plus the paragraph currently being spoken.
 */
package com.app.bimo.library_reader.entities

import com.app.bimo.library_common.model.bean.ChapterBean

/** 一行排好的文字：y 为基线，paragraph 为所属段落（标题为 -1） */
class TextLine(val text: String, val paragraph: Int, val y: Float)

/**
 * 一页；index 为章节内除整页广告外的页序（整页广告沿用前一页的序号），重新排版后据此找回阅读位置。
 */
class TextPage(val index: Int, val type: PageType, val chapter: ChapterBean, val lines: List<TextLine> = emptyList()) {
    /** 正在朗读的段落，-1 为无 */
    var speakParagraph = -1
        /**
         * Changed only through setSpeak and resetSpeak.
         */
        private set

    /** 本页的段落（段落序号 to 本页上的文字），供朗读 */
    val paragraphs: List<Pair<Int, String>>
        get() = lines.filter { it.paragraph >= 0 }.groupBy { it.paragraph }.map { (k, v) -> k to v.joinToString("") { it.text }.trim() }

    fun setSpeak(paragraphIndex: Int) {
        speakParagraph = paragraphIndex
    }

    fun resetSpeak() {
        speakParagraph = -1
    }
}
