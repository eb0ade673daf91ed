package com.app.bimo.library_common.util

import com.hjq.permissions.OnPermissionCallback
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * Description: 全部权限请求回调
 */

class RequestAppAllPermissionCallback : OnPermissionCallback {
    /**
     * 授权成功的权限
     *
     * @param permissions           授予成功的权限
     * @param all                   是否全部授予
     */
    override fun onGranted(permissions: MutableList<String>?, all: Boolean) {
        // 权限申请结束，通知继续后续操作
        LiveEventBus.get<Unit>("finish_first_request_permission").post(Unit)
    }

    /**
     * 授权失败的权限
     *
     * @param permissions           授予失败的权限
     * @param never                 是否有某些权限被永久拒绝
     */
    override fun onDenied(permissions: MutableList<String>?, never: Boolean) {
        // The finish event is posted on denial too, even when `never` is true, so observers cannot
        // tell a denial from a grant.
        super.onDenied(permissions, never)
        // 无论是否被拒绝，都通知权限请求已结束
        LiveEventBus.get<Unit>("finish_first_request_permission").post(Unit)
    }
}
