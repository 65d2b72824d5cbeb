/*
 * Builds the main screen: a toolbar, a two-page pager of upcoming and drawn ticket lists tied to
 * tabs, and a banner ad. Each onCreate also opens the recognizer test on first launch, starts the
 * alarm service, refreshes draw histories and may show the rate dialog. The options menu opens the
 * scanner, help, about and settings screens.
 */
package com.meltevik.tixpix.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.meltevik.tixpix.Analytics;
import com.meltevik.tixpix.R;
import com.meltevik.tixpix.alarms.AlarmService;
import com.meltevik.tixpix.fragments.DrawnTicketsFragment;
import com.meltevik.tixpix.fragments.RateAppDialogFragment;
import com.meltevik.tixpix.fragments.TicketListFragment;
import com.meltevik.tixpix.fragments.UpcomingTicketsFragment;
import com.meltevik.tixpix.util.Ads;
import com.meltevik.tixpix.util.AppPreferences;
import com.meltevik.tixpix.util.DrawHistoryFetcher;

/**
 * The launcher: upcoming and drawn tickets in two tabs, and the menu to the other screens.
 */
public class TixPixActivity extends RealmActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls below, which look up views in this layout.
        setContentView(R.layout.activity_tix_pix);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ViewPager pager = findViewById(R.id.pager);
        // FragmentPagerAdapter calls getItem only when a page has no fragment in the fragment
        // manager yet, so these new instances are not made on every swipe.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is the upcoming list, and any other position (here only 1) is the
                // drawn list.
                return position == 0 ? new UpcomingTicketsFragment() : new DrawnTicketsFragment();
            }

            @Override
            public int getCount() {
                // Must match the two cases that getItem and getPageTitle choose between.
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.tab_upcoming : R.string.tab_drawn);
            }
        });
        // A selection belongs to the tab it was made in.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Called on the class rather than on either page's fragment instance.
                TicketListFragment.finishActionMode();
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(pager);

        Ads.loadBanner(findViewById(R.id.adView));

        if (AppPreferences.isFirstLaunch()) {
            // The test screen opens on top, and this onCreate still runs to the end beneath it.
            startActivity(new Intent(this, RecognizerTestActivity.class));
        }
        // Runs each time onCreate runs, including when the activity is recreated after a
        // configuration change.
        startService(new Intent(this, AlarmService.class));
        // A new fetcher is made on every onCreate, just like the service start above.
        new DrawHistoryFetcher().updateAllHistories();
        RateAppDialogFragment.showIfNeeded(this, getSupportFragmentManager());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sits in onResume rather than onCreate, so coming back from any other screen counts as
        // another view.
        Analytics.trackScreen("Main");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true to consume the click, and other ids go to the superclass.
        switch (item.getItemId()) {
            case R.id.menu_scan:
                startActivity(new Intent(this, ScannerActivity.class));
                return true;
            case R.id.menu_help:
                startActivity(new Intent(this, HelpActivity.class));
                return true;
            case R.id.menu_about:
                startActivity(new Intent(this, AboutActivity.class));
                return true;
            case R.id.menu_settings:
                // With no import for it, this resolves to the PreferenceActivity in this package,
                // not the framework class.
                startActivity(new Intent(this, PreferenceActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
