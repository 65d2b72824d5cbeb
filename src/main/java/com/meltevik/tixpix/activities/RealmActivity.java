/*
 * Gives every subclass one default Realm, opened in onCreate after the superclass call and closed
 * in onDestroy, so realm can be used only between those two callbacks.
 */
package com.meltevik.tixpix.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import io.realm.Realm;

/**
 * Base of the app's screens: holds a Realm instance from onCreate to onDestroy.
 */
public class RealmActivity extends AppCompatActivity {

    protected Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        realm = Realm.getDefaultInstance();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }
}
