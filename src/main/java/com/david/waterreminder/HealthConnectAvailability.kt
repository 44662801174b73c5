package com.david.waterreminder

/** Whether Health Connect can be used on this device right now. */
enum class HealthConnectAvailability {
    /** The provider is installed and ready. */
    AVAILABLE,

    /** The provider is present but needs an update first. */
    UPDATE_REQUIRED,

    /** The SDK isn't installed or supported here. */
    UNAVAILABLE,
}
