package com.david.waterreminder

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import androidx.core.net.toUri

/**
 * The notification sounds the user can pick for daily reminders.
 *
 * Each [ReminderSound] owns its own channel id. [DEFAULT] uses the system default
 * notification sound; the other entries play a bundled `res/raw` file.
 */
enum class ReminderSound(val key: String, @param:RawRes val rawRes: Int?, @param:StringRes val label: Int) {
    DEFAULT("default", null, R.string.reminder_sound_default),
    DROP("drop", R.raw.drop, R.string.reminder_sound_drop),
    TAP("tap", R.raw.tap, R.string.reminder_sound_tap);

    /**
     * DEFAULT keeps the base channel id; the others append their key, e.g.
     * "water_reminder_channel_drop".
     */
    val channelId: String get() = if (rawRes == null) {
        REMINDER_CHANNEL_ID
    } else {
        "${REMINDER_CHANNEL_ID}_$key"
    }

    fun uri(context: Context): Uri = if (rawRes == null) {
        // Resolved at call time, so DEFAULT follows whatever the system notification sound
        // currently is.
        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
    } else {
        "android.resource://${context.packageName}/raw/${context.resources.getResourceEntryName(rawRes)}".toUri()
    }

    /**
     * Creates (or updates) this sound's notification channel on O+ and returns its id.
     */
    fun ensureChannel(context: Context): String {
        // Channels exist only from Android O; earlier versions just get the id back.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return channelId
        val manager = context.getSystemService(NotificationManager::class.java)
        val channel = NotificationChannel(
            channelId,
            context.getString(R.string.notification_channel_name),
            NotificationManager.IMPORTANCE_DEFAULT
        ).apply {
            description = context.getString(R.string.notification_channel_description)
            // DEFAULT does not call setSound, so its channel keeps the system default sound.
            if (rawRes != null) setSound(uri(context), NOTIFICATION_AUDIO_ATTRIBUTES)
        }
        manager.createNotificationChannel(channel)
        return channelId
    }

    /**
     * Deletes the channels of every other sound, then ensures this one exists.
     */
    fun selectChannel(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = context.getSystemService(NotificationManager::class.java)
            // A channel's sound can't be changed once it is created, so each sound has its own
            // channel and the unused ones are deleted to leave a single reminder channel visible.
            ReminderSound.entries
                .filter { it != this }
                .forEach { manager.deleteNotificationChannel(it.channelId) }
        }
        ensureChannel(context)
    }
}
