package com.app.bimo.library_common.view.dialog

import android.content.Context
import com.app.bimo.library_common.R
import com.app.bimo.library_common.util.ConfirmPopupView

/** Asks, on leaving the reader, whether to add the book to the shelf: yes gives onResult(true), no onResult(false). */
class AddBookshelfDialog(context: Context, onResult: (Boolean) -> Unit) : ConfirmPopupView(
    context,
    context.getString(R.string.common_add_bookshelf_title),
    context.getString(R.string.common_add_bookshelf_content),
    false,
    { onResult(true) },
    { onResult(false) },
    context.getString(R.string.common_add_bookshelf_yes),
    context.getString(R.string.common_add_bookshelf_no)
)
