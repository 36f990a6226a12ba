package com.fentarex.library.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Animator listener that reports the end of an animation once, with the tag it was made with.
 */
public abstract class SimpleAnimatorListener extends AnimatorListenerAdapter {

    private final String tag;

    public SimpleAnimatorListener(String tag) {
        this.tag = tag;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        onAnimationDone(tag);
    }

    public abstract void onAnimationDone(String tag);
}
