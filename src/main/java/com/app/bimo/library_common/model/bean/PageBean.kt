package com.app.bimo.library_common.model.bean

/** 分页接口的一页 */
class PageBean<T>(val list: List<T> = emptyList())
