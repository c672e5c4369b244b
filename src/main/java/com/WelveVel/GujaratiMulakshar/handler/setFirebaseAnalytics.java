/*
 * Logs a select-content analytics event naming the given activity, keeping the analytics instance
 * in a static field.
 */
package com.WelveVel.GujaratiMulakshar.handler;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class setFirebaseAnalytics {

    public static FirebaseAnalytics mFirebaseAnalytics;

    public static void setFirebase(Activity context, String ActivityName) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, ActivityName);
        // The activity name travels as the event's item-name parameter.
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

    }
}
