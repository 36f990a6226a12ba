/*
 * Receives download progress as a completion flag, a percent and byte counts.
 */
package com.fentarex.library.widgets.imagepreview.progress;

public interface ProgressListener {
    void onProgress(boolean isComplete, int percentage, long bytesRead, long totalBytes);
}
