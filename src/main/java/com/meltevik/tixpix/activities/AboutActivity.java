/*
 * Shows the about screen: on creation it records a screen view, shows the version, sets up the
 * toolbar with an up arrow and loads a banner ad. The up arrow returns to the parent activity, and
 * gotoTermsConditions opens the terms link taken from a string resource.
 */
package com.meltevik.tixpix.activities;

import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.meltevik.tixpix.Analytics;
import com.meltevik.tixpix.R;
import com.meltevik.tixpix.util.Ads;
import com.meltevik.tixpix.util.HelpLauncher;

import java.util.Locale;

public class AboutActivity extends RealmActivity {

  public void gotoTermsConditions(View view) {
    HelpLauncher.openLink(this, getString(R.string.about_terms_link));
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Analytics.trackScreen("About");
    setContentView(R.layout.activity_about);
    String version =
        String.format(Locale.getDefault(), "%s.%s", "3.1.0", String.valueOf(69));
    ((TextView) findViewById(R.id.about_version)).setText(version);

    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);

    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    // Load an ad into the AdMob banner view.
    Ads.loadBanner(findViewById(R.id.adView));
  }

  /**
   * Home is the toolbar up arrow enabled in onCreate; any other item falls through to the default
   * handling.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        NavUtils.navigateUpFromSameTask(this);
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }
}
