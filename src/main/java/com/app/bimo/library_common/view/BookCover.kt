/*
 * Image view for book covers, with a data-binding attribute imageUrl.
 */
package com.app.bimo.library_common.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.BindingAdapter
import com.app.bimo.library_common.R
import com.app.bimo.library_common.binding.ImageBinding

/** Book cover: a placeholder shape until the cover image at the url has loaded. */
class BookCover @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {
    init {
        // Set once in init, so the background shows behind a missing or loading image.
        setBackgroundResource(R.drawable.common_bg_cover)
        scaleType = ScaleType.CENTER_CROP
    }

    /**
     * Loading is delegated to ImageBinding.loadImage, the same path the binding attribute uses.
     */
    fun setUrl(url: String?) = ImageBinding.loadImage(this, url)

    companion object {
        // Data binding needs binding adapters to be static, so @JvmStatic makes app:imageUrl call
        // this method.
        @JvmStatic
        @BindingAdapter("imageUrl")
        fun imageUrl(view: BookCover, url: String?) = view.setUrl(url)
    }
}
