/*
 * Builds and shows centre confirm popups through the XPopup library. buildBaseConfirmDialog wraps
 * a ConfirmPopupView in a builder that ignores back presses and outside taps, so only its buttons
 * close it. The popup fills a title, an optional content line and two buttons from its constructor
 * arguments, and runs the callbacks on tap. The returned popup must still have show() called on
 * it.
 */
package com.app.bimo.library_common.util

import android.content.Context
import android.view.View
import android.widget.TextView
import com.app.bimo.library_common.R
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView

/**
 * Passes no button texts, so the layout's own button labels are used.
 */
object DialogUtil {
    /** Centre confirm popup; it closes only through its buttons. */
    fun buildBaseConfirmDialog(
        context: Context,
        title: CharSequence?,
        content: CharSequence? = null,
        isHideCancel: Boolean = false,
        onConfirm: (() -> Unit)? = null,
        onCancel: (() -> Unit)? = null
    ): BasePopupView = XPopup.Builder(context)
        .dismissOnBackPressed(false)
        .dismissOnTouchOutside(false)
        .asCustom(ConfirmPopupView(context, title, content, isHideCancel, onConfirm, onCancel))
}

/** Title, optional content, cancel and confirm; confirm leaves the popup open when the builder set autoDismiss(false). */
open class ConfirmPopupView(
    context: Context,
    private val title: CharSequence?,
    private val content: CharSequence?,
    private val isHideCancel: Boolean,
    private val onConfirm: (() -> Unit)?,
    private val onCancel: (() -> Unit)?,
    private val confirmText: CharSequence? = null,
    private val cancelText: CharSequence? = null
) : CenterPopupView(context) {
    /**
     * The layout must contain tv_title, tv_content, tv_cancel and tv_confirm.
     */
    override fun getImplLayoutId(): Int = R.layout.common_dialog_confirm

    /**
     * Throws if the layout lacks the id.
     */
    private fun text(id: Int): TextView = findViewById(id)!!

    /**
     * Runs when XPopup creates the content, after the layout is inflated, so the views can be
     * found here.
     */
    override fun onCreate() {
        text(R.id.tv_title).text = title
        text(R.id.tv_content).apply {
            text = content
            // Null or empty content hides the line, leaving the title alone above the buttons.
            visibility = if (content.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        text(R.id.tv_cancel).apply {
            // A null cancelText keeps the layout's label.
            if (cancelText != null) text = cancelText
            // Hiding cancel leaves confirm as the only way out, since back and outside taps are
            // off in buildBaseConfirmDialog.
            visibility = if (isHideCancel) View.GONE else View.VISIBLE
            setOnClickListener {
                // Cancel always dismisses first and then runs the callback.
                dismiss()
                onCancel?.invoke()
            }
        }
        text(R.id.tv_confirm).apply {
            if (confirmText != null) text = confirmText
            setOnClickListener {
                // With autoDismiss off, confirm runs onConfirm only and the popup stays open until
                // the caller dismisses it.
                if (popupInfo.autoDismiss) dismiss()
                onConfirm?.invoke()
            }
        }
    }
}
