/*
 * Reports whether the device has an active network that is connected or still connecting, using
 * the application context.
 */
package com.meltevik.tixpix.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meltevik.tixpix.TixPixApplication;

public class Network {

    public static boolean isConnected(){
        Context context = TixPixApplication.getInstance();

        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        // A null active network means there is no connection.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
}
