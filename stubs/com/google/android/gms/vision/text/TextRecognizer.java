// Stand-in for Play services vision's TextRecognizer: recognition is done by Tesseract (tess4j), see README.
package com.google.android.gms.vision.text;

import android.content.Context;
import android.graphics.Rect;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.firebase.ml.vision.text.TesseractReader;

import net.sourceforge.tess4j.Word;

import java.awt.Rectangle;
import java.util.List;

/** Recognises text in a frame's bitmap: one TextBlock per text line, top to bottom. */
public class TextRecognizer extends Detector<TextBlock> {

    private TextRecognizer() {
    }

    @Override
    public SparseArray<TextBlock> detect(Frame frame) {
        SparseArray<TextBlock> blocks = new SparseArray<>();
        List<List<Word>> lines = TesseractReader.readLines(TesseractReader.toImage(frame.getBitmap()));
        for (int i = 0; i < lines.size(); i++) {
            StringBuilder text = new StringBuilder();
            Rectangle box = null;
            for (Word word : lines.get(i)) {
                text.append(text.length() == 0 ? "" : " ").append(word.getText());
                box = box == null ? word.getBoundingBox() : box.union(word.getBoundingBox());
            }
            // Each block is one line keyed by its index, unlike Play services, whose blocks can
            // hold several lines.
            blocks.append(i, new TextBlock(text.toString(),
                    new Rect(box.x, box.y, box.x + box.width, box.y + box.height)));
        }
        return blocks;
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public TextRecognizer build() {
            return new TextRecognizer();
        }
    }
}
