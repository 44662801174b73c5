/*
 * Tests reminder and idle alarms end to end: alarms armed by the app's schedulers are fired
 * through ShadowAlarmManager, the posted cards are read back by id, and their action
 * PendingIntents are sent as a tap would send them. setUp fixes the local time near 12:30, grants
 * POST_NOTIFICATIONS, stores a 2000 ml goal with an hourly and a one-time reminder and logs 500 ml
 * two hours earlier. Every test therefore starts on 500 of 2000 ml with a two-hour idle spell, and
 * the zone is restored after each.
 */
package com.david.waterreminder

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import java.time.ZoneId
import java.util.TimeZone

/** The alarms and notification actions, delivered as Android delivers them: the armed PendingIntents are sent. */
@RunWith(RobolectricTestRunner::class)
class ReminderAlarmTest {
    private val zone = TimeZone.getDefault()
    private val alarms get() = shadowOf(appContext.getSystemService(AlarmManager::class.java))
    private val manager get() = appContext.getSystemService(NotificationManager::class.java)
    private val notes get() = shadowOf(manager)
    private val now get() = System.currentTimeMillis()

    @Before
    fun setUp() {
        // The local time is about 12:30, whatever the wall clock says.
        useMiddayTimeZone(localMinute = 750)
        shadowOf(appContext as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        prefs.edit().putBoolean("notifications_enabled", true).putInt("personal_goal_ml", 2000)
            .putStringSet("reminders_v3", setOf("09:00|daily|true|-1|1", "12:00|onetime|true")).commit()
        prefs.logIntake(500, atMillis = now - 2 * 3600_000)
    }

    @After
    fun tearDown() = TimeZone.setDefault(zone)

    /**
     * Matches on receiver class and the reminder_time extra; the idle alarm carries no time, so a
     * null time selects it. singleOrNull gives null when no alarm or several match.
     */
    private fun alarmFor(receiver: Class<*>, time: String? = null) = alarms.scheduledAlarms.singleOrNull {
        val intent = shadowOf(it.operation).savedIntent
        intent.component?.className == receiver.name && intent.getStringExtra("reminder_time") == time
    }

    /**
     * Throws a NullPointerException when no single matching alarm is armed.
     */
    private fun fire(receiver: Class<*>, time: String? = null) {
        alarms.fireAlarm(alarmFor(receiver, time)!!)
        idle()
    }

    /**
     * Cards carry the hashCode() of their key as id: the reminder time, or IDLE_REMINDER_KEY for
     * the idle card.
     */
    private fun card(key: String): Notification? = notes.getNotification(key.hashCode())
    private fun Notification.title() = extras.getString(Notification.EXTRA_TITLE)
    private fun Notification.text() = extras.getCharSequence(Notification.EXTRA_TEXT).toString()

    private fun Notification.tap(label: String) {
        // Sends the action's PendingIntent, the same route a tap on the notification button takes.
        actions.single { it.title == label }.actionIntent.send()
        idle()
    }


    @Test
    fun reminderAlarmPostsProgressCardAndRearms() {
        rescheduleAllAlarms(appContext)
        fire(ReminderReceiver::class.java, "09:00")
        val card = card("09:00")!!
        // 500 of 2000 ml is 25%.
        assertEquals("500 of 2000 ml (25%)", card.title())
        // The body is the remaining 1500 ml followed by one line of notification_bodies, so
        // membership is checked instead of one fixed text.
        val bodies = appContext.resources.getStringArray(R.array.notification_bodies).map { "1500 ml to go. $it" }
        assertTrue(card.text(), card.text() in bodies)
        assertEquals(2000, card.extras.getInt(Notification.EXTRA_PROGRESS_MAX))
        assertEquals(500, card.extras.getInt(Notification.EXTRA_PROGRESS))
        // The actions are the default quick amounts.
        assertEquals(listOf("+100 ml", "+200 ml"), card.actions.map { it.title })
        // The hourly reminder is armed again for the next hour; the one-time one fires once, then is off.
        val at13 = LocalDate.now().atTime(13, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        assertEquals(at13, alarmFor(ReminderReceiver::class.java, "09:00")!!.triggerAtTime)
        fire(ReminderReceiver::class.java, "12:00")
        assertTrue(card("12:00") != null)
        // After firing, the one-time reminder has no alarm and is stored as disabled.
        assertEquals(null, alarmFor(ReminderReceiver::class.java, "12:00"))
        assertEquals(setOf("09:00|daily|true|-1|1", "12:00|onetime|false"), prefs.getStringSet("reminders_v3", null))
    }

    @Test
    fun reminderAlarmStaysSilentOutsideWindowOrAfterGoal() {
        prefs.setReminderWindow(14, 20)
        prefs.edit().putStringSet("reminders_v3", setOf("15:00|daily|true|-1|2")).commit()
        ReminderScheduler.rescheduleAll(appContext)
        fire(ReminderReceiver::class.java, "15:00")
        // At 12:30 the 14..20 window keeps the card from posting.
        assertEquals(0, notes.size())
        prefs.setReminderWindow(0, 23)
        fire(ReminderReceiver::class.java, "15:00")
        assertEquals(1, notes.size())
        prefs.logIntake(1500)
        prefs.setShowNotificationsAfterGoal(false)
        fire(ReminderReceiver::class.java, "15:00")
        // At 2000 of 2000 with showing after the goal off, nothing is posted and the earlier card
        // is gone too.
        assertEquals(0, notes.size())
    }

    @Test
    fun quickLogActionLogsAndRefreshesCardHomeAndWidget() {
        setupDone().commit()
        val widgets = shadowOf(AppWidgetManager.getInstance(appContext))
        val widgetId = widgets.createWidget(WaterWidgetProvider::class.java, R.layout.widget_water)
        val activity = startMain() // arms the alarms when started
        fire(ReminderReceiver::class.java, "09:00")
        // The quick-log action adds 200 to the 500 logged in setUp.
        card("09:00")!!.tap("+200 ml")
        assertEquals(700, prefs.getInt("intake_ml", 0))
        // After the one tap, the card, the home label and the widget total all show 700.
        assertEquals("700 of 2000 ml (35%)", card("09:00")!!.title())
        assertEquals("700 ml / 2000 ml", activity.findViewById<TextView>(R.id.text_intake_amount).text.toString())
        assertEquals("700 ml", widgets.getViewFor(widgetId).findViewById<TextView>(R.id.widget_total).text.toString())
    }

    @Test
    fun idleAlarmPostsCardPlansNextAndItsActionRestartsCountdown() {
        prefs.setIdleReminderMinutes(60)
        rescheduleAllAlarms(appContext)
        fire(IdleReminderReceiver::class.java)
        val card = card(IDLE_REMINDER_KEY)!!
        // The two hours come from the intake logged in setUp.
        assertEquals("1500 ml to go. No water logged for 2 hours. Time for a drink!", card.text())
        // Next alarm: one idle time after the two hours already passed.
        val next = alarmFor(IdleReminderReceiver::class.java)!!.triggerAtTime
        // Last intake plus 3 hours: one 60 minute step past the two hours already idle, an hour
        // from now.
        assertEquals(prefs.getLong("last_intake_at", 0) + 3 * 3600_000, next)
        card.tap("+200 ml")
        assertEquals(700, prefs.getInt("intake_ml", 0))
        val restarted = alarmFor(IdleReminderReceiver::class.java)!!.triggerAtTime
        // The tap logs intake now, so the idle alarm is about an hour away; the range allows for
        // time passing during the test.
        assertTrue(restarted - now in 59 * 60_000L..60 * 60_000L)
        // A reminder just posted supersedes the idle card, and the idle alarm then posts nothing.
        prefs.edit().putLong("last_intake_at", now - 2 * 3600_000).commit()
        fire(ReminderReceiver::class.java, "09:00")
        fire(IdleReminderReceiver::class.java)
        assertEquals(listOf("09:00".hashCode()), manager.activeNotifications.map { it.id })
    }

    @Test
    fun reminderUsesTheChannelOfTheChosenSound() {
        rescheduleAllAlarms(appContext)
        // For each sound, the posted card's channel and its sound URI, a raw resource named by the
        // sound's key, are checked in turn.
        for (sound in listOf(ReminderSound.DROP, ReminderSound.TAP)) {
            prefs.setReminderSound(sound)
            fire(ReminderReceiver::class.java, "09:00")
            // The channel is looked up by the id on the posted card.
            val channel = manager.getNotificationChannel(card("09:00")!!.channelId)
            assertEquals(sound.channelId, channel.id)
            assertEquals("android.resource://com.david.waterreminder/raw/${sound.key}", channel.sound.toString())
        }
    }
}
