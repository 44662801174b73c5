package com.david.waterreminder

import android.content.Context
import android.content.SharedPreferences
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.NavController
import androidx.navigation.findNavController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Helpers shared by the tests: the app's context and prefs, starting MainActivity, reading views. */
val appContext: Context get() = RuntimeEnvironment.getApplication()

/**
 * A getter, not a stored value. Robolectric makes a fresh application for each test, so this
 * always reads the current one's prefs.
 */
val prefs: SharedPreferences get() = appContext.waterPrefs()

/**
 * Runs everything queued on the main looper. Needed after each click before checking its effect.
 */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** MainActivity started as Android starts it, with the main looper run. */
fun startMain(): MainActivity =
    Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

/** Prefs of a user past setup who has seen the tour and the "what's new" dialog. */
fun setupDone(): SharedPreferences.Editor = prefs.edit()
    .putBoolean("profile_setup_done", true).putInt("last_seen_version_code", 5)
    .also { appContext.getSharedPreferences("tour_prefs", Context.MODE_PRIVATE).edit().putBoolean("tour_done", true).commit() }

fun MainActivity.nav(): NavController = findNavController(R.id.nav_host_fragment_content_main)

/**
 * Null before the nav graph is set.
 */
fun MainActivity.at() = nav().currentDestination?.id

/**
 * The cast fails when the last dialog is not an androidx AlertDialog, such as a TimePickerDialog.
 */
fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

/** The first text field under [view], depth first; by default in the dialog shown last. */
fun editText(view: View = latestDialog().window!!.decorView): EditText? = when (view) {
    is EditText -> view
    is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { editText(view.getChildAt(it)) }
    else -> null
}

/**
 * Direct children only. Buttons count, as they extend TextView; nested texts do not.
 */
fun ViewGroup.childTexts(): List<String> =
    (0 until childCount).map { getChildAt(it) }.filterIsInstance<TextView>().map { it.text.toString() }

/** The visible texts under a view, depth first. */
fun View.texts(): List<String> = when {
    // INVISIBLE as well as GONE hides the view and everything under it.
    visibility != View.VISIBLE -> emptyList()
    // Empty texts are kept. Callers filter them when needed.
    this is TextView -> listOf(text.toString())
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}
