/*
 * Sends a screen-view hit to the application's analytics tracker, remembering the last activity
 * and tracker in static fields.
 */
package com.WelveVel.GujaratiMulakshar.handler;

import android.app.Activity;
import android.content.Context;

import com.WelveVel.GujaratiMulakshar.application.MainApplication;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class SetTracker
{
    public static Tracker mTracker;
    public static Context _context;

    public static void AddTracker(Activity context, String screenName)
    {
        _context = context;
        // Casting requires the activity's application to be a MainApplication.
        mTracker = ((MainApplication) context.getApplication()).getDefaultTracker();
        // The screen name must be set before send so the hit carries it, for example "Home"
        // becomes "Image~Home".
        mTracker.setScreenName("Image~" + screenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
