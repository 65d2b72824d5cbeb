/*
 * Runs the settings screen, a preference list shown under an app-compat toolbar. onCreate loads
 * the preference XML. Each onResume reads stored values into the titles and summaries of the
 * large-value, pre-draw time and speech speed entries, and attaches listeners that check, log and
 * relabel them. onPause reschedules all alarms and logs four switch states, so time and switch
 * changes take effect when the user leaves the screen.
 */
package com.meltevik.tixpix.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.ListPreference;
import android.preference.Preference;
import android.support.v4.app.NavUtils;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.meltevik.tixpix.Analytics;
import com.meltevik.tixpix.R;
import com.meltevik.tixpix.TixPixApplication;
import com.meltevik.tixpix.alarms.AlarmScheduler;
import com.meltevik.tixpix.util.Ads;
import com.meltevik.tixpix.util.AppPreferences;
import com.meltevik.tixpix.util.DialogHelper;
import com.meltevik.tixpix.fragments.TimePickerPreference;

import java.util.Locale;

import timber.log.Timber;

public class PreferenceActivity extends DelegateActivity {

  /**
   * Puts the amount into the threshold title format, for example "100" when nothing is stored.
   */
  private void updateLargeValueTitle(String amount) {
    Preference lotteryValue =
        findPreference(getString(R.string.preference_key_large_value));

    lotteryValue.setTitle(String.format(Locale.getDefault(),
          getString(R.string.preference_lottery_threshold_list), amount));
  }

  public void logPreferenceSwitches() {
    SharedPreferences prefs = AppPreferences.getPreferences();

    // Each switch is logged as 1 when on and as 0 when off or unset.
    Analytics.trackEventWithValue("preference", "switch", "sound",
        prefs.getBoolean(getString(R.string.preference_key_sound), false) ? 1L : 0L);
    Analytics.trackEventWithValue("preference", "switch", "vibrate",
        prefs.getBoolean(getString(R.string.preference_key_vibration), false) ? 1L : 0L);
    Analytics.trackEventWithValue("preference", "switch", "noTickets",
        prefs.getBoolean(getString(R.string.preference_key_predraw_switch), false) ? 1L : 0L);
    Analytics.trackEventWithValue("preference", "switch", "largeLottery",
        prefs.getBoolean(getString(R.string.preference_key_large_switch), false) ? 1L : 0L);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The delegate's view factory has to be installed before super.onCreate inflates any views.
    getDelegate().installViewFactory();
    getDelegate().onCreate(savedInstanceState);
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_preference);

    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
    addPreferencesFromResource(R.xml.preferences);

    // Load an ad into the AdMob banner view.
    Ads.loadBanner(findViewById(R.id.adView));
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        NavUtils.navigateUpFromSameTask(this);
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override public void onPause() {
    // Alarms are rescheduled on leaving the screen instead of on each change, so they pick up
    // every stored time and switch edit at once.
    AlarmScheduler.scheduleAllAlarms(this);

    logPreferenceSwitches();

    super.onPause();
  }

  @Override public void onResume() {
    super.onResume();

    Analytics.trackScreen("Settings");

    // Titles and listeners are set again on every resume, replacing the previous listeners.
    final SharedPreferences prefs = getPreferenceManager().getSharedPreferences();

    // Lottery value change listener
    updateLargeValueTitle(prefs.getString(
        getString(R.string.preference_key_large_value), "100"));
    findPreference(getString(R.string.preference_key_large_value))
        .setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
          @Override public boolean onPreferenceChange(Preference preference, Object newValue) {
            String amount = (String)newValue;
            Analytics.trackEvent("preference", "largeLottery", amount);
            updateLargeValueTitle(amount);

            return true;
          }
        });

    // Predraw time change listener
    final TimePickerPreference picker =
        (TimePickerPreference) findPreference(getString(R.string.preference_key_predraw_value));
    // An unset pre-draw time starts at "17:00".
    picker.setTime(prefs.getString(
        getString(R.string.preference_key_predraw_value), "17:00"));
    picker.setTitle(String.format(getString(R.string.preference_predraw_format), picker.getDisplayTime()));
    picker.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
      @Override
      public boolean onPreferenceChange(Preference preference, Object newValue) {
        // The new value is an "HH:MM" string and only the hour is checked, so "18:59" passes and
        // "19:00" is refused.
        String[]  timeFields= ((String)newValue).split(":");
        int hours = Integer.valueOf(timeFields[0]);

        if (hours > 18) { // don't allow 19:00 or later
          DialogHelper.showAlert(PreferenceActivity.this,
              getString(R.string.preference_hours_limit_title),
              getString(R.string.preference_hours_limit_message));

          // Returning false keeps the previously stored time.
          return false;
        } else {
          Analytics.trackEvent("preference", "predrawTime", picker.getDisplayTime());

          picker.setTitle(String.format(getString(R.string.preference_predraw_format), picker.getDisplayTime()));
          // The value is also written here directly, besides returning true.
          prefs.edit().putString(getString(R.string.preference_key_predraw_value), (String)newValue).apply();
          return true;
        }
      }
    });

    // Speech speed list
    final ListPreference speedPreference = (ListPreference) findPreference(getString(R.string.preference_key_tts_speed));
    Timber.d("Speed entry, text = %s, %s", speedPreference.getEntry(), speedPreference.getValue());
    // No entry means the stored value matches none of the choices, for example when it is unset,
    // so the summary shows the second item of tts_entries as the default.
    if (speedPreference.getEntry() == null) {
      speedPreference.setSummary(
          String.format(
              Locale.getDefault(),
              getString(R.string.preference_speed_format),
              TixPixApplication.getInstance().getResources().getStringArray(R.array.tts_entries)[1])); // default index 1
    } else {
      speedPreference.setSummary(
          String.format(
              Locale.getDefault(),
              getString(R.string.preference_speed_format),
              speedPreference.getEntry().toString()));
    }

    speedPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
      // Reads the display label from the preference instead of newValue, so both the log and the
      // summary show the chosen entry's text.
      private void updateSpeedSummary(ListPreference speedPreference) {
        String entry = speedPreference.getEntry().toString();

        Analytics.trackEvent("preference", "speed", entry);
        speedPreference.setSummary(String.format(
            Locale.getDefault(), getString(R.string.preference_speed_format), entry));
      }

      @Override
      public boolean onPreferenceChange(Preference preference, Object newValue) {
        // defer until the new value has been applied to the preference
        new Handler().post(() -> updateSpeedSummary(speedPreference));

        // The framework stores newValue only after this returns true, so reading getEntry directly
        // in this method would still give the old label.
        return true;
      }
    });
  }
}
