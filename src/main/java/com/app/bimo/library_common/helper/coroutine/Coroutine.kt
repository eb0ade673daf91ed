/*
 * Handlers are chained on a Coroutine, then start() launches it on the main dispatcher. It runs
 * onStart, then the block on its own context, then onSuccess or onError, with onFinally in every
 * case. invokeOnCompletion must be set before start(), which reads it at once; the other handlers
 * are read when the coroutine runs.
 */
package com.app.bimo.library_common.helper.coroutine

import android.os.Handler
import android.os.Looper
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * block 在 context（默认 IO）中执行；onStart/onSuccess/onError/onFinally/invokeOnCompletion 都在主线程回调。
 * 取消时不回调 onError。
 */
class Coroutine<T>(
    private val scope: CoroutineScope,
    private val context: CoroutineContext,
    private val block: suspend CoroutineScope.() -> T
) {
    companion object {
        /**
         * SupervisorJob keeps one failing task from cancelling the others. This scope is never
         * cancelled, so tasks on the default scope outlive any screen.
         */
        private val appScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        private val main = Handler(Looper.getMainLooper())

        fun <T> async(
            scope: CoroutineScope = appScope,
            context: CoroutineContext = Dispatchers.IO,
            block: suspend CoroutineScope.() -> T
        ): Coroutine<T> = Coroutine(scope, context, block)
    }

    private var start: (suspend CoroutineScope.() -> Unit)? = null
    private var success: (suspend CoroutineScope.(T) -> Unit)? = null
    private var error: (suspend CoroutineScope.(Throwable) -> Unit)? = null
    private var finally: (suspend CoroutineScope.() -> Unit)? = null
    private var completion: ((Throwable?) -> Unit)? = null

    fun onStart(block: suspend CoroutineScope.() -> Unit) = apply { start = block }

    fun onSuccess(block: suspend CoroutineScope.(T) -> Unit) = apply { success = block }

    fun onError(block: suspend CoroutineScope.(Throwable) -> Unit) = apply { error = block }

    fun onFinally(block: suspend CoroutineScope.() -> Unit) = apply { finally = block }

    fun invokeOnCompletion(block: (Throwable?) -> Unit) = apply { completion = block }

    fun start(): Coroutine<T> {
        scope.launch(Dispatchers.Main) {
            try {
                start?.invoke(this)
                val value = withContext(context) { block() }
                // onSuccess runs inside the try, so an exception it throws also reaches onError.
                success?.invoke(this, value)
            } catch (e: CancellationException) {
                // Rethrown so cancellation ends the coroutine as cancelled instead of being
                // reported as an error.
                throw e
            } catch (e: Throwable) {
                error?.invoke(this, e)
            } finally {
                finally?.invoke(this)
            }
        }.apply {
            // The job's completion handler may run on the thread that finished or cancelled the
            // job, so it is moved to the main thread when needed.
            completion?.let { c ->
                invokeOnCompletion { if (Looper.myLooper() == Looper.getMainLooper()) c(it) else main.post { c(it) } }
            }
        }
        return this
    }
}
