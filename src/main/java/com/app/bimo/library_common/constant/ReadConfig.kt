/*
 * Reader appearance state, shared as a singleton. styleIndex picks a background and text colour
 * pair, any negative value selects the night pair, and every colour getter derives from that pair
 * on each call. Text size, line spacing, page animation, auto speed and brightness are stored in
 * preferences through BaseApplication.instance, so they persist across runs. styleIndex and
 * headerPaddingTop live in memory only and reset to 0 with the process. The ad colour blends 5%
 * toward white at night and toward black by day.
 */
package com.app.bimo.library_common.constant

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.core.graphics.ColorUtils
import com.app.bimo.library_common.base.BaseApplication
import com.app.bimo.library_common.ext.getPrefInt
import com.app.bimo.library_common.ext.putPrefInt

/** 阅读设置；styleIndex 为当前配色（-1 夜间），自动翻页速度与亮度保存在偏好中 */
object ReadConfig {
    /** 日间配色：背景色 to 文字色 */
    private val styles = listOf(
        0xFFF6F1E7.toInt() to 0xFF333333.toInt(),
        0xFFE6F0DC.toInt() to 0xFF2F3A2B.toInt(),
        0xFFF9E9EC.toInt() to 0xFF3D2C30.toInt(),
        0xFFE1EBF5.toInt() to 0xFF27323D.toInt(),
    )
    /**
     * Used for any negative styleIndex, not just -1.
     */
    private val nightStyle = 0xFF1B1B1D.toInt() to 0xFF7D7D80.toInt()

    /**
     * A change takes effect at the next read of any colour getter; nothing is notified.
     */
    var styleIndex = 0
    var headerPaddingTop = 0

    /**
     * An index past the end of the list falls back to the first style, so styleIndex 7 gives the
     * first background and text colours.
     */
    private val style get() = if (styleIndex < 0) nightStyle else styles.getOrElse(styleIndex) { styles[0] }

    val backgroundMean: Int get() = style.first

    /** 日间各配色的背景色 */
    val styleColors: List<Int> get() = styles.map { it.first }

    val textColor: Int get() = style.second

    /** 广告卡片底色：背景色稍作区分 */
    val adBackgroundColor: Int
        get() = ColorUtils.blendARGB(backgroundMean, if (styleIndex < 0) Color.WHITE else Color.BLACK, 0.05f)

    /**
     * Creates a new drawable on every call.
     */
    fun background(): Drawable = ColorDrawable(backgroundMean)

    /** 自动翻页速度 0..9 */
    val autoSpeed: Int get() = BaseApplication.instance.getPrefInt("autoSpeed", 4)

    /** 手动亮度 0..255 */
    val brightnessProgress: Float get() = BaseApplication.instance.getPrefInt("brightnessProgress", 128).toFloat()

    /** 正文字号（sp） */
    var textSize: Int
        get() = BaseApplication.instance.getPrefInt("textSize", 18)
        set(value) = BaseApplication.instance.putPrefInt("textSize", value)

    /** 行距：行高为字高的 lineSpacing / 10 倍 */
    var lineSpacing: Int
        get() = BaseApplication.instance.getPrefInt("lineSpacing", 15)
        set(value) = BaseApplication.instance.putPrefInt("lineSpacing", value)

    /** 正文左右边距（dp） */
    const val padding = 20

    /** 翻页动画：0 平移，1 无 */
    var pageAnim: Int
        get() = BaseApplication.instance.getPrefInt("pageAnim", 0)
        set(value) = BaseApplication.instance.putPrefInt("pageAnim", value)
}
