package com.david.waterreminder

/** A logged drink: when it happened and how much was added. */
data class Drink(val atMillis: Long, val ml: Int)
