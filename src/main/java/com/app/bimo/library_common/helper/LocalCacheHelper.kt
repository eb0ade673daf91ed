/*
 * Stores response text in one file per key and reads it back either as a string or as a
 * Gson-parsed object.
 */
package com.app.bimo.library_common.helper

import com.app.bimo.library_common.base.BaseApplication
import com.blankj.utilcode.util.EncryptUtils
import com.google.gson.Gson
import java.io.File

/** 接口响应缓存：每个 key 一个文件，位于缓存目录 http/ 下 */
object LocalCacheHelper {
    /**
     * The file name is the MD5 hex of the key, so any key gives a valid file name and a repeated
     * key overwrites its file.
     */
    private fun file(key: String) = File(BaseApplication.instance.cacheDir, "http" + File.separator + EncryptUtils.encryptMD5ToString(key))

    fun put(key: String, value: String) {
        file(key).apply { parentFile?.mkdirs() }.writeText(value)
    }

    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(key: String, clazz: Class<T>): T? {
        // A missing file gives null.
        val text = file(key).takeIf { it.exists() }?.readText() ?: return null
        return if (clazz == String::class.java) text as T else Gson().fromJson(text, clazz)
    }
}
