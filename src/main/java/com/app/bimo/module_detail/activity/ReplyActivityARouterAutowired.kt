/*
 * Copies launch extras into a ReplyActivity: "BundleBookCommentId" goes into commentId,
 * "BundleReplyType" into replyType and "BundleReplyComment" into isShowReplyDialog.
 */
package com.app.bimo.module_detail.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ReplyActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null
  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as ReplyActivity
    substitute.commentId = substitute.intent.extras?.getString("BundleBookCommentId", substitute.commentId) ?: substitute.commentId
    substitute.replyType = substitute.intent.extras?.getInt("BundleReplyType", substitute.replyType) ?: substitute.replyType
    // Bundle getters return the given default for a missing key, and the elvis operator covers
    // null extras, so each field falls back to its current value.
    substitute.isShowReplyDialog = substitute.intent.extras?.getBoolean("BundleReplyComment", substitute.isShowReplyDialog) ?: substitute.isShowReplyDialog
  }
}
