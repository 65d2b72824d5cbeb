/*
 * Loads AdMob ads unless the user has a subscription. createInterstitial returns an interstitial
 * that has started loading, or null, and loadBanner either hides the banner view or starts loading
 * it with a listener that records loaded and opened events. Both initialize MobileAds with the app
 * id from resources before building a request.
 */
package com.meltevik.tixpix.util;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.meltevik.tixpix.Analytics;
import com.meltevik.tixpix.R;
import com.meltevik.tixpix.TixPixApplication;

import timber.log.Timber;

public class Ads {
    public static final String TEST_DEVICE_ID = "YOUR_TEST_DEVICE_ID";

    /**
     * Callers must handle null, which means a subscribed user and no ad.
     */
    public static InterstitialAd createInterstitial() {

        if (AppPreferences.isSubscribed()) {
            return null;
        }

        MobileAds.initialize(TixPixApplication.getInstance(), TixPixApplication.getInstance().getString(R.string.admob_app_id));

        InterstitialAd ad = new InterstitialAd(TixPixApplication.getInstance());
        ad.setAdUnitId(TixPixApplication.getInstance().getString(R.string.ad_unit_id_scanner_interstitial));

        if (!ad.isLoading() && !ad.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(TEST_DEVICE_ID)
                    .build();
            // Loading is asynchronous, so the returned ad may not be ready to show yet.
            ad.loadAd(adRequest);
            Timber.d("Loading Interstitial Ad");
        }

        return ad;
    }

    public static void loadBanner(AdView adView) {

        if (AppPreferences.isSubscribed()) {
            // GONE rather than INVISIBLE, so the banner takes no layout space for subscribers.
            adView.setVisibility(View.GONE);
            return;
        }

        MobileAds.initialize(TixPixApplication.getInstance(), TixPixApplication.getInstance().getString(R.string.admob_app_id));

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(TEST_DEVICE_ID)
                .build();

        // Only load and open are tracked; load failures, leaving the app and closing are ignored.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Analytics.trackEvent("ad", "listener", "bannerLoaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
                Analytics.trackEvent("ad", "listener", "bannerOpened");
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });

        adView.loadAd(adRequest);
    }
}
