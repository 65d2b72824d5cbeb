/*
 * Wraps the app's default SharedPreferences in static getters and setters for the subscription
 * flag, first launch, text-to-speech speed, the predraw and large switches, the large value and a
 * scan counter. Every read and write goes through getPreferences, which fetches the preferences
 * object on first use and caches it in a static field. The four resource-backed keys are read
 * once, when the class loads, through TixPixApplication.getInstance().
 */
package com.meltevik.tixpix.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.meltevik.tixpix.R;
import com.meltevik.tixpix.TixPixApplication;

public class AppPreferences {
    static final String ttsSpeedKey = TixPixApplication.getInstance().getResources().getString(R.string.preference_key_tts_speed);
    static final String predrawSwitchKey = TixPixApplication.getInstance().getResources().getString(R.string.preference_key_predraw_switch);
    static final String largeSwitchKey = TixPixApplication.getInstance().getResources().getString(R.string.preference_key_large_switch);
    static final String largeValueKey = TixPixApplication.getInstance().getResources().getString(R.string.preference_key_large_value);
    private static SharedPreferences preferences = null;

    /**
     * A key that was never written reads as 0, so getScanCount starts at zero.
     */
    private static int readInt(String key) {
        return getPreferences().getInt(key, 0);
    }

    private static String readString(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }

    /**
     * apply() writes to disk in the background, and later reads in this process see the new value
     * at once.
     */
    private static void writeInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    private static void writeBoolean(String key, Boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static void setSubscribed(boolean subscribed) {
        writeBoolean("subscribed?", subscribed);
    }

    public static boolean isSubscribed() {
        return readBoolean("subscribed?", false);
    }

    private static Boolean readBoolean(String key, Boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    public static boolean isFirstLaunch() {
        return readBoolean("firstLaunch", true);
    }

    public static void clearFirstLaunch() {
        writeBoolean("firstLaunch", false);
    }

    public static float getTtsSpeed() {
        // The speed is stored as a string. A missing key gives "1.0", and any text Float.valueOf
        // rejects, such as "fast", also falls back to 1.0.
        String result = getPreferences().getString(ttsSpeedKey, "1.0");

        try {
            return Float.valueOf(result);
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public static boolean isPredrawEnabled() {
        return readBoolean(predrawSwitchKey, true);
    }

    public static boolean isLargeEnabled() {
        return readBoolean(largeSwitchKey, true);
    }

    public static String getLargeValue() {
        return readString(largeValueKey, "50");
    }

    public static int getScanCount() {
        return readInt("scanCount");
    }

    public static void incrementScanCount() {
        // With no stored count, the first call stores 0 + 1 = 1.
        writeInt("scanCount", readInt("scanCount")+1);
    }

    public static SharedPreferences getPreferences() {
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(TixPixApplication.getInstance());
        }

        return preferences;
    }
}
