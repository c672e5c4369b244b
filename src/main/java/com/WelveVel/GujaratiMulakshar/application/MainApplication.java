/*
 * Lazily creates and hands out one DatabaseHelper, held statically, and one analytics Tracker for
 * each application object. Both getters are synchronized, so two first calls at the same time
 * still build only one of each.
 */
package com.WelveVel.GujaratiMulakshar.application;

import android.app.Application;
import android.content.Context;

import com.WelveVel.GujaratiMulakshar.handler.DatabaseHelper;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * Holds the one DatabaseHelper and the one analytics Tracker that every screen shares.
 */
public class MainApplication extends Application {
    private static final String TRACKING_ID = "UA-00000000-0";
    private static DatabaseHelper databaseHelper;
    private Tracker mTracker;

    public static synchronized DatabaseHelper getInstance(Context context) {
        if (databaseHelper == null) {
            // Built on the application context, so the static helper keeps no activity alive.
            databaseHelper = new DatabaseHelper(context.getApplicationContext());
        }
        return databaseHelper;
    }

    public synchronized Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(TRACKING_ID);
        }
        return mTracker;
    }
}
