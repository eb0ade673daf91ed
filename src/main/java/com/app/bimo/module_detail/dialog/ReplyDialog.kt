/*
 * Bottom sheet with one text field whose hint names the reply target. The send button trims the
 * text and hands it to onSend, and closing the sheet calls onDismiss.
 */
package com.app.bimo.module_detail.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.app.bimo.library_common.ext.toastOnUi
import com.app.bimo.library_common.model.bean.CommentBean
import com.app.bimo.module_detail.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** 回复输入框：reply 为空时回复书评，否则回复该条回复；发送内容交给 onSend */
class ReplyDialog(
    activity: FragmentActivity,
    private val reply: CommentBean?,
    private val onSend: (content: String) -> Unit,
    private val onDismiss: () -> Unit
) : BottomSheetDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_reply, container, false).apply {
            val input = findViewById<EditText>(R.id.et_reply)!!
            input.hint = reply?.let { "回复 @${it.nickname}" } ?: "回复评论"
            findViewById<View>(R.id.tv_send)!!.setOnClickListener {
                // The text is trimmed first, so input made only of spaces counts as empty and
                // shows a toast instead of being sent.
                val content = input.text.toString().trim()
                // Sending does not close the sheet here; the caller decides when to dismiss it.
                if (content.isEmpty()) toastOnUi("请输入回复内容") else onSend(content)
            }
        }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Refers to the constructor's callback property, not this overriding method, and runs
        // after the framework's own dismiss handling.
        this.onDismiss.invoke()
    }
}
