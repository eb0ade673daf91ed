/*
 * Copies the "BundleRankTab" integer from a RankFragment's arguments into tabChannel. The current
 * value is kept when the key is absent. The fragment must have arguments, or the non-null
 * assertion throws.
 */
package com.app.bimo.module_shop.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this class by name to inject the @Autowired fields of RankFragment
class `RankFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val fragment: RankFragment = target as RankFragment
        fragment.tabChannel = fragment.arguments!!.getInt("BundleRankTab", fragment.tabChannel)
    }
}
