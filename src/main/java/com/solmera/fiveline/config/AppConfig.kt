package com.solmera.fiveline.config

/**
 * Build switches. DEBUG enables the debug-only tools, such as the host switch on the home tab.
 */
object AppConfig {
    const val DEBUG = false
}
