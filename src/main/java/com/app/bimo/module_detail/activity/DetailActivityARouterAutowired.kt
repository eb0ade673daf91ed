/*
 * Copies launch extras into a DetailActivity: "NovelId" goes into novelId and "BundleFromSearch"
 * into isFromSearch. If the extras are absent, or a key is missing, each field keeps the value it
 * already had.
 */
package com.app.bimo.module_detail.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `DetailActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null
  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as DetailActivity
    substitute.novelId = substitute.intent.extras?.getString("NovelId", substitute.novelId) ?: substitute.novelId
    substitute.isFromSearch = substitute.intent.extras?.getInt("BundleFromSearch", substitute.isFromSearch) ?: substitute.isFromSearch
  }
}
