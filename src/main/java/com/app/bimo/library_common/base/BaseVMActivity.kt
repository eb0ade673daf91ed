/*
 * Activity base that adds to BaseActivity a ViewModel, which the subclass provides as vm.
 */
package com.app.bimo.library_common.base

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel

abstract class BaseVMActivity<VB : ViewDataBinding, VM : ViewModel> : BaseActivity<VB>() {
    abstract val vm: VM
}
