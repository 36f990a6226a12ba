/*
 * Declares a single setter that takes a Kotlin no-argument, Unit-returning callback as a dismiss
 * listener.
 */
package com.solmera.fiveline.widgets.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface IDialogQueue {
    void setOnDismissListener(Function0<Unit> listener);
}
