/*
 * Switches the app between day and night themes and hides the switch behind a fading snapshot of
 * the window. switchNightMode saves the choice under the "nightMode" preference and takes a
 * snapshot of the window. It then applies the AppCompat night mode, restyles the navigation bar
 * through ImmersionBar and posts the new flag on the "isNightMode" event. initNightModeStatus only
 * reads the stored flag back and restyles the bar. The snapshot overlay is added to the decor view
 * and removes itself when its fade ends.
 */
package com.app.bimo.library_common.helper

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatDelegate
import com.app.bimo.library_common.R
import com.app.bimo.library_common.base.BaseApplication
import com.app.bimo.library_common.ext.getPrefBoolean
import com.app.bimo.library_common.ext.putPrefBoolean
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus

object NightHelper {
    /**
     * 通过View得到屏幕截图
     *
     * @param view 屏幕上所有的view都算的view
     * @return 屏幕截图
     */
    private fun getCacheBitmapFromView(view: View): Bitmap? {
        // The drawing cache has to be enabled and built before getDrawingCache can return the
        // view's current pixels.
        view.isDrawingCacheEnabled = true
        view.buildDrawingCache(true)
        val cacheBitmap = view.getDrawingCache()
        return if (cacheBitmap != null) {
            // The cached bitmap belongs to the view, and disabling the cache on the next line
            // releases it, so an independent copy is returned instead.
            val bitmap = Bitmap.createBitmap(cacheBitmap)
            view.isDrawingCacheEnabled = false
            bitmap
        } else
            null
    }

    /**
     * 设置夜间模式，并重建阅读、遮罩、设置以外的页面
     *
     * @param activity
     * @param isNight
     */
    private fun setNightModeStatus(activity: Activity, isNight: Boolean) {
        AppCompatDelegate.setDefaultNightMode(if (isNight) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO)
        // Activities are matched by simple class name. ReadActivity, MaskActivity and
        // SettingActivity keep running unchanged, and every other activity is recreated so it
        // picks up the new mode.
        when (activity.javaClass.simpleName) {
            "ReadActivity", "MaskActivity", "SettingActivity" -> {

            }
            else -> activity.recreate()
        }
    }

    fun switchNightMode(activity: Activity, isNight: Boolean, @ColorRes navigationBgColorWithDark: Int) {
        // The preference is written first so that any later initNightModeStatus call reads the new
        // value.
        BaseApplication.instance.putPrefBoolean("nightMode", isNight)
        // The snapshot must be taken before the mode changes so that it still shows the old theme.
        showAnimation(activity)
        setNightModeStatus(activity, isNight)
        setNavigatorBarStyle(activity, isNight, navigationBgColorWithDark)
        // Subscribers to the isNightMode event get the new flag after the theme and bar changes
        // have been requested.
        LiveEventBus.get<Boolean>("isNightMode").post(isNight)
    }

    /**
     * 根据当前模式，设置状态栏样式
     */
    fun initNightModeStatus(activity: Activity, @ColorRes navigationBgColorWithDark: Int) {
        // When the flag was never stored it defaults to false, meaning day. Both when branches
        // below are empty, so only the bar style takes effect.
        setNavigatorBarStyle(activity, getPrefBoolean(BaseApplication.instance, "nightMode", false), navigationBgColorWithDark)
        when (activity.javaClass.simpleName) {
            "ReadActivity", "MaskActivity", "SettingActivity" -> {

            }
            else -> {

            }
        }
    }

    fun setNavigatorBarStyle(activity: Activity, isNight: Boolean, @ColorRes navigationBgColorWithDark: Int) {
        // Night uses the caller's colour resource with light icons. Day uses white with dark icons
        // so the icons stay visible on the white bar.
        if (isNight) {
            ImmersionBar.with(activity)
                .navigationBarColor(navigationBgColorWithDark)
                .navigationBarDarkIcon(false)
                .init()
        } else {
            ImmersionBar.with(activity)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .init()//边框地步主题色
        }
    }

    /**
     * 显示动画
     *
     * @param activity
     */
    fun showAnimation(activity: Activity) {
        val window = activity.window
        //获取decorView
        val mDecorView = window.decorView
        val mGroupView = mDecorView
        val cacheBitmap = getCacheBitmapFromView(mDecorView)
        // A decor view that is not a ViewGroup cannot host the overlay, and in that case no
        // animation is shown.
        if (mGroupView is ViewGroup) {
            //创建mView
            val mView = View(activity)
            mView.background = BitmapDrawable(activity.resources, cacheBitmap)
            val params = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // The overlay is added last with MATCH_PARENT size, so it is drawn above all existing
            // content and covers the whole window.
            mGroupView.addView(mView, params)
            //动画
            val mAnimator =
                ObjectAnimator.ofFloat(mView, "alpha", 1f, 0f)
            // Over 300 ms the alpha goes from 1 to 0, so the snapshot fades out and reveals the
            // restyled content underneath.
            mAnimator.duration = 300
            mAnimator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Removing the overlay when the fade ends leaves the decor view's children as
                    // they were before the switch.
                    mGroupView.removeView(mView)
                }
            })
            mAnimator.start()
        }
    }
}
