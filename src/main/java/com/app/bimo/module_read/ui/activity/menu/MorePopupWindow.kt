/*
 * Pops up a small reader menu whose only wired action opens the detail page for the book held in
 * ReadHelper.novel. The binding is inflated once at construction, and the init block sets the
 * content and touch flags before the listener is attached. A tap on the book-info item dismisses
 * the popup, then runs the caller's close callback, then navigates.
 */
package com.app.bimo.module_read.ui.activity.menu

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.alibaba.android.arouter.launcher.ARouter
import com.app.bimo.module_read.R
import com.app.bimo.module_read.databinding.ViewPopupMoreBinding
import com.app.bimo.module_read.helper.ReadHelper

class MorePopupWindow(private val context: Context, var close: (() -> Unit)) : PopupWindow(
    LinearLayout.LayoutParams.WRAP_CONTENT,
    LinearLayout.LayoutParams.WRAP_CONTENT
) {

    private val ui = ViewPopupMoreBinding.inflate(LayoutInflater.from(context))

    init {
        contentView = ui.root

        isTouchable = true
        // With outside touches off and focus off, a tap elsewhere does not dismiss the popup, so
        // only the dismiss() in the click handler closes it.
        isOutsideTouchable = false
        isFocusable = false

        animationStyle = R.style.PopupWindowScaleAnimation

        initEvent()
    }

    private fun initEvent() {
        ui.tvBookInfo.setOnClickListener {
            dismiss()
            close()

            // The detail page reads only NovelId (BundleNovelFrom, once sent for nonzero novelFrom, was never read).
            if (ReadHelper.novel.novelFrom == 0) {
                ARouter.getInstance().build("/read/bookDetail")
                    .withString("NovelId", ReadHelper.novel.novelid)
                    .navigation(context)
            } else {
                ARouter.getInstance().build("/read/bookDetail")
                    .withString("NovelId", ReadHelper.novel.novelid)
                    .navigation(context)
            }
        }
    }

}
