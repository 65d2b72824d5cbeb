/*
 * Replaces YuvImage.compressToJpeg in Robolectric: converts the NV21 bytes inside rect to ARGB
 * pixels with the usual YUV-to-RGB coefficients, builds a Bitmap and compresses it as JPEG into
 * the stream. ScannerActivityTest installs it through @Config.
 */
package com.meltevik.tixpix.activities;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.YuvImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.OutputStream;

/**
 * Robolectric's YuvImage writes no JPEG; this one converts the NV21 frame to a bitmap and
 * compresses that (needs native graphics mode).
 */
@Implements(YuvImage.class)
public class ShadowYuvImageJpeg {
    /**
     * The YuvImage being shadowed, read for its bytes and dimensions.
     */
    @RealObject
    private YuvImage yuv;

    @Implementation
    protected boolean compressToJpeg(Rect rect, int quality, OutputStream stream) {
        byte[] data = yuv.getYuvData();
        int width = yuv.getWidth();
        int[] argb = new int[rect.width() * rect.height()];
        for (int y = rect.top; y < rect.bottom; y++) {
            for (int x = rect.left; x < rect.right; x++) {
                int luma = data[y * width + x] & 0xff;
                // Chroma starts after width * height luma bytes; one chroma row serves two image
                // rows and each even-odd column pair shares one V,U pair, hence (y / 2) and x &
                // ~1. For 640x480 and pixel (3, 5): 307200 + 2 * 640 + 2 = 308482.
                int uv = width * yuv.getHeight() + (y / 2) * width + (x & ~1);
                int v = (data[uv] & 0xff) - 128;
                int u = (data[uv + 1] & 0xff) - 128;
                argb[(y - rect.top) * rect.width() + x - rect.left] = 0xff000000
                        | clamp(luma + 1.402f * v) << 16
                        | clamp(luma - 0.344f * u - 0.714f * v) << 8
                        | clamp(luma + 1.772f * u);
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(argb, rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
        return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
    }

    /**
     * Rounds, then limits the result to one byte's range, 0 to 255.
     */
    private static int clamp(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }
}
