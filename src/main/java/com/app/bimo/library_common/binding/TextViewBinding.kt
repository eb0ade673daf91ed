/*
 * Binding adapters that reformat text. Large numbers inside a string are shortened to 万 units, and
 * a summary is split into indented paragraphs. Both treat a null input as empty text.
 */
package com.app.bimo.library_common.binding

import android.widget.TextView
import androidx.databinding.BindingAdapter

object TextViewBinding {
    /**
     * Matches integers and decimals such as 12345 or 3.5; a sign is not part of the match.
     */
    private val number = Regex("\\d+(\\.\\d+)?")

    /** Numbers from 10000 up are shown in 万 with one decimal: "12345人在读" -> "1.2万人在读". */
    @JvmStatic
    @BindingAdapter("fixWanNum")
    fun fixWanNum(view: TextView, num: String?) {
        view.text = num?.replace(number) {
            val v = it.value.toDouble()
            // 9999 stays as it is. 20000 gives "2.0", which is trimmed to "2万". 99999 rounds to
            // "10.0" and becomes "10万".
            if (v < 10000) it.value else String.format("%.1f", v / 10000).removeSuffix(".0") + "万"
        } ?: ""
    }

    /** Each non-blank line of the summary becomes a paragraph indented by two full-width spaces. */
    @JvmStatic
    @BindingAdapter("formatSummary")
    fun formatSummary(view: TextView, summary: String?) {
        // Trims ordinary and full-width spaces from both ends before re-indenting, so existing
        // indentation is not doubled and blank lines are dropped.
        view.text = summary.orEmpty().lines().map { it.trim { c -> c.isWhitespace() || c == '\u3000' } }
            .filter { it.isNotEmpty() }.joinToString("\n") { "\u3000\u3000$it" }
    }
}
