package com.solmera.fiveline.config

/**
 * Build switches. DEBUG enables the debug-only tools, such as the host switch on the home tab.
 * It is off unless the system property fiveline.debug is "true", which Application reads at each start.
 */
object AppConfig {
    @JvmField
    var DEBUG = false
}
