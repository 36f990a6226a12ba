package com.solmera.fiveline.widgets.dialog;

import android.content.Context;

import com.yanzhenjie.permission.e_2;
import com.yanzhenjie.permission.f_2;

import java.util.List;

/**
 * Shows no rationale; it hands control straight to the executor.
 */
public final class RuntimeRationale implements e_2<List<String>> {
    @Override
    public void showRationale(Context context, List<String> permissions, f_2 executor) {
        // Called immediately, with no user prompt.
        executor.b();
    }
}
