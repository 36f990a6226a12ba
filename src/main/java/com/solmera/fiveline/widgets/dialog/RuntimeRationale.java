/*
 * Answers a permission rationale request by continuing the request at once, showing no UI and
 * ignoring the permission list.
 */
package com.solmera.fiveline.widgets.dialog;

import android.content.Context;

import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

public final class RuntimeRationale implements Rationale<List<String>> {
    @Override
    public void showRationale(Context context, List<String> permissions, RequestExecutor executor) {
        executor.execute();
    }
}
