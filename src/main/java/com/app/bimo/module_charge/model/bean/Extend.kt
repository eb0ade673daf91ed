package com.app.bimo.module_charge.model.bean

/** superscript 1 推荐、2 全年免费角标；isHot 1 热门 */
data class Extend(val superscript: Int = 0, val isHot: Int = 0)
