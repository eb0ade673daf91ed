/*
 * Gives any BaseActivity the module's toolbar: it sets the status bar background, installs the
 * toolbar, sets the back icon and takes the title from a string resource id.
 */
package com.app.bimo.module_mine.ui.activity

import com.app.bimo.library_common.base.BaseActivity
import com.app.bimo.library_common.databinding.LayoutBaseToolbarBinding
import com.app.bimo.module_mine.R

/** 白色状态栏、返回键与标题 */
fun BaseActivity<*>.initToolbar(bar: LayoutBaseToolbarBinding, title: Int) {
    setStatusBarBackground(true)
    setSupportToolbar(bar.toolbar)
    bar.toolbar.setNavigationIcon(R.drawable.back_b)
    bar.tvTitle.text = getString(title)
}
