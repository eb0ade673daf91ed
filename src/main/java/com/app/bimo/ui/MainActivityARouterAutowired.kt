/*
 * Copies the tabIndex, NovelId and ChapterId string extras from the activity's current intent into
 * its fields. A field keeps its current value when the key is absent or the intent has no extras.
 */
package com.app.bimo.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

public class `MainActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null
  override fun inject(target: Any) {
    // Looked up on every injection, but only string extras are read below.
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as MainActivity
    // The getString default covers a missing key, and the elvis covers null extras.
    substitute.tabIndex = substitute.intent.extras?.getString("tabIndex", substitute.tabIndex)
      ?: substitute.tabIndex
    substitute.novelId = substitute.intent.extras?.getString("NovelId", substitute.novelId)
      ?: substitute.novelId
    substitute.chapterId = substitute.intent.extras?.getString("ChapterId", substitute.chapterId)
      ?: substitute.chapterId
  }
}
