package com.david.waterreminder

/**
 * The Health Connect actions a log change implies: the [HydrationEntry] records to write (`upserts`)
 * and those to retract (`deletes`).
 */
data class HealthConnectChanges(
    val upserts: List<HydrationEntry>,
    val deletes: List<HydrationEntry>,
) {
    val isEmpty get() = upserts.isEmpty() && deletes.isEmpty()
}
