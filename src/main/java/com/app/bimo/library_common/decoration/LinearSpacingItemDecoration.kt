/*
 * getItemOffsets and onDraw both ask hasDivider. The gap reserved under a child and the bar
 * painted in it therefore always cover the same items.
 */
package com.app.bimo.library_common.decoration

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView

/**
 * Divider of a vertical list: spacePx below each item, painted in color, inset by paddingPx on
 * both sides; the last item gets none when drawLast is false.
 */
class LinearSpacingItemDecoration(
    private val spacePx: Int,
    @ColorInt color: Int,
    private val drawLast: Boolean = true,
    private val paddingPx: Int = 0
) : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply { this.color = color }

    /**
     * Example with 5 items: with drawLast false, only positions 0 to 3 get dividers. A child at
     * NO_POSITION, such as one being removed, gets none, and with no adapter only drawLast can
     * allow one.
     */
    private fun hasDivider(view: View, parent: RecyclerView): Boolean {
        val position = parent.getChildAdapterPosition(view)
        return position != RecyclerView.NO_POSITION && (drawLast || position < (parent.adapter?.itemCount ?: 0) - 1)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, if (hasDivider(view, parent)) spacePx else 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft + paddingPx
        val right = parent.width - parent.paddingRight - paddingPx
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDivider(child, parent)) continue
            // The bar starts below the child's bottom margin and follows translationY, so it moves
            // with the child during item animations.
            val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin + child.translationY.toInt()
            c.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), (top + spacePx).toFloat(), paint)
        }
    }
}
