package com.fentarex.library;

import android.app.Application;
import android.content.Context;

/**
 * Base Application of the library: keeps the running instance so that helpers without a Context
 * (toasts, preferences, assets) can reach it. The app's Application extends it.
 */
public class FApplication extends Application {

    private static FApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static FApplication getFApplication() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }
}
