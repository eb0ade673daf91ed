/*
 * Shows a centred confirm popup for deleting a comment: cancel dismisses it, and confirm only
 * calls the callback set through onDelete.
 */
package com.app.bimo.module_mine.ui.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.app.bimo.module_mine.R
import com.lxj.xpopup.core.CenterPopupView

/** 删除评论确认；确定后由页面在删除结果返回时关闭 */
class DeleteMyCommentDialog(context: Context) : CenterPopupView(context) {
    private var onDelete: (() -> Unit)? = null

    /**
     * Returns the dialog so the callback can be chained after construction; with no callback set,
     * confirm does nothing.
     */
    fun onDelete(callback: () -> Unit) = apply { onDelete = callback }

    override fun getImplLayoutId() = R.layout.common_dialog_confirm

    override fun onCreate() {
        findViewById<TextView>(R.id.tv_title)!!.setText(R.string.delete_comment_tip)
        findViewById<View>(R.id.tv_cancel)!!.setOnClickListener { dismiss() }
        findViewById<View>(R.id.tv_confirm)!!.setOnClickListener { onDelete?.invoke() }
    }
}
