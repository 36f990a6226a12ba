/*
 * Shared SaveCallback whose onFinish ignores the save result.
 */
package com.solmera.fiveline.ui.main.video

import org.litepal.crud.callback.SaveCallback

object EmptySaveCallback : SaveCallback {
    override fun onFinish(success: Boolean) {

    }
}
