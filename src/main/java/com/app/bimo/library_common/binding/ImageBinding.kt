/*
 * Loads images into ImageViews for data binding. A cache hit is shown at once; a miss is fetched
 * over HTTP on a pool of three threads and the result is posted back to the main thread. A view
 * may be rebound to another url before its download ends, so a per-view record of the latest url
 * decides whether a finished bitmap is still wanted.
 */
package com.app.bimo.library_common.binding

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.util.LruCache
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import java.net.HttpURLConnection
import java.net.URL
import java.util.WeakHashMap
import java.util.concurrent.Executors

object ImageBinding {
    /**
     * At most three downloads run at once; further ones wait in the queue.
     */
    private val pool = Executors.newFixedThreadPool(3)
    private val main = Handler(Looper.getMainLooper())
    /**
     * This LruCache counts entries, not bytes, so it keeps up to 40 bitmaps whatever their size.
     */
    private val cache = LruCache<String, Bitmap>(40)
    /** The url each view should show now; a load that finishes for an older url is dropped. */
    private val wanted = WeakHashMap<ImageView, String>()

    /** Loads the image at url on a background thread and sets it; a null or empty url clears the image. */
    @JvmStatic
    @BindingAdapter("loadImage")
    fun loadImage(view: ImageView, url: String?) {
        // Recorded first, even for a null or cached url, so any older download for this view sees
        // a different url and is dropped.
        wanted[view] = url
        if (url.isNullOrEmpty()) return view.setImageDrawable(null)
        cache.get(url)?.let { return view.setImageBitmap(it) }
        // Clears the old picture while the new one loads, so a recycled view never shows the
        // previous item's image.
        view.setImageDrawable(null)
        pool.execute {
            val bitmap = try {
                (URL(url).openConnection() as HttpURLConnection).run {
                    connectTimeout = 10_000
                    readTimeout = 15_000
                    // disconnect runs whether decoding succeeds or throws.
                    try { inputStream.use { BitmapFactory.decodeStream(it) } } finally { disconnect() }
                }
            } catch (e: Exception) {
                // Any failure, including a timeout or a stream that cannot be decoded, gives null,
                // and the view keeps its cleared image.
                null
            } ?: return@execute
            // LruCache is thread-safe, so the worker thread can write to it.
            cache.put(url, bitmap)
            // The check drops the bitmap if the view was rebound in the meantime. For example, if
            // url A finishes after the view was bound to B, wanted holds B and A's bitmap is not
            // shown.
            main.post { if (wanted[view] == url) view.setImageBitmap(bitmap) }
        }
    }
}
