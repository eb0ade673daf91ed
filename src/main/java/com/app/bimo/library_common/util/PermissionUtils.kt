/*
 * Sends the user to the screen where this app's permissions can be changed. It picks a
 * vendor-specific settings activity by Build.MANUFACTURER and falls back to
 * AppUtils.launchAppDetailsSettings when that screen is missing. Phone calls go through
 * checkCallPhone, which checks the number, opens the dialer at once when CALL_PHONE is granted,
 * and otherwise hands the request to XXPermissions with CheckCallPhoneCallback. goPushSetting
 * picks a notification or app-details intent by SDK level. requestAppAllPermission asks only for
 * permissions still denied and ends with the "finish_first_request_permission" LiveEventBus event,
 * which RequestAppAllPermissionCallback also posts after both grant and denial.
 */
package com.app.bimo.library_common.util

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.RegexUtils
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.jeremyliao.liveeventbus.LiveEventBus

object PermissionUtils {
    /**
     * Each mobileName is compared by exact, case-sensitive equality with Build.MANUFACTURER in
     * goPermissionPage, so a device reporting "xiaomi" instead of "Xiaomi" lands in the else
     * branch.
     */
    enum class Manufacturer(val mobileName: String) {
        XIAOMI("Xiaomi"),
        HUAWEI("HUAWEI"),
        VIVO("vivo"),
        OPPO("OPPO"),
        MEIZU("Meizu"),
        SAMSUNG("samsung"),
        SONY("Sony"),
        LG("LG"),
        LETV("Letv")
    }

    /**
     * 拨打电话
     */
    internal fun callPhone(
        context: Context,
        mobile: String?
    ) {
        // ACTION_DIAL opens the dialer with the number filled in and leaves the call itself to the
        // user; the mobile string goes into the tel: URI as given.
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$mobile"))
        context.startActivity(intent)
    }

    /**
     * Targets the Huawei system manager activity by explicit ComponentName; only
     * ActivityNotFoundException is caught, so any other exception from startActivity reaches the
     * caller.
     */
    private fun goHuaweiPermissionPage(activity: Activity) {
        try {
            // The package name serves as the intent action here; once the component is set below,
            // the component alone picks the target activity.
            val intent = Intent(activity.packageName)
            val comp = ComponentName(
                "com.huawei.systemmanager",
                "com.huawei.permissionmanager.ui.MainActivity"
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.component = comp
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            AppUtils.launchAppDetailsSettings()
        }
    }

    /**
     * Same pattern as the Huawei page: an explicit settings component, the app package passed as
     * the "packageName" extra, and the generic app details screen if the activity does not exist.
     */
    private fun goLGPermissionPage(activity: Activity) {
        try {
            val intent = Intent()
            val comp = ComponentName(
                "com.android.settings",
                "com.android.settings.Settings\$AccessLockSummaryActivity"
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("packageName", activity.packageName)
            intent.component = comp
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            AppUtils.launchAppDetailsSettings()
        }
    }

    private fun goLetvPermissionPage(activity: Activity) {
        try {
            val intent = Intent()
            val comp = ComponentName(
                "com.letv.android.letvsafe",
                "com.letv.android.letvsafe.PermissionAndApps"
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("packageName", activity.packageName)
            intent.component = comp
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            AppUtils.launchAppDetailsSettings()
        }
    }

    private fun goMeizuPermissionPage(activity: Activity) {
        try {
            // Unlike the other vendors, Meizu is reached by an implicit action with
            // CATEGORY_DEFAULT, so the system resolves which activity handles it.
            val intent = Intent("com.meizu.safe.security.SHOW_APPSEC")
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.putExtra("packageName", activity.packageName)
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            AppUtils.launchAppDetailsSettings()
        }
    }

    private fun goOppoPermissionPage(activity: Activity) {
        try {
            val intent = Intent()
            val comp = ComponentName(
                "com.color.safecenter",
                "com.color.safecenter.permission.PermissionManagerActivity"
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("packageName", activity.packageName)
            intent.component = comp
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            AppUtils.launchAppDetailsSettings()
        }
    }

    private fun goSonyPermissionPage(activity: Activity) {
        try {
            val intent = Intent()
            val comp = ComponentName(
                "com.sonymobile.cta",
                "com.sonymobile.cta.SomcCTAMainActivity"
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("packageName", activity.packageName)
            intent.component = comp
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            AppUtils.launchAppDetailsSettings()
        }
    }

    private fun goVivoPermissionPage(activity: Activity) {
        val model = Build.MODEL
        try {
            val intent = Intent()
            // Y85（不含 Y85A）和 Y53L 机型使用权限管理标签页
            if ((model!!.contains("Y85") && !model.contains("Y85A") || model.contains("vivo Y53L"))) {
                intent.setClassName(
                    "com.vivo.permissionmanager",
                    "com.vivo.permissionmanager.activity.PurviewTabActivity"
                )
                intent.putExtra(
                    "packagename",
                    activity.packageName
                )
                intent.putExtra(
                    "tabId",
                    "1"
                )
            } else {
                intent.setClassName(
                    "com.vivo.permissionmanager",
                    "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity"
                )
                // The explicit class name already fixes the target; the action is set alongside it
                // on this branch only.
                intent.action = "secure.intent.action.softPermissionDetail"
                intent.putExtra(
                    "packagename",
                    activity.packageName
                )
            }
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            AppUtils.launchAppDetailsSettings()
        }
    }

    /**
     * Checks that the intent can be resolved first with queryIntentActivities instead of catching
     * ActivityNotFoundException; an empty result list sends the user to the generic app details
     * page.
     */
    private fun goXiaomiPermissionPage(activity: Activity) {
        val intent = Intent("miui.intent.action.APP_PERM_EDITOR")
        intent.putExtra("extra_pkgname", activity.packageName)
        val resolves = activity.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        if (resolves!!.size > 0) {
            activity.startActivity(intent)
        } else {
            AppUtils.launchAppDetailsSettings()
        }
    }

    /**
     * 检测是否有拨打电话的权限
     */
    fun checkCallPhone(context: Context, mobile: String?) {
        // A null, empty or non-matching number ends the call silently: there is no dial and no
        // permission request.
        if (!mobile.isNullOrEmpty() && RegexUtils.isMobileExact(mobile)) {
            // 有权限，直接拨打电话即可
            if (XXPermissions.isGranted(context, Manifest.permission.CALL_PHONE)) {
                callPhone(context, mobile)
                // Returning here keeps a user who already granted the permission from being asked
                // for it again.
                return
            }

            // 发起权限申请
            XXPermissions.with(context)
                .permission(Permission.CALL_PHONE)
                .request(CheckCallPhoneCallback(context, mobile))
        }
    }

    /**
     * 跳转到权限设置页面
     */
    fun goPermissionPage(activity: Activity) {
        // 获取手机厂商
        val manufacturer = Build.MANUFACTURER
        // 跳转到授权页面
        when (manufacturer) {
            Manufacturer.XIAOMI.mobileName -> {
                goXiaomiPermissionPage(activity)
            }
            Manufacturer.HUAWEI.mobileName -> {
                goHuaweiPermissionPage(activity)
            }
            Manufacturer.VIVO.mobileName -> {
                goVivoPermissionPage(activity)
            }
            Manufacturer.OPPO.mobileName -> {
                goOppoPermissionPage(activity)
            }
            Manufacturer.MEIZU.mobileName -> {
                goMeizuPermissionPage(activity)
            }
            // Samsung has no vendor-specific page here and goes straight to the generic app
            // details screen, the same as any unmatched manufacturer.
            Manufacturer.SAMSUNG.mobileName -> {
                AppUtils.launchAppDetailsSettings()
            }
            Manufacturer.SONY.mobileName -> {
                goSonyPermissionPage(activity)
            }
            Manufacturer.LG.mobileName -> {
                goLGPermissionPage(activity)
            }
            Manufacturer.LETV.mobileName -> {
                goLetvPermissionPage(activity)
            }
            else -> {
                AppUtils.launchAppDetailsSettings()
            }
        }
    }

    /**
     * 跳转到应用信息页面
     */
    @SuppressLint("ObsoleteSdkInt")
    fun goPushSetting(context: Context) {
        // Created before the try so the catch block can reuse it; extras, data and categories set
        // in the try remain in the fallback, and only the action is replaced.
        val intent = Intent()
        try {
            // Branches run from the newest to the oldest API level, so each device takes the first
            // branch its SDK_INT reaches; for example, API 26 or higher opens notification
            // settings, and API 19 to 25 opens the details page with a package: URI.
            val sdkInt = Build.VERSION.SDK_INT
            //8.0及以上可以这样跳转
            if (sdkInt >= Build.VERSION_CODES.O) {
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra(
                    Settings.EXTRA_APP_PACKAGE,
                    context.packageName
                )
                //8.0~8.1的
                intent.putExtra("app_package", context.packageName)
                intent.putExtra(
                    Settings.EXTRA_CHANNEL_ID,
                    context.applicationInfo.uid
                )
            } else if (sdkInt >= Build.VERSION_CODES.KITKAT) {
                //4.4至7.1这样跳转
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                intent.data = Uri.parse("package:" + context.packageName)
            } else if (sdkInt >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                //4.0.3至4.3这样跳转
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                // Uri.fromParts with a null fragment yields a package:<name> URI, the same shape
                // as the Uri.parse branch above.
                intent.data = Uri.fromParts(
                    "package", context.packageName,
                    null
                )
            } else {
                //普通跳到应用细节页面即可
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.putExtra(
                    "package",
                    context.packageName
                )
            }
            context.startActivity(intent)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            //出现异常再次跳到应用程序细节页面
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.putExtra(
                "package",
                context.packageName
            )
            context.startActivity(intent)
        }
    }

    /**
     * An Array<String> holding READ_PHONE_STATE alone, which fits the appPermissions parameter of
     * requestAppAllPermission.
     */
    val CHANNEL_PERMISSION = arrayOf(
        Manifest.permission.READ_PHONE_STATE
    )

    /**
     * 应用所需的全部权限：
     * 读写权限、电话权限、位置权限
     */
    private val appNeedPermissions = arrayOf(
        Permission.WRITE_EXTERNAL_STORAGE,
        Permission.READ_EXTERNAL_STORAGE,
        Permission.READ_PHONE_STATE,
        // 申请精确和模糊定位权限
        Permission.ACCESS_FINE_LOCATION,
        Permission.ACCESS_COARSE_LOCATION,
    )

    /**
     * 请求应用所需的全部权限，已全部授予时直接发送完成事件
     */
    fun requestAppAllPermission(context: Context, appPermissions: Array<String> = appNeedPermissions) {
        // getDenied narrows appPermissions to those not yet granted; for example, if only the two
        // location permissions are denied, only those two are requested.
        XXPermissions.getDenied(context, appPermissions).run {
            if (isEmpty()) {
                // This event key must match its subscribers and RequestAppAllPermissionCallback,
                // which posts the same key when the request ends.
                LiveEventBus.get<Unit>("finish_first_request_permission").post(Unit)
                return
            }
            // this is the denied list from run, so permissions already granted are not requested
            // again.
            XXPermissions.with(context).permission(this).request(RequestAppAllPermissionCallback())
        }
    }
}
