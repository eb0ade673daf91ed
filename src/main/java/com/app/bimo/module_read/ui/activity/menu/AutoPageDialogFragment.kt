package com.app.bimo.module_read.ui.activity.menu

import androidx.fragment.app.DialogFragment

class AutoPageDialogFragment : DialogFragment() {
    interface Callback {
        fun autoPageStop()
        fun resetAutoSpeed()
    }
}
