package com.sylerel.medical.app.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter

/** Registers receivers for the app's own broadcasts, as Android 13 asks: not exported. */
object ReceiverCompat {
    @JvmStatic
    fun registerNotExported(context: Context, receiver: BroadcastReceiver?, filter: IntentFilter) =
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
}
