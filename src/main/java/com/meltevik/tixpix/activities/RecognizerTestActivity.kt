/*
 * Times one text-recognition run and shows a verdict dialog. onCreate starts TextRecognizerTest,
 * whose timing callback calls showResult. It also schedules a fallback call that fires after 8000
 * ms and reports 4000 ms. Whichever call reaches showResult first wins, because resultPosted makes
 * later calls return at once. While testInProgress is true, back and up navigation are ignored.
 */
package com.meltevik.tixpix.activities

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.NavUtils
import android.support.v7.app.AlertDialog
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import com.google.android.gms.ads.AdView
import com.meltevik.tixpix.Analytics
import com.meltevik.tixpix.R
import com.meltevik.tixpix.detection.TextRecognizerTest
import com.meltevik.tixpix.util.AppPreferences
import com.meltevik.tixpix.util.Ads
import com.meltevik.tixpix.util.HelpLauncher
import java.util.Locale

class RecognizerTestActivity : RealmActivity() {
    private var testInProgress: Boolean = false
    private var resultPosted: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        testInProgress = true
        setContentView(R.layout.activity_recognizer_test)

        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)

        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setDisplayShowHomeEnabled(true)

        val ad1 = findViewById<View>(R.id.adView1) as AdView
        Ads.loadBanner(ad1)
        val ad2 = findViewById<View>(R.id.adView2) as AdView
        Ads.loadBanner(ad2)

        // This is the timeout path. After 4 × 2000 = 8000 ms it reports 2 × 2000 = 4000 ms, which
        // is above the okay threshold, so a stalled test ends with the bad message.
        Handler().postDelayed({
           showResult(2 * getOkayThresholdMs())
        }, 4 * OKAY_THRESHOLD_MS)

        val startDetection = TextRecognizerTest.TimingListener{ detectionMillis -> showResult(detectionMillis) }
        val detect = TextRecognizerTest(this, startDetection)
        detect.start()

        val progressBar = findViewById<View>(R.id.recognizer_test_progressbar) as ProgressBar
        progressBar.visibility = View.VISIBLE
    }

    /**
     * delay is the detection time in milliseconds. Each run is sent to analytics with the device
     * model at most once.
     */
    fun showResult(delay: Long)
    {
        if (resultPosted)
            return

        resultPosted = true
        val msg = String.format(Locale.getDefault(), "MODEL=%s, Millis=%s", Build.MODEL, delay)
        Analytics.trackEvent("scan", "recognizerTest", msg)
        if (testInProgress) {
            testInProgress = false

            val progressBar = findViewById<View>(R.id.recognizer_test_progressbar) as ProgressBar
            progressBar.visibility = View.GONE

            var opMessage: String
            // Bounds are inclusive. For example, 800 ms gives good, 1500 ms gives okay, and 2001
            // ms or more gives bad.
            if (delay <= GOOD_THRESHOLD_MS)
                opMessage = this.getString(R.string.recognizer_test_good)
            else if (delay <= OKAY_THRESHOLD_MS)
                opMessage = this.getString(R.string.recognizer_test_okay)
            else
                opMessage = this.getString(R.string.recognizer_test_bad)

            // The dialog is not cancelable, so the user must pick a button. Both buttons clear the
            // first-launch flag and finish, and the negative one first opens the help.
            AlertDialog.Builder(this, R.style.MyAlertDialogStyle).
                    setTitle(R.string.launch_title).setMessage(opMessage).
                    setPositiveButton(R.string.ok) {
                        di, i ->
                        AppPreferences.clearFirstLaunch()
                        di.dismiss()
                        this.finish()
                    }.
                    setNegativeButton(R.string.launch_showme) {
                        di, i ->
                        HelpLauncher.showHelp(this, this.getString(R.string.show_me_how))
                        AppPreferences.clearFirstLaunch()
                        di.dismiss()
                        this.finish()
                    }.
                    setCancelable(false).show()
        }
    }

    override fun onBackPressed() {
        //Disallow back during test
        if (!testInProgress)
            super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        // Up is consumed only after the test ends. During the test the call falls through to the
        // superclass.
        if (id == android.R.id.home && !testInProgress) {
            NavUtils.navigateUpFromSameTask(this)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        Analytics.trackScreen(TAG)
    }

    companion object {
        private val TAG = "RecognizerTestActivity"

        /**
         * Thresholds in milliseconds for the verdict in showResult; the okay value also sets the
         * fallback timing.
         */
        private val GOOD_THRESHOLD_MS = 1000L
        private val OKAY_THRESHOLD_MS = 2000L

        fun getOkayThresholdMs(): Long {
            return OKAY_THRESHOLD_MS
        }
    }
}
