/*
 * Scans a lottery ticket with the camera. Each camera frame goes to a LotteryDetector; its updates
 * redraw the overlay, and its finish hook stops the preview and decides what comes next. The
 * camera permission is requested on creation and checked again on every resume, so the preview
 * runs only while the permission is granted. A finished scan whose date is missing, a range or not
 * valid, or whose formatted title is null, first goes through the date chooser. Otherwise, or once
 * the chooser returns OK, the ticket is saved unless it is a duplicate, opened on the check
 * screen, and this screen closes.
 */
package com.meltevik.tixpix.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.ml.vision.FirebaseVision;
import com.google.gson.Gson;
import com.meltevik.tixpix.Analytics;
import com.meltevik.tixpix.R;
import com.meltevik.tixpix.camera.CameraSource;
import com.meltevik.tixpix.camera.CameraSourcePreview;
import com.meltevik.tixpix.camera.GraphicOverlay;
import com.meltevik.tixpix.detection.LotteryDetector;
import com.meltevik.tixpix.detection.PairOverlay;
import com.meltevik.tixpix.models.PickTracker;
import com.meltevik.tixpix.util.Ads;
import com.meltevik.tixpix.util.AppPreferences;
import com.meltevik.tixpix.util.DateUtils;
import com.meltevik.tixpix.util.TicketUtils;

import org.callback.DetectionListener;

import java.io.IOException;
import java.util.Locale;

import timber.log.Timber;

public final class ScannerActivity extends RealmActivity {

    private static final String logTag = "Scanner";
    private CameraSourcePreview preview;
    private CameraSource cameraSource;
    /**
     * These flags are handed to the CameraSource constructor by value in onCreate, so changing
     * them afterwards does not reach the camera source already built.
     */
    boolean autoFocusEnabled = true;
    private GraphicOverlay<PairOverlay> graphicOverlay;
    boolean torchOn = false;
    /**
     * The request code tells onActivityResult and onRequestPermissionsResult which callback
     * belongs to this screen.
     */
    private static final int DATE_REQUEST = 1;
    private static final int CAMERA_REQUEST = 2;
    private LotteryDetector detector;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner);

        preview = findViewById(R.id.preview);
        graphicOverlay = findViewById(R.id.graphicOverlay);

        detector = new LotteryDetector(graphicOverlay, new DetectionListener<PickTracker>() {
            @Override
            public void onUpdate(PickTracker result) {
                // postInvalidate queues a redraw from any thread, so the overlay can be refreshed
                // from wherever the detector reports.
                graphicOverlay.postInvalidate();
            }

            @Override
            public void onFinished() {
                onScanFinished();
            }
        }, FirebaseVision.getInstance().getVisionTextDetector());
        // The start time is stamped when the screen is created, and the end time in
        // onScanFinished, so the recorded span covers the whole scan.
        detector.getResult().setStartTime(System.currentTimeMillis());
        cameraSource = new CameraSource(detector::onFrame, autoFocusEnabled, torchOn);

        interstitialAd = Ads.createInterstitial();
        // Without the permission, onResume returns before starting the preview. The preview then
        // starts on the resume that follows the permission dialog.
        if (!cameraAllowed()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST);
        }
    }

    private boolean cameraAllowed() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Allowed, the preview starts when the scanner resumes; refused, the scanner closes.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array means the request was cancelled, which is handled as a
        // refusal.
        if (requestCode == CAMERA_REQUEST
                && (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.trackScreen(logTag);
        if (!cameraAllowed()) {
            return;
        }
        try {
            preview.start(cameraSource);
        } catch (IOException e) {
            Timber.w(e, "Could not start the camera");
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The preview stops on every pause, so the camera is released while another screen, such
        // as the date chooser, is in front.
        preview.stop();
    }

    /**
     * A ticket without a valid date or a known lottery gets both from the date chooser.
     */
    private void onScanFinished() {
        preview.stop();
        PickTracker ticket = detector.getResult();
        ticket.setEndTime(System.currentTimeMillis());

        String date = ticket.getDate();
        // The date is checked against the current time, so a date that is otherwise well formed
        // can still send the ticket to the chooser.
        if (date == null || DateUtils.isDateRange(date) || !DateUtils.isValidDate(date, System.currentTimeMillis())
                || ticket.getFormattedTitle() == null) {
            Intent chooseDate = new Intent(this, DateChooserActivity.class);
            chooseDate.putExtra("lotteryId", ticket.getTitle());
            startActivityForResult(chooseDate, DATE_REQUEST);
        } else {
            saveTicket(ticket);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != DATE_REQUEST) {
            return;
        }
        // If the chooser is cancelled or returns no data, the scanner closes without saving.
        if (resultCode == RESULT_OK && data != null) {
            PickTracker ticket = detector.getResult();
            ticket.resetDate(data.getStringExtra("date"));
            ticket.resetTitle(data.getStringExtra("lotteryId"));
            saveTicket(ticket);
        } else {
            finish();
        }
    }

    /**
     * Saves the scan unless the same ticket is stored already, then opens the check screen on it.
     */
    private void saveTicket(PickTracker ticket) {
        // A duplicate is neither stored nor counted, but it still opens the check screen.
        if (!TicketUtils.isDuplicateScan(ticket)) {
            TicketUtils.saveScan(ticket);
            AppPreferences.incrementScanCount();
        }

        Intent check = new Intent(this, EditScanActivity.class);
        check.putExtra("ticketName", ticket.getFormattedTitle());
        check.putExtra("ticketDate",
                DateUtils.formatDate(DateUtils.toMillis(ticket.getDate())).toUpperCase(Locale.US));
        check.putExtra("ticketPicks", new Gson().toJson(ticket.getCumulativeStrings(true)));
        startActivity(check);

        // The ad is shown only if it has already loaded, and the screen never waits for it.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        // Finishing removes the scanner from the back stack, so going back from the check screen
        // does not reopen the camera.
        finish();
    }
}
