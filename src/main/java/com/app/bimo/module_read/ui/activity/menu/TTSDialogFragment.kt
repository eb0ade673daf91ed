package com.app.bimo.module_read.ui.activity.menu

import androidx.fragment.app.DialogFragment

class TTSDialogFragment : DialogFragment()
