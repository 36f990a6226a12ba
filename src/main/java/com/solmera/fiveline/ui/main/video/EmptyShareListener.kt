/*
 * Shared share listener whose shareComplete ignores the result code.
 */
package com.solmera.fiveline.ui.main.video

import com.solmera.fiveline.util.ShareHelper

object EmptyShareListener : ShareHelper.OnShareListener {
    override fun shareComplete(result: Int) {

    }
}
