/*
 * Gives the book folder path under the app cache directory; the folder is not created here.
 */
package com.app.bimo.library_common.helper

import android.content.Context
import java.io.File

object CacheHelper {
    /** 章节正文缓存目录，以分隔符结尾 */
    fun getBookCachePath(context: Context): String = context.cacheDir.absolutePath + File.separator + "book" + File.separator
}
