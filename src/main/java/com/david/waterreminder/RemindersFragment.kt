package com.david.waterreminder

/** Preference key under which the reminder list is stored. */
const val REMINDERS_KEY = "reminders_v3"
