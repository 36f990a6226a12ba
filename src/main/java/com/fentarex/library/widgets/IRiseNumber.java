/*
 * Declares int and float number setters, start, duration and an end listener typed as
 * RiseNumberTextView's callback.
 */
package com.fentarex.library.widgets;

public interface IRiseNumber {
    void withNumber(int number);

    void withNumber(float number);

    void start();

    void setDuration(long duration);

    void setOnEndListener(RiseNumberTextView.OnEndListener callback);
}
