package com.david.waterreminder

/**
 * One drink to write to Health Connect, its times in epoch milliseconds.
 */
data class HydrationEntry(
    /** Written to Metadata.clientRecordId, the id Health Connect matches
     *  records on. */
    val clientId: String,
    val startMillis: Long,
    val endMillis: Long,
    val ml: Int,
)
