package com.app.bimo.module_read.ui.activity.menu

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

/** 首次阅读的点击区域说明（阅读视图同时画出三块区域），点任意处关闭 */
class ClickGuideDialog(context: Context, onDismiss: () -> Unit) : Dialog(context) {
    init {
        setContentView(TextView(context).apply {
            text = "点击左侧 上一页\n点击中间 呼出菜单\n点击右侧 下一页\n\n点击任意处关闭"
            setTextColor(Color.WHITE)
            textSize = 18f
            gravity = Gravity.CENTER
            setOnClickListener { dismiss() }
        })
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        setOnDismissListener { onDismiss() }
    }
}
