// Helper of the stand-ins for Firebase ML Vision and Play services vision text recognition:
// recognition is done by Tesseract (tess4j), see README.
package com.google.firebase.ml.vision.text;

import android.graphics.Bitmap;

import net.sourceforge.tess4j.ITessAPI;
import net.sourceforge.tess4j.ITessAPI.TessPageIterator;
import net.sourceforge.tess4j.ITessAPI.TessPageIteratorLevel;
import net.sourceforge.tess4j.ITessAPI.TessResultIterator;
import net.sourceforge.tess4j.TessAPI;
import net.sourceforge.tess4j.Tesseract;
import net.sourceforge.tess4j.Word;

import com.sun.jna.Pointer;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs Tesseract (English) on an image and returns its text lines, each a list of words with
 * their boxes in image pixels. One recognition per call; safe to call from several threads at
 * once (each call has its own Tesseract instance).
 */
public final class TesseractReader {
    public static final String DATAPATH = "/usr/share/tesseract-ocr/5/tessdata";
    /** Pixels per inch told to Tesseract (a bitmap carries none; 70 is Tesseract's own fallback). */
    private static final int RESOLUTION = 70;
    private static boolean libraryPathSet;

    private TesseractReader() {
    }

    /** Copies the bitmap's pixels into an RGB image. */
    public static BufferedImage toImage(Bitmap bitmap) {
        if (bitmap == null) {
            throw new IllegalArgumentException("No bitmap to recognise");
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, w, h, pixels, 0, w);
        return image;
    }

    /** Text lines top to bottom, each the words of that line left to right. */
    public static List<List<Word>> readLines(BufferedImage image) {
        prepare();
        LineReader reader = new LineReader();
        reader.setDatapath(DATAPATH);
        reader.setLanguage("eng");
        return reader.read(image);
    }

    private static synchronized void prepare() {
        // Tesseract with a wrong data path crashes the whole JVM, so refuse before calling it.
        if (!new File(DATAPATH, "eng.traineddata").isFile()) {
            throw new IllegalStateException("Tesseract data missing: " + DATAPATH + "/eng.traineddata");
        }
        if (libraryPathSet) {
            return;
        }
        // JNA finds the versioned libtesseract.so.5 only in directories it is told about.
        String arch = System.getProperty("os.arch", "");
        String dir = "/usr/lib/" + (arch.equals("aarch64") || arch.equals("arm64")
                ? "aarch64-linux-gnu" : "x86_64-linux-gnu");
        String path = System.getProperty("jna.library.path", "");
        if (new File(dir).isDirectory() && !path.contains(dir)) {
            System.setProperty("jna.library.path", path.isEmpty() ? dir : dir + File.pathSeparator + path);
        }
        libraryPathSet = true;
    }

    /** Tesseract that recognises once and walks the words, starting a new list at each line. */
    private static final class LineReader extends Tesseract {
        /**
         * Unlike tess4j's getWords, which gives one flat list, this starts a new list whenever the
         * iterator is at the start of a text line and drops lines left empty.
         */
        List<List<Word>> read(BufferedImage image) {
            List<List<Word>> lines = new ArrayList<>();
            init();
            try {
                setVariables();
                TessAPI api = getAPI();
                int w = image.getWidth();
                int h = image.getHeight();
                ByteBuffer rgb = ByteBuffer.allocateDirect(w * h * 3);
                for (int p : image.getRGB(0, 0, w, h, null, 0, w)) {
                    rgb.put((byte) (p >> 16)).put((byte) (p >> 8)).put((byte) p);
                }
                rgb.flip();
                setImage(w, h, rgb, 24);
                api.TessBaseAPISetSourceResolution(getHandle(), RESOLUTION);
                if (api.TessBaseAPIRecognize(getHandle(), null) != 0) {
                    throw new IllegalStateException("Tesseract recognition failed");
                }
                TessResultIterator ri = api.TessBaseAPIGetIterator(getHandle());
                if (ri == null) {
                    return lines;
                }
                TessPageIterator pi = api.TessResultIteratorGetPageIterator(ri);
                int level = TessPageIteratorLevel.RIL_WORD;
                List<Word> line = null;
                api.TessPageIteratorBegin(pi);
                try {
                    do {
                        if (line == null
                                || api.TessPageIteratorIsAtBeginningOf(pi, TessPageIteratorLevel.RIL_TEXTLINE) == ITessAPI.TRUE) {
                            line = new ArrayList<>();
                            lines.add(line);
                        }
                        Pointer ptr = api.TessResultIteratorGetUTF8Text(ri, level);
                        if (ptr == null) {
                            continue;
                        }
                        String text = ptr.getString(0).trim();
                        api.TessDeleteText(ptr);
                        IntBuffer l = IntBuffer.allocate(1), t = IntBuffer.allocate(1);
                        IntBuffer r = IntBuffer.allocate(1), b = IntBuffer.allocate(1);
                        if (text.isEmpty() || api.TessPageIteratorBoundingBox(pi, level, l, t, r, b) != ITessAPI.TRUE) {
                            continue;
                        }
                        float confidence = api.TessResultIteratorConfidence(ri, level);
                        line.add(new Word(text, confidence,
                                new Rectangle(l.get(0), t.get(0), r.get(0) - l.get(0), b.get(0) - t.get(0))));
                    } while (api.TessPageIteratorNext(pi, level) == ITessAPI.TRUE);
                } finally {
                    api.TessResultIteratorDelete(ri);
                }
            } finally {
                dispose();
            }
            lines.removeIf(List::isEmpty);
            return lines;
        }
    }
}
