/*
 * Pairs one chapter with the text loaded for it.
 */
package com.app.bimo.library_common.model.bean

data class ContentBean(
    /**
     * 章节信息
     */
    var chapter: ChapterBean,
    /**
     * 章节内容
     */
    var content: String
)
