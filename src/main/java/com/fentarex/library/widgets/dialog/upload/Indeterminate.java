package com.fentarex.library.widgets.dialog.upload;

/**
 * Contract for anything whose indeterminate animation speed can be set.
 */
public interface Indeterminate {

    /**
     * Set the speed of the animation.
     */
    public void setAnimationSpeed(float speed);
}
