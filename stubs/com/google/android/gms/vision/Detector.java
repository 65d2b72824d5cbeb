// Stand-in for Play services vision's Detector: recognition is done by Tesseract (tess4j), see README.
package com.google.android.gms.vision;

import android.util.SparseArray;

/** Detects items of type T in frames and hands them to its processor. */
public abstract class Detector<T> {
    private Processor<T> processor;

    /** Detects on the calling thread. */
    public abstract SparseArray<T> detect(Frame frame);

    public synchronized void setProcessor(Processor<T> processor) {
        this.processor = processor;
    }

    /**
     * Detects on the calling thread, then hands the detections to the processor. Frames may come
     * from several threads at once; they are detected in parallel but handed over one at a time.
     */
    public void receiveFrame(Frame frame) {
        SparseArray<T> items = detect(frame);
        synchronized (this) {
            if (processor != null) {
                processor.receiveDetections(new Detections<>(items));
            }
        }
    }

    /** Releases the processor; later frames are detected but handed to no one. */
    public synchronized void release() {
        if (processor != null) {
            processor.release();
            processor = null;
        }
    }

    public interface Processor<T> {
        void receiveDetections(Detections<T> detections);

        void release();
    }

    /** The items detected in one frame. */
    public static class Detections<T> {
        private final SparseArray<T> items;

        Detections(SparseArray<T> items) {
            this.items = items;
        }

        public SparseArray<T> getDetectedItems() {
            return items;
        }
    }
}
