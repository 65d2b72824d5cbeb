package com.meltevik.tixpix.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.af;
import android.support.v4.content.FileProvider;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.ml.vision.FirebaseVision;
import com.meltevik.tixpix.Analytics;
import com.meltevik.tixpix.R;
import com.meltevik.tixpix.events.TicketHolder;
import com.meltevik.tixpix.camera.CameraSource;
import com.meltevik.tixpix.camera.CameraSourcePreview;
import com.meltevik.tixpix.camera.GraphicOverlay;
import com.meltevik.tixpix.detection.LotteryDetector;
import com.meltevik.tixpix.detection.PairOverlay;
import com.meltevik.tixpix.models.PickTracker;
import com.meltevik.tixpix.util.Ads;
import com.meltevik.tixpix.util.DateUtils;
import com.meltevik.tixpix.util.LogExporter;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class ScannerActivity extends RealmActivity {

    private static final java.lang.String logTag = "Scanner";
    private CameraSourcePreview preview;
    private CameraSource cameraSource;
    /**
     * Starts enabled and is package-private, so other classes in this package can read or change
     * it directly.
     */
    boolean autoFocusEnabled = true;
    /**
     * Typed to PairOverlay, so this field can only draw PairOverlay graphics.
     */
    private GraphicOverlay<PairOverlay> graphicOverlay;
    /**
     * Starts false, so the torch is treated as off until something sets this flag.
     */
    boolean torchOn = false;
    private ImageViewHolder unusedHolderPlaceholder;
}
