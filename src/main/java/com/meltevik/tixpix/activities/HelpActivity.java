/*
 * Shows help: on creation it sets up the toolbar with an up arrow and loads a banner ad, and each
 * resume records a screen view. Three view callbacks open help links taken from string resources,
 * and sendSupportRequest drafts a support email.
 */
package com.meltevik.tixpix.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.meltevik.tixpix.Analytics;
import com.meltevik.tixpix.R;
import com.meltevik.tixpix.util.Ads;
import com.meltevik.tixpix.util.HelpLauncher;

public class HelpActivity extends RealmActivity {

    /**
     * Each link handler takes a View so it can serve as a click callback; the argument is not
     * read.
     */
    public void gotoDescriptions(View view) {
        HelpLauncher.openLink(this, getString(R.string.help_text));
    }

    public void gotoFAQs(View view) {
        HelpLauncher.openLink(this, getString(R.string.help_faqs));
    }

    public void gotoVideos(View view) {
        HelpLauncher.openLink(this, getString(R.string.help_videos));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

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

    @Override
    public void onResume() {
        super.onResume();
        Analytics.trackScreen("Help");
    }

    public void sendSupportRequest(View view) {
        // ACTION_SENDTO with a "mailto:" URI limits the handlers to email apps.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {getString(R.string.support_email)});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.support_title));
        // The support text format receives the device model, SDK level, version name and build
        // number, in that order.
        emailIntent.putExtra(Intent.EXTRA_TEXT, String.format(getString(R.string.support_text), Build.MODEL, Build.VERSION.SDK_INT, "3.1.0", 69));

        // Verify that the intent will resolve to an activity
        if (emailIntent.resolveActivity(getPackageManager()) != null) {
            // Started only when some app can handle the intent, since startActivity would
            // otherwise throw; with no email app the tap does nothing.
            startActivity(emailIntent);
        }
    }
}
