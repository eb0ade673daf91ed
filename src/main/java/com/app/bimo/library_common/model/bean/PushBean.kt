package com.app.bimo.library_common.model.bean

/** 推送自定义参数；redirectPosition 11 时页面路径由服务端按 taskid 给出 */
data class PushBean(val redirectPosition: Int? = null, val redirectUrl: String? = null, val taskid: String? = null)
