package com.app.bimo.module_read.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

class TimeBatteryReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {}

    companion object {
        fun register(context: Context) = TimeBatteryReceiver().also { context.registerReceiver(it, IntentFilter(Intent.ACTION_TIME_TICK)) }
    }
}
