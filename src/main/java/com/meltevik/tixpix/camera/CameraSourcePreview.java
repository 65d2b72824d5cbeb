/*
 * Both start and surfaceCreated call startIfReady, so whichever of the two happens second opens
 * the camera. surfaceDestroyed only lowers the flag, and stop releases the camera but keeps the
 * source. onLayout stretches every child over the whole view.
 */
package com.meltevik.tixpix.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.IOException;

import timber.log.Timber;

/**
 * Shows the camera preview behind its other children (the graphic overlay). The camera starts
 * once both a source is given and the preview surface exists.
 */
public class CameraSourcePreview extends ViewGroup implements SurfaceHolder.Callback {
    private final SurfaceView surfaceView;
    private CameraSource cameraSource;
    private boolean surfaceAvailable = false;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        // Once registered, surfaceCreated runs each time the surface is created.
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView);
    }

    public void start(CameraSource cameraSource) throws IOException {
        this.cameraSource = cameraSource;
        startIfReady();
    }

    /**
     * cameraSource is kept, so a surface created again later restarts the camera through
     * surfaceCreated.
     */
    public void stop() {
        if (cameraSource != null) {
            cameraSource.stop();
        }
    }

    private void startIfReady() throws IOException {
        if (cameraSource != null && surfaceAvailable) {
            cameraSource.start(surfaceView.getHolder());
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceAvailable = true;
        try {
            startIfReady();
        } catch (IOException e) {
            // A surface callback cannot throw a checked exception, so a failed start is only
            // logged.
            Timber.w(e, "Could not start the camera");
        }
    }

    /**
     * Size changes are ignored, since CameraSource fixes the preview size.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera keeps running; only stop releases it.
        surfaceAvailable = false;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            // Layout coordinates are relative to this view, so bounds of 10..330 by 0..480 give
            // every child 0..320 by 0..480.
            getChildAt(i).layout(0, 0, right - left, bottom - top);
        }
    }
}
