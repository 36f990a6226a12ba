/*
 * When invoked, builds the Intent that opens ConsultDetailActivity, carrying the constructor's
 * consult id, scroll-to-comment flag and fromPos as string-keyed extras.
 */
package com.solmera.fiveline.ui.main.consult

import android.content.Context
import android.content.Intent

class ConsultIntentProvider(private val context: Context, private val consultId: String, private val isScrollComment: Boolean, private val fromPos: String):
        Function0<Intent> {
    override fun invoke(): Intent {
        return Intent(context, ConsultDetailActivity::class.java).apply {
            putExtra("consultId", consultId)
            putExtra("isScrollComment", isScrollComment)
            putExtra("fromPos", fromPos)
        }
    }

}
