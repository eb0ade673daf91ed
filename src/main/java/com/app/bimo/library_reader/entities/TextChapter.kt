/*
 * Holds a chapter together with its laid-out pages.
 */
package com.app.bimo.library_reader.entities

import com.app.bimo.library_common.model.bean.ChapterBean

/**
 * pages are in reading order and include any cover and ad pages.
 */
class TextChapter(val chapter: ChapterBean, val pages: List<TextPage>) {
    val pageSize: Int get() = pages.size
}
