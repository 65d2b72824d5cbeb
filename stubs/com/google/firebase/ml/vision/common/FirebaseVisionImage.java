// Stand-in for Firebase ML Vision's FirebaseVisionImage: recognition is done by Tesseract (tess4j), see README.
package com.google.firebase.ml.vision.common;

import android.graphics.Bitmap;

import com.google.firebase.ml.vision.text.TesseractReader;

import java.awt.image.BufferedImage;

/** An image to recognise. The bitmap's pixels are copied when it is made. */
public class FirebaseVisionImage {
    private final BufferedImage image;

    private FirebaseVisionImage(BufferedImage image) {
        this.image = image;
    }

    public static FirebaseVisionImage fromBitmap(Bitmap bitmap) {
        return new FirebaseVisionImage(TesseractReader.toImage(bitmap));
    }

    /** The copied pixels, as Tesseract reads them. */
    public BufferedImage getBufferedImage() {
        return image;
    }
}
