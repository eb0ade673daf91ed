/*
 * Small helpers for toasts, colors, drawables, dp sizes, HTML text and visibility; the Fragment
 * and @JvmName variants delegate to the Context versions.
 */
package com.app.bimo.library_common.ext

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.text.Spanned
import android.view.View
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import com.app.bimo.library_common.base.BaseApplication

private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

/** 任意线程调用，在主线程弹出 */
fun Context.toastOnUi(message: CharSequence?) {
    // The toast is always built on the application instance, not on the receiver, so it never
    // keeps a reference to the receiver.
    val show = { Toast.makeText(BaseApplication.instance, message, Toast.LENGTH_SHORT).show() }
    if (Looper.myLooper() == Looper.getMainLooper()) show() else mainHandler.post(show)
}

fun Fragment.toastOnUi(message: CharSequence?) = BaseApplication.instance.toastOnUi(message)

fun Context.getCompatColor(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

fun Fragment.getCompatColor(@ColorRes id: Int): Int = requireContext().getCompatColor(id)

/**
 * The name avoids a JVM signature clash, because the Context extension above also compiles to a
 * static getCompatColor(Context, int).
 */
@JvmName("getCompatColorOf")
fun getCompatColor(context: Context, @ColorRes id: Int): Int = context.getCompatColor(id)

fun Fragment.getCompatDrawable(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(requireContext(), id)

val Int.dpToPx: Int
    get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/**
 * FROM_HTML_MODE_LEGACY separates block-level elements with two newlines.
 */
fun String.formHtml(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)

/** 颜色值转 "#RRGGBB"（忽略透明度），用于 HTML 的 font color */
val Int.toHexColor: String
    get() = String.format("#%06X", this and 0xFFFFFF)

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}
