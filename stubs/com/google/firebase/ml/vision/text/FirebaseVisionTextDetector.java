// Stand-in for Firebase ML Vision's FirebaseVisionTextDetector: recognition is done by Tesseract (tess4j), see README.
package com.google.firebase.ml.vision.text;

import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

import net.sourceforge.tess4j.Word;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Recognises text on the calling thread (call it off the main thread). */
public class FirebaseVisionTextDetector {

    /**
     * Recognises before returning; the returned Task is complete and calls its listeners on the
     * main thread. A failure (e.g. Tesseract's data missing) goes to the failure listeners.
     */
    public Task<FirebaseVisionText> detectInImage(FirebaseVisionImage image) {
        List<FirebaseVisionText.Line> lines = new ArrayList<>();
        try {
            for (List<Word> words : TesseractReader.readLines(image.getBufferedImage())) {
                List<FirebaseVisionText.Element> elements = new ArrayList<>();
                for (Word word : words) {
                    Rectangle r = word.getBoundingBox();
                    elements.add(new FirebaseVisionText.Element(word.getText(),
                            new Rect(r.x, r.y, r.x + r.width, r.y + r.height)));
                }
                lines.add(new FirebaseVisionText.Line(elements));
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        } catch (LinkageError e) {
            return Tasks.forException(new IllegalStateException("Tesseract could not be loaded", e));
        }
        // All lines share one block, unlike Firebase, which splits text into several blocks; no
        // text gives no block.
        List<FirebaseVisionText.Block> blocks = lines.isEmpty()
                ? Collections.<FirebaseVisionText.Block>emptyList()
                : Collections.singletonList(new FirebaseVisionText.Block(lines));
        return Tasks.forResult(new FirebaseVisionText(blocks));
    }
}
