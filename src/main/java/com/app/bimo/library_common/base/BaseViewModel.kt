/*
 * ViewModel base that runs work through Coroutine.async and turns failures into text for the user.
 * execute defaults to viewModelScope on Dispatchers.IO, so unless the caller passes other values,
 * jobs run off the main thread and stop when the ViewModel is cleared. onError checks ApiException
 * first and IOException second. Any other error yields its own message, which may be null.
 */
package com.app.bimo.library_common.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.app.bimo.library_common.helper.coroutine.Coroutine
import com.app.bimo.library_common.helper.http.ApiException
import java.io.IOException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

open class BaseViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Both defaults can be overridden, for example with a screen's own scope or with
     * Dispatchers.Main for work that touches views.
     */
    fun <T> execute(
        scope: CoroutineScope = viewModelScope,
        context: CoroutineContext = Dispatchers.IO,
        block: suspend CoroutineScope.() -> T
    ): Coroutine<T> = Coroutine.async(scope, context, block)

    /** 错误转为提示文字：接口错误用服务端 msg，网络错误统一提示 */
    fun onError(e: Throwable): String? = when (e) {
        is ApiException -> e.msg
        is IOException -> "网络连接失败，请稍后重试"
        else -> e.message
    }
}
