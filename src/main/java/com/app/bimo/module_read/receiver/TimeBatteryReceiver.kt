package com.app.bimo.module_read.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import com.jeremyliao.liveeventbus.LiveEventBus
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** 阅读页页脚的时间与电量：每分钟发 timeChanged，电量变化发 batteryChanged（百分比） */
class TimeBatteryReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            Intent.ACTION_TIME_TICK -> LiveEventBus.get<String>("timeChanged").post(SimpleDateFormat("HH:mm", Locale.CHINA).format(Date()))
            Intent.ACTION_BATTERY_CHANGED -> LiveEventBus.get<Int>("batteryChanged")
                .post(intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100).coerceAtLeast(1))
        }
    }

    companion object {
        fun register(context: Context) = TimeBatteryReceiver().also {
            context.registerReceiver(it, IntentFilter(Intent.ACTION_TIME_TICK).apply { addAction(Intent.ACTION_BATTERY_CHANGED) })
        }
    }
}
