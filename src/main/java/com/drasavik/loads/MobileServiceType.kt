package com.drasavik.loads

/**
 * Which vendor's mobile services (maps, ads, purchases) the device offers.
 */
enum class MobileServiceType {
    GOOGLE,
    NONE
}
