package com.david.waterreminder

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** Fires on the idle alarm: posts the "no water logged" card when it is due and plans the next alarm. */
class IdleReminderReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        postIdleReminderNotification(context, context.waterPrefs())
        // Each firing schedules the next alarm, so the chain continues only through this receiver.
        IdleReminderScheduler.schedule(context)
    }
}
