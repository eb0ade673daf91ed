/*
 * Holds server results for sign-in requests.
 */
package com.app.bimo.library_common.model.bean

/** 注册 / 登录 / 刷新 token 的结果；isRegister 1 = 新注册用户 */
data class LoginBean(val token: String? = null, val isRegister: Int = 0)

/**
 * Has no fields and serves only as a typed result.
 */
class ExitLoginBean
