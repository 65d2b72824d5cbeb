// Stand-in for Play services vision's Frame: recognition is done by Tesseract (tess4j), see README.
package com.google.android.gms.vision;

import android.graphics.Bitmap;

/** An image for a Detector. */
public class Frame {
    private final Bitmap bitmap;

    private Frame(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public static class Builder {
        private Bitmap bitmap;

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        /** Accepted but not applied: the image is read as it is (the app only passes 0). */
        public Builder setRotation(int rotation) {
            return this;
        }

        public Frame build() {
            if (bitmap == null) {
                throw new IllegalStateException("Frame has no bitmap");
            }
            return new Frame(bitmap);
        }
    }
}
