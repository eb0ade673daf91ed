/*
 * Runs as a loop with a wall-clock limit. Each pass launches any pending intent as a new activity,
 * reporting the previous one first. It then idles the app, reports again when more dialogs are
 * showing than before, and takes the next started activity from the application or the current
 * activity. report prints the visible texts and draws the decor view, with each dialog centred
 * over it, into one PNG.
 */
package com.app.bimo

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.app.bimo.testing.AppRule
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The start command (README): runs the app under Robolectric, its host here, against the stand-in API server
 * (AppRule starts it and names its address through `bimo.api.url`). It does only the host's part: launch the
 * launcher intent, run the main looper, start each activity the app asks for, report every activity and dialog
 * reached with its visible texts, and save the screen to target/start-<n>.png. It answers nothing for the user.
 * Not a test (surefire does not pick up the name): `mvn -q -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false`
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule
    val rule = AppRule()

    @Test
    fun start() {
        var intent: Intent? = rule.app.packageManager.getLaunchIntentForPackage(rule.app.packageName)
        var shown = 0
        var last: Activity? = null
        var dialogs = 0
        // The run length comes from the start.seconds system property, 8 by default; a non-numeric
        // value throws.
        val seconds = (System.getProperty("start.seconds") ?: "8").toLong()
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            intent?.let {
                // The screen being left is reported before last is replaced.
                last?.let { report(it, ++shown) }
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(it.component!!.className) as Class<out Activity>
                last = Robolectric.buildActivity(type, it).setup().get()
                println("activity: ${type.simpleName}")
                // The dialog count restarts for each activity, so the first dialog on the new page
                // triggers a report.
                dialogs = 0
            }
            rule.idle(100)
            Thread.sleep(20)
            // The dialogs count only grows. If one dialog closes and another opens, the size
            // returns to the old count and no report is made.
            if (screens().size > dialogs) {
                dialogs = screens().size
                report(last!!, ++shown)
            }
            // Starts made through the application are checked first; null from both leaves nothing
            // to launch next pass.
            intent = shadowOf(rule.app).nextStartedActivity ?: shadowOf(last!!).nextStartedActivity
        }
        report(last!!, ++shown)
    }

    private fun screens(): List<View> = ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }

    private fun report(activity: Activity, n: Int) {
        val root = activity.window.decorView
        println("screen $n: ${activity.javaClass.simpleName}${if (activity.isFinishing) " (finishing)" else ""}")
        println("  texts: ${texts(root)}")
        screens().forEach { println("  dialog: ${texts(it)}") }
        val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(shot)
        root.draw(canvas)
        screens().forEach {
            canvas.save()
            // Centres each dialog over the root; for example, a 600-wide dialog on a 1080-wide
            // root is shifted right by 240.
            canvas.translate((root.width - it.width) / 2f, (root.height - it.height) / 2f)
            it.draw(canvas)
            canvas.restore()
        }
        val file = File("target/start-$n.png")
        file.outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  screen saved: $file")
    }

    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        // Blank texts are dropped, and a hidden view contributes nothing, children included.
        v is TextView -> listOfNotNull(v.text?.toString()?.takeIf { it.isNotBlank() })
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
