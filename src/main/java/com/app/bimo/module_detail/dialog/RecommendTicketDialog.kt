/*
 * Bottom popup that states how many recommendation tickets remain and passes a vote tap to
 * onRecommend.
 */
package com.app.bimo.module_detail.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.app.bimo.module_detail.R
import com.lxj.xpopup.core.BottomPopupView

/** 推荐票：剩余张数、今日是否已投，投票回调 onRecommend */
class RecommendTicketDialog(context: Context, private val recommendNum: Int, private val isRecommend: Boolean, private val onRecommend: () -> Unit) :
    BottomPopupView(context) {
    override fun getImplLayoutId() = R.layout.dialog_recommend_ticket

    override fun onCreate() {
        // Example: 3 tickets with isRecommend true gives "本月剩余推荐票 3 张，今日已投过本书"; with false the
        // second clause is left out.
        findViewById<TextView>(R.id.tv_ticket_tip)!!.text = "本月剩余推荐票 $recommendNum 张" + if (isRecommend) "，今日已投过本书" else ""
        findViewById<View>(R.id.tv_vote)!!.setOnClickListener { onRecommend() }
    }
}
