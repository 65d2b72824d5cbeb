// Stand-in for Firebase ML Vision's FirebaseVision: recognition is done by Tesseract (tess4j), see README.
package com.google.firebase.ml.vision;

import com.google.firebase.ml.vision.text.FirebaseVisionTextDetector;

/** Entry point handing out the text detector. */
public class FirebaseVision {
    private static final FirebaseVision INSTANCE = new FirebaseVision();
    private final FirebaseVisionTextDetector textDetector = new FirebaseVisionTextDetector();

    private FirebaseVision() {
    }

    public static FirebaseVision getInstance() {
        return INSTANCE;
    }

    public FirebaseVisionTextDetector getVisionTextDetector() {
        return textDetector;
    }
}
