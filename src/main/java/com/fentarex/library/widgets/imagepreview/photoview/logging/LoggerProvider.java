/*
 * Hands out one shared Logger, a LogcatLogger created when the class loads.
 */
package com.fentarex.library.widgets.imagepreview.photoview.logging;

public final class LoggerProvider {

    private static Logger logger = new LogcatLogger();

    public static Logger getLogger() {
        return logger;
    }
}
