package com.app.bimo.ui.dialog

import android.app.Activity
import android.content.Context
import com.app.bimo.R
import com.app.bimo.library_common.util.ConfirmPopupView

/** 首次启动的用户协议与隐私政策：同意运行 onAgree，不同意关闭应用 */
class AgreeProtocolDialog(context: Context, onAgree: () -> Unit) : ConfirmPopupView(
    context,
    context.getString(R.string.protocol_title),
    context.getString(R.string.protocol_content),
    false,
    onAgree,
    { (context as? Activity)?.finish() },
    context.getString(R.string.protocol_agree),
    context.getString(R.string.protocol_disagree)
)
