/*
 * Application subclass that, at process start, sets Realm's default configuration, runs
 * LotteryHelper.storeMissingLotteries, plants a Timber tree and installs a Crashlytics-reporting
 * uncaught-exception handler chained to the previous one. It exposes itself through a static
 * instance and lazily builds the analytics tracker.
 */
package com.meltevik.tixpix;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.meltevik.tixpix.util.LotteryHelper;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import timber.log.Timber;

public class TixPixApplication extends Application {

    /**
     * Stays null until onCreate runs; getInstance returns the field as it is.
     */
    private static TixPixApplication instance = null;
    public static boolean crashlyticsEnabled = true;
    public static boolean debugLogging = false;

    private Tracker tracker;

    public static TixPixApplication getInstance() {
        return instance;
    }

    private static void handleUncaughtException(Thread thread, Throwable e) {

        // Crashlytics
        Crashlytics.logException(e);
    }

    public void initRealm(Context context) {
        Realm.init(context);
        RealmConfiguration config = new RealmConfiguration.Builder().name("default.realm").build();
        Realm.setDefaultConfiguration(config);
    }

    /**
     * Builds the tracker on the first call only. The method is synchronized so that concurrent
     * first calls still create a single tracker.
     */
    synchronized public Tracker getTracker() {
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            tracker = analytics.newTracker(R.xml.global_tracker);

        }
        return tracker;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initRealm(this);
        // Runs after initRealm has set the default configuration.
        LotteryHelper.storeMissingLotteries(this);

        // Logging
        Timber.plant(new DebugLogTree());

        // Crash Reporting
        Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            // Records the throwable with Crashlytics, then hands it to the default handler that
            // was installed before this one.
            handleUncaughtException(thread, e);
            if (previousHandler != null) {
                previousHandler.uncaughtException(thread, e);
            }
        });
    }

    public class DebugLogTree extends Timber.Tree {

        @Override
        protected void log(int priority, String tag, String message, Throwable t) {
            // Drops every message unless debugLogging is true. Otherwise it logs only the message
            // text at debug level, ignoring priority, tag and throwable.
            if (debugLogging) {

                Log.d("TixPixlog", message);
            }
        }
    }
}
