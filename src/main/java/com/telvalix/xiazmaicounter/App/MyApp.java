/*
 * Sets a static instance in onCreate and registers lifecycle callbacks that add each activity when
 * it is created and remove it when it is destroyed, so mActivities lists every activity not yet
 * destroyed. getInstance and getContext read that static field, so they work only after onCreate
 * has run.
 */
package com.telvalix.xiazmaicounter.App;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Process;

import org.opencv.android.OpenCVLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: holds the app context, keeps the open activities so that exit() can close
 * them, and loads OpenCV's native library at start.
 */
public class MyApp extends Application {
    private static MyApp sInstance;
    private final List<Activity> mActivities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // Runs before any activity is created, ahead of every OpenCV call made from a screen.
        OpenCVLoader.initDebug();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                mActivities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                mActivities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }
        });
    }

    public static MyApp getInstance() {
        return sInstance;
    }

    public static Context getContext() {
        // Throws NullPointerException if called before onCreate has set sInstance.
        return sInstance.getApplicationContext();
    }

    /**
     * Finishes every open activity, then ends the app's process.
     */
    public void exit() {
        // Loops over a copy so that removals by onActivityDestroyed cannot change the list being
        // iterated.
        for (Activity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
        Process.killProcess(Process.myPid());
    }
}
