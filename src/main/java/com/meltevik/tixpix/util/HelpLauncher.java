/*
 * Hands a url to whichever app handles ACTION_VIEW. openLink starts it from the caller's task,
 * while showHelp starts it in a new task. Uri.parse does not check the text, so a bad url fails
 * only in startActivity.
 */
package com.meltevik.tixpix.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens help and information links in the user's browser.
 */
public class HelpLauncher {

    public static void openLink(Activity activity, String url) {
        // With no app able to view the url, startActivity throws ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * The caller may be finishing, so the link opens in a task of its own.
     */
    public static void showHelp(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
