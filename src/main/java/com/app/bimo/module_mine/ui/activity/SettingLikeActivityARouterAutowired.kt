/*
 * Copies the registerLike and fromSplash intent extras into SettingLikeActivity; an absent extra
 * leaves the field at its current value, which is false by default.
 */
package com.app.bimo.module_mine.ui.activity

import com.alibaba.android.arouter.facade.template.ISyringe

class `SettingLikeActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any?) {
        val substitute = target as SettingLikeActivity
        substitute.registerLike = substitute.intent.getBooleanExtra("registerLike", substitute.registerLike)
        substitute.fromSplash = substitute.intent.getBooleanExtra("fromSplash", substitute.fromSplash)
    }
}
