/*
 * Shows a modal alert in the app's dialog style with a title, a message and a single OK button;
 * the listener is null, so OK only closes the dialog.
 */
package com.meltevik.tixpix.util;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

import com.meltevik.tixpix.R;

public class DialogHelper {

    public static void showAlert(Activity activity, String title, String message) {
        new AlertDialog.Builder(activity, R.style.MyAlertDialogStyle)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }
}
