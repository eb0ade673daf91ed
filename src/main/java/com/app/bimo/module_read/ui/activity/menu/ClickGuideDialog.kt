package com.app.bimo.module_read.ui.activity.menu

import android.app.Dialog
import android.content.Context

class ClickGuideDialog(context: Context, onDismiss: () -> Unit) : Dialog(context) {
    init {
        setOnDismissListener { onDismiss() }
    }
}
