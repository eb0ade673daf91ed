/*
 * Asks the user to confirm deleting a comment; the confirm lambda is built before the instance
 * exists, so it reads a one-slot array that onDelete fills later.
 */
package com.app.bimo.module_detail.dialog

import android.content.Context
import com.app.bimo.library_common.util.ConfirmPopupView

/** 删除评论确认；确定时回调 onDelete */
class DeleteCommentDialog private constructor(context: Context, private val action: Array<(() -> Unit)?>) :
    ConfirmPopupView(context, "确定删除这条评论吗？", null, false, { action[0]?.invoke() }, null) {
    constructor(context: Context) : this(context, arrayOfNulls(1))

    // Confirming before onDelete is set does nothing, because the slot is still null.
    fun onDelete(callback: (DeleteCommentDialog) -> Unit) = apply { action[0] = { callback(this) } }
}
