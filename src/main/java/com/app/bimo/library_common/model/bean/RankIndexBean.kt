/*
 * Names one rank list, with a check flag that exists only for the UI.
 */
package com.app.bimo.library_common.model.bean

/** 排行榜分类；选中态 check（界面用，也可写作 isCheck） */
class RankIndexBean(val moduleid: String = "", val name: String? = null) {
    @JvmField
    @Transient
    var check: Boolean = false

    var isCheck: Boolean
        get() = check
        set(value) {
            check = value
        }
}
