// Stand-in for Firebase ML Vision's FirebaseVisionText: recognition is done by Tesseract (tess4j), see README.
package com.google.firebase.ml.vision.text;

import android.graphics.Rect;
import android.support.annotation.Nullable;

import java.util.Collections;
import java.util.List;

/** Recognised text: blocks of lines of elements (words) with their boxes. */
public class FirebaseVisionText {
    private final List<Block> blocks;

    FirebaseVisionText(List<Block> blocks) {
        this.blocks = Collections.unmodifiableList(blocks);
    }

    public List<Block> getBlocks() {
        return blocks;
    }

    /**
     * Block and Line here hold only their children; Firebase ML Vision's versions also give their
     * own text and bounding box, which these lack.
     */
    public static class Block {
        private final List<Line> lines;

        Block(List<Line> lines) {
            this.lines = Collections.unmodifiableList(lines);
        }

        public List<Line> getLines() {
            return lines;
        }
    }

    public static class Line {
        private final List<Element> elements;

        Line(List<Element> elements) {
            this.elements = Collections.unmodifiableList(elements);
        }

        public List<Element> getElements() {
            return elements;
        }
    }

    public static class Element {
        private final String text;
        private final Rect boundingBox;

        Element(String text, Rect boundingBox) {
            this.text = text;
            this.boundingBox = boundingBox;
        }

        public String getText() {
            return text;
        }

        /** Box in image pixels. */
        @Nullable
        public Rect getBoundingBox() {
            return boundingBox;
        }
    }
}
