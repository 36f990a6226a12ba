/*
 * Shows a ProgressBar while a page loads and hides it when loading completes; after release, every
 * call does nothing.
 */
package com.fentarex.library.widgets.progress;

import android.view.View;
import android.widget.ProgressBar;

/**
 * Drives a page-load progress bar: shown at 0 on start, hidden once it reaches 100.
 */
public class ProgressBarHelper {

    private ProgressBar progressBar;

    public ProgressBarHelper(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void start() {
        if (progressBar != null) {
            progressBar.setProgress(0);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void setProgress(int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
            // Hidden at 100 or above, e.g. 99 keeps it visible.
            progressBar.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
        }
    }

    public void release() {
        // Drops the reference so the bar is no longer touched or held.
        progressBar = null;
    }
}
