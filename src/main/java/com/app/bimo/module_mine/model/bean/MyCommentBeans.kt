/*
 * Hold a like result's status and one page of items with its total count.
 */
package com.app.bimo.module_mine.model.bean

/** 点赞结果：1 = 点赞，0 = 取消 */
class LaudBean(val status: Int = 0)

class PageBean<T>(val total: Int = 0, val list: List<T> = emptyList())
