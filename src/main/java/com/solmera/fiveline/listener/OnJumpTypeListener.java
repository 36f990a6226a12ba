/*
 * Turns a push payload into navigation: start the screen directly, start it with added flags, or
 * only return the Intent.
 */
package com.solmera.fiveline.listener;

import android.content.Intent;

import com.solmera.fiveline.model.jpush.JPushData;

public interface OnJumpTypeListener {
    void onJumpType(JPushData jPushData);

    void onJumpType(JPushData jPushData, int flag);

    Intent getIntentJumpType(JPushData jPushData);
}
