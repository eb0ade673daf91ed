/*
 * Sets LoginActivity.isBindMobile from the is_bind_mobile intent extra and keeps the field's
 * current value when the extra is absent.
 */
package com.app.bimo.module_mine.ui.activity

import com.alibaba.android.arouter.facade.template.ISyringe

class `LoginActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any?) {
        val substitute = target as LoginActivity
        substitute.isBindMobile = substitute.intent.getBooleanExtra("is_bind_mobile", substitute.isBindMobile)
    }
}
