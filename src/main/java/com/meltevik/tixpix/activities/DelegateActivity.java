/*
 * Lets a framework preference screen host an AppCompat delegate, so a support Toolbar can serve as
 * its action bar. The content view and action bar calls go to that delegate, and every method
 * reaches it through getDelegate, so they all share one instance.
 */
package com.meltevik.tixpix.activities;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;

/**
 * A framework PreferenceActivity with an AppCompat delegate, so the settings screen can use the
 * support toolbar as its action bar.
 */
public class DelegateActivity extends android.preference.PreferenceActivity {

    private AppCompatDelegate delegate;

    public AppCompatDelegate getDelegate() {
        if (delegate == null) {
            // Built on first use and then kept. The null second argument means no
            // AppCompatCallback is told about action modes.
            delegate = AppCompatDelegate.create(this, null);
        }
        return delegate;
    }

    /**
     * Through the delegate, which tells the list activity its content changed; the delegate's
     * window callback drops that call otherwise, and the list is never found.
     */
    @Override
    public void setContentView(int layoutResID) {
        getDelegate().setContentView(layoutResID);
    }

    public void setSupportActionBar(Toolbar toolbar) {
        getDelegate().setSupportActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        return getDelegate().getSupportActionBar();
    }
}
