/*
 * Decides when to show a rate-the-app prompt and handles its three buttons. showIfNeeded reads and
 * writes the "APP_RATER" preferences (a prompt timestamp and a disabled flag) together with the
 * scan count from AppPreferences. The dialog it shows then opens the store page, turns off
 * prompting, or just closes. Rate and never both set RATING_DISABLED, which blocks every later
 * prompt. Later leaves the timestamp that was written when the dialog was shown, so the three-day
 * wait starts again.
 */
package com.meltevik.tixpix.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

import com.meltevik.tixpix.Analytics;
import com.meltevik.tixpix.R;
import com.meltevik.tixpix.util.AppPreferences;

public class RateAppDialogFragment extends DialogFragment {

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("APP_RATER", Context.MODE_PRIVATE);
    }

    public static void showIfNeeded(Context context, FragmentManager manager) {
        SharedPreferences preferences = getPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();

        long now = System.currentTimeMillis();
        long lastPrompt = preferences.getLong("LAST_PROMPT", 0);
        // On the first call no timestamp is stored yet, so now is saved and used instead. The
        // first prompt can therefore come no sooner than three days after this call.
        if (lastPrompt == 0) {
            editor.putLong("LAST_PROMPT", now);
            lastPrompt = now;
        }

        boolean disabled = preferences.getBoolean("RATING_DISABLED", false);
        int launchCount = AppPreferences.getScanCount();
        // The wait ends at the last prompt plus 259,200,000 ms, which is three days. The product is
        // computed in int and fits, but 25 days or more would overflow.
        long waitEnd = lastPrompt + (1000 * 60 * 60 * 24 * 3);
        boolean neverRated = !disabled;
        boolean moreThanThreeDays = now > waitEnd;
        boolean moreThanTenLaunches = launchCount > 10;
        // All three conditions must hold: not disabled, more than three days past the stored
        // timestamp, and at least eleven scans. For example, ten scans after a week still gives
        // false.
        boolean shouldShow = neverRated && moreThanThreeDays && moreThanTenLaunches;


        if (shouldShow) {
            Analytics.trackEvent("rating", "shown", "shown");
            // Showing the dialog resets the timestamp, so choosing later waits another three days.
            editor.putInt("LAUNCHES", 0)
                    .putLong("LAST_PROMPT", System.currentTimeMillis())
                    .apply();
            RateAppDialogFragment rad = new RateAppDialogFragment();
            rad.show(manager, null);


        }

        // Saves the first-call timestamp written above, when there was one.
        editor.apply();
    }

    private void onNeverClicked(DialogInterface dialog, int which) {
        Analytics.trackEvent("rating", "never", "never");
        getPreferences(getActivity()).edit()
                .putBoolean("RATING_DISABLED", true)
                .apply();
        dismiss();
    }

    private void onLaterClicked(DialogInterface dialog, int which) {
        Analytics.trackEvent("rating", "later", "later");
        dismiss();
    }

    private void onRateClicked(DialogInterface dialog, int which) {
        Analytics.trackEvent("rating", "now", "now");
        // The market scheme opens the store listing for this app's own package name.
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + getActivity().getPackageName())));
        getPreferences(getActivity()).edit()
                .putBoolean("RATING_DISABLED", true)
                .apply();
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle);

        return builder.setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_positive, (dialog, which) -> onRateClicked(dialog, which))
                .setNeutralButton(R.string.rate_remind_later, (dialog, which) -> onLaterClicked(dialog, which))
                .setNegativeButton(R.string.rate_never, (dialog, which) -> onNeverClicked(dialog, which))
                .create();
    }
}
