/*
 * Holds one day's nullable date, SingleRecord details and count.
 */
package com.solmera.fiveline.model.contribution

data class OneDayRecord(var date: String?,
                  var detail: List<SingleRecord>?,
                  var date_count: String?)
