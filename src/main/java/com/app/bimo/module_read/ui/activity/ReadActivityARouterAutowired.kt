package com.app.bimo.module_read.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

public class `ReadActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null
  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as ReadActivity
    val extras = substitute.intent.extras ?: return
    substitute.novelId = extras.getString("NovelId", substitute.novelId) ?: substitute.novelId
    substitute.chapterId = extras.getString("ChapterId", substitute.chapterId)
    substitute.loadChapters = extras.getBoolean("loadChapters", substitute.loadChapters)
    substitute.referer = extras.getInt("report_referer", substitute.referer)
    substitute.relaid = extras.getString("report_relation_id", substitute.relaid)
    substitute.isFromDetailChapter = extras.getBoolean("BundleFromDetailChapter", substitute.isFromDetailChapter)
  }
}
