/*
 * start and stop are synchronized on this object and keyed on the camera field. A second start
 * while the camera is open returns at once, stop with nothing open does nothing, and a start after
 * stop opens the camera again. Every frame goes to the listener together with one rectangle that
 * spans the whole preview.
 */
package com.meltevik.tixpix.camera;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Runs the back camera's preview at 640x480 and hands each NV21 preview frame to a listener.
 */
public class CameraSource {
    public static final int PREVIEW_WIDTH = 640;
    public static final int PREVIEW_HEIGHT = 480;

    public interface FrameListener {
        void onFrame(byte[] data, Rect rect);
    }

    private final FrameListener listener;
    private final boolean autoFocus;
    private final boolean torch;
    private Camera camera;

    public CameraSource(FrameListener listener, boolean autoFocus, boolean torch) {
        this.listener = listener;
        this.autoFocus = autoFocus;
        this.torch = torch;
    }

    public synchronized void start(SurfaceHolder holder) throws IOException {
        if (camera != null) {
            return;
        }
        // If open throws, camera stays null, so a later start will try again.
        camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(PREVIEW_WIDTH, PREVIEW_HEIGHT);
        parameters.setPreviewFormat(ImageFormat.NV21);
        // Both checks run before the mode is set, so a device without continuous picture focus
        // keeps its default mode.
        if (autoFocus && parameters.getSupportedFocusModes() != null
                && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        if (torch) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        }
        // All settings are applied at once, before the preview display and the callback are
        // attached.
        camera.setParameters(parameters);
        camera.setPreviewDisplay(holder);
        // One Rect per start, shared by every frame callback, so a listener that changes it
        // changes it for all later frames.
        final Rect frame = new Rect(0, 0, PREVIEW_WIDTH, PREVIEW_HEIGHT);
        // At 640x480, an NV21 frame holds 640 * 480 * 3 / 2 = 460800 bytes.
        camera.setPreviewCallback((data, previewCamera) -> listener.onFrame(data, frame));
        camera.startPreview();
    }

    public synchronized void stop() {
        if (camera != null) {
            // The callback is removed first, so no frame reaches the listener while the camera is
            // stopped and released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            // Reset so that the next start opens the camera again.
            camera = null;
        }
    }
}
