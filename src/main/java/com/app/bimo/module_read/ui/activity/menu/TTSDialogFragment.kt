package com.app.bimo.module_read.ui.activity.menu

import android.widget.TextView
import com.app.bimo.library_common.base.BaseApplication
import com.app.bimo.library_common.ext.getPrefInt
import com.app.bimo.library_common.ext.putPrefInt
import com.app.bimo.module_read.helper.SpeechHelper
import com.app.bimo.module_read.service.BaseSpeechService

/** 听书中点屏幕弹出：语速、暂停 / 继续、退出听书 */
class TTSDialogFragment : MenuDialogFragment() {
    private lateinit var rate: TextView
    private lateinit var play: TextView

    override fun rows() = listOf(
        listOf(text("语速-") { rate(-1) }, text("").also { rate = it }, text("语速+") { rate(1) }),
        listOf(text("") { if (BaseSpeechService.isPlay()) SpeechHelper.pause() else SpeechHelper.resume() }.also { play = it },
            text("退出听书") {
                SpeechHelper.stop()
                dismiss()
            }),
    )

    override fun initView() {
        rate.text = "语速 ${BaseApplication.instance.getPrefInt("ttsRate", 10) / 10f}"
        play.text = if (BaseSpeechService.isPlay()) "暂停" else "继续"
    }

    private fun rate(d: Int) {
        BaseApplication.instance.putPrefInt("ttsRate", (BaseApplication.instance.getPrefInt("ttsRate", 10) + d).coerceIn(5, 20))
        SpeechHelper.upRate()
    }
}
