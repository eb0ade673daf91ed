/*
 * Binding adapter that paints a CardView with the reader's ad background colour.
 */
package com.app.bimo.library_common.binding

import androidx.cardview.widget.CardView
import androidx.databinding.BindingAdapter
import com.app.bimo.library_common.constant.ReadConfig

object BindingAdapters {
    /** The flag only signals that the reader style changed; the colour comes from ReadConfig. */
    @JvmStatic
    @BindingAdapter("adBackgroundColor")
    fun adBackgroundColor(view: CardView, readConfigChanged: Boolean) {
        // The colour is read from ReadConfig on every call, so after a style switch the layout
        // must change the bound flag for the card to repaint.
        view.setCardBackgroundColor(ReadConfig.adBackgroundColor)
    }
}
