/*
 * Drives ScannerActivity with synthetic camera frames. ticketFrame draws a ticket holding the
 * lottery name, any given date lines and two rows of picks, then turns it into NV21 bytes. scan
 * feeds that frame as preview data until the activity starts another screen. Native graphics mode
 * and ShadowYuvImageJpeg let those frames be compressed to JPEG. With one printed draw date the
 * ticket is saved and EditScanActivity opens. With none, or with two, DateChooserActivity is
 * started for a result whose date is then saved. A refused camera permission closes the scanner.
 */
package com.meltevik.tixpix.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.gson.Gson;
import com.meltevik.tixpix.R;
import com.meltevik.tixpix.TestData;
import com.meltevik.tixpix.camera.CameraSourcePreview;
import com.meltevik.tixpix.models.database.Ticket;
import com.meltevik.tixpix.util.DateUtils;
import com.meltevik.tixpix.util.LotteryHelper;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Scanning a ticket: camera frames of a drawn ticket through ScannerActivity to a saved ticket. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowYuvImageJpeg.class)
public class ScannerActivityTest {
    /**
     * The expected picks: drawn onto the frame and, as Gson JSON, compared with the saved picks
     * string.
     */
    private static final List<List<String>> PICKS = Arrays.asList(
            Arrays.asList("05", "12", "23", "34", "45", "16"),
            Arrays.asList("08", "19", "27", "38", "41", "22"));

    @Before
    public void setUp() {
        TestData.reset();
    }

    @Test
    public void scannedTicketIsSavedAndOpenedForChecking() throws Exception {
        // The latest Wednesday or Saturday: a Powerball draw day within the last year.
        Calendar draw = Calendar.getInstance();
        // Steps back a day at a time, at most six steps, until the weekday is Wednesday or
        // Saturday.
        while (draw.get(Calendar.DAY_OF_WEEK) != Calendar.WEDNESDAY && draw.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
            draw.add(Calendar.DAY_OF_YEAR, -1);
        }
        ScannerActivity activity = scan(printed(draw));

        Ticket ticket = onlyTicket();
        assertEquals("Powerball", ticket.getName());
        // The printed date must come back in DateUtils' stored format.
        assertEquals(DateUtils.formatDate(draw.getTimeInMillis()), ticket.getDate());
        // Gson gives [["05",...],["08",...]], the same form the ticket's picks string takes.
        assertEquals(new Gson().toJson(PICKS), ticket.getPicks());
        // scan stops at the first started activity, and that one must be the check screen,
        // carrying the saved ticket's fields.
        Intent check = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditScanActivity.class.getName(), check.getComponent().getClassName());
        assertEquals(ticket.getName(), check.getStringExtra("ticketName"));
        assertEquals(ticket.getDate(), check.getStringExtra("ticketDate"));
        assertEquals(ticket.getPicks(), check.getStringExtra("ticketPicks"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ticketWithoutDateGetsItFromTheDateChooser() throws Exception {
        // No date lines at all, so the scanner cannot take the date from the ticket.
        assertSavedWithChosenDate(scan());
    }

    @Test
    public void ticketWithTwoDatesGetsOneFromTheDateChooser() throws Exception {
        // Two date lines make a date range, which is no single draw.
        Calendar day = Calendar.getInstance();
        String today = printed(day);
        // The earlier date is printed first, today's second.
        day.add(Calendar.DAY_OF_YEAR, -3);
        assertSavedWithChosenDate(scan(printed(day), today));
    }

    @Test
    public void cameraNotAllowedIsAskedForAndARefusalClosesTheScanner() {
        // No permission was granted here, so creating the activity records a camera permission
        // request.
        ScannerActivity activity = Robolectric.buildActivity(ScannerActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);

        // The refusal is delivered by calling the result callback directly with the recorded
        // request code.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
    }

    private static void assertSavedWithChosenDate(ScannerActivity activity) {
        // The date chooser is started for a result, and the recorded request lets receiveResult
        // answer it under the matching request code.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(DateChooserActivity.class.getName(), chooser.getComponent().getClassName());
        assertEquals("POWERBALL", chooser.getStringExtra("lotteryId"));
        String date = LotteryHelper.nextDrawDate(LotteryHelper.findLotteryByName("Powerball"));
        // The reply carries the next Powerball draw and the upper-case lottery id.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().putExtra("date", date).putExtra("lotteryId", "POWERBALL"));
        // Runs the result handling, which saves the ticket and starts the check screen.
        shadowOf(Looper.getMainLooper()).idle();

        Ticket ticket = onlyTicket();
        assertEquals("Powerball", ticket.getName());
        assertEquals(date, ticket.getDate());
        assertEquals(new Gson().toJson(PICKS), ticket.getPicks());
        assertEquals(EditScanActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Three-letter month, two-digit day, a space and a two-digit year, upper-cased in the US
     * locale.
     */
    private static String printed(Calendar day) {
        return new SimpleDateFormat("MMMdd yy", Locale.US).format(day.getTime()).toUpperCase(Locale.US);
    }

    /** Opens the scanner, lets its preview surface appear and shows the camera the ticket until it is read. */
    private static ScannerActivity scan(String... printedDates) throws Exception {
        byte[] frame = ticketFrame(printedDates);
        // Granted before the activity is built, so it opens the camera instead of asking for
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScannerActivity activity = Robolectric.buildActivity(ScannerActivity.class).setup().get();
        CameraSourcePreview preview = activity.findViewById(R.id.preview);
        // The preview's first child is its SurfaceView; the fake holder never creates a surface
        // itself, so each registered callback is told directly.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) preview.getChildAt(0)).getFakeSurfaceHolder();
        // A copy of the list is iterated, so callbacks added or removed during the calls do not
        // disturb the loop.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        // Reads the activity's cameraSource field and that object's camera field by reflection;
        // the camera's shadow can push preview frames.
        Camera camera = ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "cameraSource"), "camera");
        long end = System.currentTimeMillis() + 60_000;
        // Each pass sends one frame, runs main-looper work and sleeps 50 ms, for up to 60 s; peek
        // leaves the started intent for the assertions to read.
        while (shadowOf(activity).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            shadowOf(camera).invokePreviewCallback(frame);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return activity;
    }

    /** An NV21 camera frame of a ticket: lottery name, the given date lines, two rows of picks. */
    private static byte[] ticketFrame(String... dates) {
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setTextSize(36);
        // Text size 36; date lines sit at y 130, 180 and so on, and picks at x 60, 155, ... 535 on
        // rows at y 260 and 340.
        canvas.drawText("POWERBALL", 40, 70, paint);
        for (int i = 0; i < dates.length; i++) {
            canvas.drawText(dates[i], 40, 130 + i * 50, paint);
        }
        for (int row = 0; row < PICKS.size(); row++) {
            for (int i = 0; i < 6; i++) {
                canvas.drawText(PICKS.get(row).get(i), 60 + i * 95, 260 + row * 80, paint);
            }
        }
        int[] pixels = new int[640 * 480];
        bitmap.getPixels(pixels, 0, 640, 0, 0, 640, 480);
        // NV21 holds a full-size luma plane, 640 * 480 = 307200 bytes, then interleaved chroma at
        // quarter resolution, 153600 bytes: 460800 in total.
        byte[] nv21 = new byte[640 * 480 * 3 / 2];
        // 128 is zero chroma, so every pixel is grey and only the luma bytes below carry the
        // image.
        Arrays.fill(nv21, (byte) 128);
        for (int i = 0; i < pixels.length; i++) {
            // The red channel serves as luma because the image holds only black text on white,
            // where all three channels are equal.
            nv21[i] = (byte) Color.red(pixels[i]);
        }
        return nv21;
    }

    private static Ticket onlyTicket() {
        try (Realm realm = Realm.getDefaultInstance()) {
            // copyFromRealm detaches the tickets so they remain readable after the Realm closes.
            List<Ticket> tickets = realm.copyFromRealm(realm.where(Ticket.class).findAll());
            assertEquals(1, tickets.size());
            return tickets.get(0);
        }
    }
}
