package com.app.bimo.module_read.model.bean

/** 朗读位置：当前章节的页与段落 */
data class SpeakContent(val pageIndex: Int, val paragraphIndex: Int)
