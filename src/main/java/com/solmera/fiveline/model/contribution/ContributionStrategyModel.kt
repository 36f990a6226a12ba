/*
 * Describes one contribution strategy entry: an icon resource id, four text fields and an integer
 * score.
 */
package com.solmera.fiveline.model.contribution

data class ContributionStrategyModel(var iconRes: Int,
                          var name: String,
                          var description: String,
                          var function: String,
                          var finish: String,
                          var getScore: Int)
