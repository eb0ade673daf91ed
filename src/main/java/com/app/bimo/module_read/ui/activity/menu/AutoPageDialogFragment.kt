package com.app.bimo.module_read.ui.activity.menu

import android.widget.TextView
import com.app.bimo.library_common.base.BaseApplication
import com.app.bimo.library_common.constant.ReadConfig
import com.app.bimo.library_common.ext.putPrefInt

/** 自动翻页中点屏幕弹出：调速度（ReadConfig.autoSpeed，0 最快）、退出自动翻页 */
class AutoPageDialogFragment : MenuDialogFragment() {
    private val callback get() = activity as Callback
    private lateinit var speed: TextView

    override fun rows() = listOf(
        listOf(text("慢") { speed(1) }, text("").also { speed = it }, text("快") { speed(-1) }),
        listOf(text("退出自动翻页") {
            callback.autoPageStop()
            dismiss()
        }),
    )

    override fun initView() {
        speed.text = "速度 ${10 - ReadConfig.autoSpeed}"
    }

    private fun speed(d: Int) {
        BaseApplication.instance.putPrefInt("autoSpeed", (ReadConfig.autoSpeed + d).coerceIn(0, 9))
        callback.resetAutoSpeed()
    }

    interface Callback {
        fun autoPageStop()
        fun resetAutoSpeed()
    }
}
