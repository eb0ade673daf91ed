package com.app.bimo.module_read.ui.activity.menu

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.app.bimo.library_common.base.BaseApplication
import com.app.bimo.library_common.constant.ReadConfig
import com.app.bimo.library_common.ext.getPrefBoolean
import com.app.bimo.library_common.ext.getPrefInt
import com.app.bimo.library_common.helper.NightHelper
import com.app.bimo.module_read.R
import com.app.bimo.module_read.databinding.ViewReadMenuBinding
import com.app.bimo.module_read.helper.ReadHelper
import com.app.bimo.module_read.helper.SpeechHelper
import com.jeremyliao.liveeventbus.LiveEventBus

/** 阅读菜单：顶栏（返回、更多）、加入书架、底栏（上下章、目录、夜间、设置、自动翻页、听书、评论）；点空白处收起 */
class ReadMenu(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val ui = ViewReadMenuBinding.inflate(LayoutInflater.from(context), this, true)
    private val callback get() = context as Callback
    val menuRightOut: Animation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, 0, 0f, 0, 0f).apply { duration = 300 }
    /** 底部的设置弹窗，章节变化时刷新 */
    var footerDialog: StyleDialogFragment? = null
    /** 更多弹窗，菜单再次出入时关闭 */
    var morePopup: PopupWindow? = null
    val isShowing get() = isVisible
    private val night get() = BaseApplication.instance.getPrefBoolean("nightMode", false)

    init {
        setOnClickListener { runMenuOut() }
        ui.tvMore.setOnClickListener { callback.showMoreSetting() }
        ui.tvChapter.setOnClickListener { runMenuOut { callback.showChapter() } }
        ui.tvComment.setOnClickListener { runMenuOut { callback.showComment() } }
        ui.tvPrev.setOnClickListener { ReadHelper.moveToPrevChapter(upContent = true, toLast = false) }
        ui.tvNext.setOnClickListener { ReadHelper.moveToNextChapter(upContent = true) }
        ui.tvStyle.setOnClickListener { callback.showFontDialog() }
        ui.tvAuto.setOnClickListener { callback.autoPageStart() }
        ui.tvTts.setOnClickListener { runMenuOut { SpeechHelper.start(context) } }
        ui.tvNight.setOnClickListener { NightHelper.switchNightMode(context as Activity, !night, R.color.readMenuBackground) }
        ui.tvNight.text = if (night) "日间" else "夜间"
    }

    fun setInBookshelf(inBookshelf: Boolean) {
        ui.tvAddBookshelf.isVisible = !inBookshelf
    }

    fun runMenuIn() {
        morePopup?.dismiss()
        isVisible = true
        ui.header.translationY = -ui.header.height.toFloat()
        ui.bottom.translationY = ui.bottom.height.toFloat()
        ui.header.animate().translationY(0f).setDuration(200).start()
        ui.bottom.animate().translationY(0f).setDuration(200).start()
    }

    fun runMenuOut(onEnd: (() -> Unit)? = null) {
        morePopup?.dismiss()
        if (!isVisible) return onEnd?.invoke() ?: Unit
        ui.header.animate().translationY(-ui.header.height.toFloat()).setDuration(200).start()
        ui.bottom.animate().translationY(ui.bottom.height.toFloat()).setDuration(200).withEndAction {
            isInvisible = true
            onEnd?.invoke()
        }.start()
    }

    fun showFontDialog() = runMenuOut {
        footerDialog = StyleDialogFragment().also { it.show((context as FragmentActivity).supportFragmentManager, "StyleDialogFragment") }
    }

    /** 夜间用夜间配色，日间恢复保存的配色，并重绘阅读页 */
    fun onChangeNightMode() {
        ReadConfig.styleIndex = if (night) -1 else BaseApplication.instance.getPrefInt("styleIndex", 0)
        ui.tvNight.text = if (night) "日间" else "夜间"
        LiveEventBus.get<Int>("readUpdate").post(0)
    }

    interface Callback {
        fun autoPageStart()
        fun isSaveIntent(): Boolean
        fun setSaveIntent(isSaveIntent: Boolean)
        fun showComment()
        fun showChapter()
        fun showFontDialog()
        fun showMoreSetting()
    }
}
