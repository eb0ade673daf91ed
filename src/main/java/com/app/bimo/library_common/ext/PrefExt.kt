/*
 * Every function ignores its receiver and goes through prefs. Writes use apply(), which updates
 * memory at once and saves to disk in the background, so a read right after a put sees the new
 * value.
 */
package com.app.bimo.library_common.ext

import android.content.Context
import android.content.SharedPreferences
import com.app.bimo.library_common.base.BaseApplication

/**
 * 应用唯一的偏好文件；总是经由 BaseApplication.instance 读写（接收者可能尚未 attach，例如属性初始化时）
 */
private val prefs: SharedPreferences
    get() = BaseApplication.instance.getSharedPreferences("bimo_prefs", Context.MODE_PRIVATE)

fun Context.getPrefBoolean(key: String, defValue: Boolean = false): Boolean = prefs.getBoolean(key, defValue)

@JvmName("getPrefBooleanOf")
fun getPrefBoolean(context: Context, key: String, defValue: Boolean): Boolean = context.getPrefBoolean(key, defValue)

fun Context.getPrefString(key: String, defValue: String? = null): String? = prefs.getString(key, defValue)

fun Context.getPrefInt(key: String, defValue: Int = 0): Int = prefs.getInt(key, defValue)

fun Context.putPrefInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

fun Context.putPrefBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

/**
 * A null value removes the key, as SharedPreferences.Editor.putString does for null.
 */
fun Context.putPrefString(key: String, value: String?) = prefs.edit().putString(key, value).apply()

/**
 * Renamed for the same JVM signature clash with the extension above.
 */
@JvmName("putPrefStringOf")
fun putPrefString(context: Context, key: String, value: String?) = context.putPrefString(key, value)

fun Context.removePref(key: String) = prefs.edit().remove(key).apply()
