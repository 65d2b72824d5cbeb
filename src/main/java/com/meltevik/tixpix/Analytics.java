package com.meltevik.tixpix;

import com.google.android.gms.analytics.HitBuilders;

import timber.log.Timber;

/**
 * Sends screen views, events and timings to the application's analytics tracker.
 */
public class Analytics {

    /**
     * The application's onCreate must have run first, because getInstance returns null before
     * then. The first call here also creates the shared tracker.
     */
    public static void enableAdvertising(){
        TixPixApplication.getInstance().getTracker();
        TixPixApplication.getInstance().getTracker().enableAdvertisingIdCollection(true);
    }

    /**
     * @param screenName Name of screen to track.
     */
    public static void trackScreen(String screenName) {
        Timber.i("Setting screen name: %s", screenName);
        // The screen name stays set on the shared tracker, so later events and timings carry it
        // too until another screen is tracked.
        TixPixApplication.getInstance().getTracker().setScreenName(screenName);
        TixPixApplication.getInstance().getTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * @param category Category associated.
     * @param action   Action performed.
     * @param label    Label associated.
     */
    public static void trackEvent(String category, String action, String label) {
        Timber.i("Event: category=%s, action=%s, label=%s", category, action, label);
        TixPixApplication.getInstance().getTracker().send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build());
    }

    /**
     * @param category Category associated.
     * @param action   Action performed.
     * @param label    Label associated.
     * @param value    Value associated.
     */
    public static void trackEventWithValue(String category, String action, String label, long value) {
        // The log line labels the value "text", but the hit sends it as the event value.
        Timber.i("Event: category=%s, action=%s, label=%s, text=%d", category, action, label, value);
        TixPixApplication.getInstance().getTracker().send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .setValue(value)
                .build());
    }

    /**
     * @param category Category associated.
     * @param label    Label associated.
     * @param variable Variable to measure.
     * @param value    Time measured.
     */
    public static void trackTiming(String category, String label, String variable, long value) {
        Timber.i("UserTiming: category=%s, label=%s, variable=%s, text=%d", category, label, variable, value);
        TixPixApplication.getInstance().getTracker().send(new HitBuilders.TimingBuilder()
                .setCategory(category)
                .setLabel(label)
                .setVariable(variable)
                .setValue(value)
                .build());
    }
}
