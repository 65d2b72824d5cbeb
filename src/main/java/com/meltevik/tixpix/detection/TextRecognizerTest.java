/*
 * Times the on-device text recognizer by feeding it the same bundled test image four times and
 * averaging the elapsed time. start builds a fresh recognizer whose processor counts detection
 * callbacks, resets the clock and counter, and queues four ProcessingRunnable tasks on a pool
 * sized to the processor cores. Each task decodes the asset and hands a frame to the recognizer.
 * On the fourth detection the processor releases the recognizer and posts the per-frame average in
 * milliseconds to the TimingListener on the UI thread. The tasks read the recognizer field that
 * start sets, so start must run first.
 */
package com.meltevik.tixpix.detection;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;
import com.meltevik.tixpix.camera.GraphicOverlay;
import com.meltevik.tixpix.models.PickTracker;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.callback.DetectionListener;
import timber.log.Timber;

public class TextRecognizerTest {
    private TextRecognizer recognizer;
    private TimingListener listener = null;

    Activity activity;
    int detectionCount = 0;

    private ThreadPoolExecutor executor = createExecutor();
    long startTime;
    /**
     * -1 marks a run that has not finished yet; start sets it back to -1.
     */
    long endTime = -1;

    public TextRecognizerTest(Activity context, TimingListener listener) {
        this.listener = listener;
        activity = context;
    }

    /**
     * Returns null when the asset cannot be opened; the stream is closed in every case, and a
     * failure to close is ignored.
     */
    private Bitmap loadTestImage() {
        AssetManager assetManager = activity.getAssets();

        InputStream istr = null;
        Bitmap bitmap = null;
        try {
            istr = assetManager.open("test_numbers1.jpg");
            bitmap = BitmapFactory.decodeStream(istr);
        } catch (IOException e) {
        } finally {
            if (istr != null) {
                try {
                    istr.close();
                } catch (IOException e) {
                }
            }
        }
        return bitmap;
    }

    private ThreadPoolExecutor createExecutor() {
        LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();

        int cores = Runtime.getRuntime().availableProcessors();
        Timber.d("ThreadPoolExecutor cores=%s, keep alive = %s seconds", cores, 2);

        // Core size equals max size, so the pool never exceeds the core count. The unbounded queue
        // means execute() never rejects a task. Idle threads end after the keep-alive.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(cores, cores, 2, TimeUnit.SECONDS, queue);
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    public void start() {
        // No overlay or tracker is needed here, and the processor's constructor ignores both
        // arguments.
        DetectionProcessor processor = new DetectionProcessor(null, null);
        recognizer = new TextRecognizer.Builder(activity).build();
        recognizer.setProcessor(processor);

        startTime = System.currentTimeMillis();
        endTime = -1;
        detectionCount = 0;

        // Four tasks match the four detections the processor waits for; changing one means
        // changing the other and the divisor used for the average.
        for (int i = 0; i < 4; i++) {
            ProcessingRunnable task = new ProcessingRunnable();
            executor.execute(task);
            Timber.d("RecognizerTest executing ProcessingRunnable");
        }
    }

    public class DetectionProcessor implements Detector.Processor<TextBlock> {
        public DetectionProcessor(GraphicOverlay<PairOverlay> ov, DetectionListener<PickTracker> tr) {  }

        @Override
        public void receiveDetections(Detector.Detections<TextBlock> detections) {
            Timber.d("RecognizerTest receive detection");

            // start() resets the count; only the fourth detection reports, and the recognizer is
            // released then.
            detectionCount++;

            if (detectionCount == 4 ) {
                recognizer.release();
                endTime = System.currentTimeMillis();
                // Total time from start to the fourth detection divided by four is the mean per
                // frame, so 2000 ms overall gives 500.
                final long millis = (endTime - startTime) / 4;
                Timber.d("RecognizerTest millis = %s", millis);

                if (listener != null) {
                    // Posting to the UI thread lets the listener touch views whichever thread
                    // delivered the detection.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onTimingResult(millis);
                        }
                    });

                } else {
                    Timber.d("No listener for RecognizerTest");
                }
            }
        }

        @Override
        public void release() {
        }
    }

    /**
     * Each run builds an upright frame from a fresh decode of the test image and passes it to the
     * shared recognizer.
     */
    private class ProcessingRunnable implements Runnable {

        @Override
        public void run() {
            Bitmap bitmap = loadTestImage();
            Frame frame = new Frame.Builder().setBitmap(bitmap).setRotation(0).build();
            recognizer.receiveFrame(frame);
        }
    }

    public interface TimingListener {
        void onTimingResult(long millis);
    }
}
