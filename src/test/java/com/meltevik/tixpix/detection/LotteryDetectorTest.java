/*
 * Tests LotteryDetector's frame pipeline with a text detector whose tasks always fail, counting
 * each detect call. The number of worker slots is the processor count minus one, but at least one.
 * The loop can only make more calls than there are slots if each failed detection frees its slot
 * for a later frame. Native graphics mode and ShadowYuvImageJpeg let the frames be compressed in a
 * test.
 */
package com.meltevik.tixpix.detection;

import android.graphics.Rect;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.text.FirebaseVisionText;
import com.google.firebase.ml.vision.text.FirebaseVisionTextDetector;
import com.meltevik.tixpix.activities.ShadowYuvImageJpeg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowYuvImageJpeg.class)
public class LotteryDetectorTest {

    @Test
    public void failedDetectionsLeaveRoomForLaterFrames() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        FirebaseVisionTextDetector failing = new FirebaseVisionTextDetector() {
            @Override
            public Task<FirebaseVisionText> detectInImage(FirebaseVisionImage image) {
                calls.incrementAndGet();
                return Tasks.forException(new IllegalStateException("model not downloaded yet"));
            }
        };
        LotteryDetector detector = new LotteryDetector(null, null, failing);
        // For example, 4 processors give 3 slots, and 1 processor gives 1 slot.
        int slots = Math.max(1, Runtime.getRuntime().availableProcessors() - 1);

        // A 64×48 frame in a 4:2:0 YUV layout: 3072 luma bytes plus 1536 chroma bytes, 4608 in
        // total.
        byte[] frame = new byte[64 * 48 * 3 / 2];
        long end = System.currentTimeMillis() + 30_000;
        // Feeds frames until the calls exceed the slots, or 30 s pass so a stuck pipeline fails
        // the test instead of hanging.
        while (calls.get() <= slots && System.currentTimeMillis() < end) {
            detector.onFrame(frame, new Rect(0, 0, 64, 48));
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(calls.get() > slots);
        // Only the latest compressed frame is kept.
        assertEquals(1, ReflectionHelpers.<List<?>>getField(detector, "jpegFrames").size());
    }
}
