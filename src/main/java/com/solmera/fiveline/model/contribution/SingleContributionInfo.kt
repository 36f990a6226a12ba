/*
 * Holds one activity's current, score, max and home total figures, all as nullable strings.
 */
package com.solmera.fiveline.model.contribution

data class SingleContributionInfo(var current: String?,
                                  var score: String?,
                                  var max: String?,
                                  var home_total: String?)
