// Stand-in for Crashlytics: a logged exception goes to the device log, not to a server. See README.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", "Uncaught exception", throwable);
    }
}
