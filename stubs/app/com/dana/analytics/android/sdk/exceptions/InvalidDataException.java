// Stand-in for Dana analytics' error of an event or user id it can't take.
package com.dana.analytics.android.sdk.exceptions;

public class InvalidDataException extends Exception {

    public InvalidDataException(String message) {
        super(message);
    }
}
