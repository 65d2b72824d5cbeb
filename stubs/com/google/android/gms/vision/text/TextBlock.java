// Stand-in for Play services vision's TextBlock: recognition is done by Tesseract (tess4j), see README.
package com.google.android.gms.vision.text;

import android.graphics.Rect;

/** One recognised text line: its words joined by spaces, and its box in image pixels. */
public class TextBlock {
    private final String value;
    private final Rect boundingBox;

    TextBlock(String value, Rect boundingBox) {
        this.value = value;
        this.boundingBox = boundingBox;
    }

    public String getValue() {
        return value;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }
}
