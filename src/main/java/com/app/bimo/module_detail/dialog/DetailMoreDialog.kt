/*
 * Attached menu popup for the detail page whose only wired action is the feedback entry, supplied
 * through setFeedBackClick.
 */
package com.app.bimo.module_detail.dialog

import android.content.Context
import android.view.View
import com.app.bimo.module_detail.R
import com.lxj.xpopup.core.AttachPopupView

/** 详情页右上角菜单 */
class DetailMoreDialog(context: Context) : AttachPopupView(context) {
    /**
     * Stays null until setFeedBackClick is called; a tap before that does nothing.
     */
    private var feedBack: (() -> Unit)? = null

    override fun getImplLayoutId() = R.layout.dialog_detail_more

    override fun onCreate() {
        findViewById<View>(R.id.tv_feedback)!!.setOnClickListener { feedBack?.invoke() }
    }

    fun setFeedBackClick(callback: () -> Unit) = apply { feedBack = callback }
}
