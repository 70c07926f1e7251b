package com.garvonor.user.fywl;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application instance for code that has no Context at hand (toasts, location).
 * It is set in onCreate, before any screen starts.
 */
public class MyApplication extends Application {

    private static MyApplication application;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
    }

    public static Context getApplicaiton() {
        return application;
    }
}
