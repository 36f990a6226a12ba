/*
 * Holds a single request code, 1000, for information operations.
 */
package com.solmera.fiveline.global

object RequestCodeConstants {

    const val INFORMATION_OPERATION = 1000
}
