package com.app.bimo.module_read.ui.activity.menu

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.app.bimo.module_read.databinding.ViewReadMenuBinding
import com.app.bimo.module_read.helper.ReadHelper
import com.app.bimo.module_read.ui.fragment.ChapterFragment

/** 阅读菜单：顶栏（返回、更多）、加入书架、底栏（上下章、目录、夜间、设置、自动翻页、听书、评论）；点空白处收起 */
class ReadMenu(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val ui = ViewReadMenuBinding.inflate(LayoutInflater.from(context), this, true)
    private val callback get() = context as Callback
    val menuRightOut: Animation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, 0, 0f, 0, 0f).apply { duration = 300 }
    var footerDialog: StyleDialogFragment? = null
    val isShowing get() = isVisible

    init {
        ChapterFragment.route()
        setOnClickListener { runMenuOut() }
        ui.tvMore.setOnClickListener { callback.showMoreSetting() }
        ui.tvChapter.setOnClickListener { runMenuOut { callback.showChapter() } }
        ui.tvComment.setOnClickListener { runMenuOut { callback.showComment() } }
        ui.tvPrev.setOnClickListener { ReadHelper.moveToPrevChapter(upContent = true, toLast = false) }
        ui.tvNext.setOnClickListener { ReadHelper.moveToNextChapter(upContent = true) }
    }

    fun setInBookshelf(inBookshelf: Boolean) {
        ui.tvAddBookshelf.isVisible = !inBookshelf
    }

    fun runMenuIn() {
        isVisible = true
    }

    fun runMenuOut(onEnd: (() -> Unit)? = null) {
        isVisible = false
        onEnd?.invoke()
    }

    fun showFontDialog() {}

    fun onChangeNightMode() {}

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
