/*
 * Turns NV21 camera frames into text detections and folds them into one shared PickTracker.
 * onFrame starts a detection only while fewer jobs are pending than the processor count minus one;
 * each job crops and JPEG-compresses the frame, decodes it, redraws it through a colour filter and
 * hands it to the Firebase text detector. Results go through processDetections, which sets the
 * game title, records dates, groups elements into rows and cleans them through a chain of row
 * transforms before adding them to the tracker. The listener gets onUpdate on each pass and
 * onFinished once, after which the done flag short-circuits every later call.
 */
package com.meltevik.tixpix.detection

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.ImageFormat
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.YuvImage

import com.google.firebase.ml.vision.common.FirebaseVisionImage
import com.google.firebase.ml.vision.text.FirebaseVisionText
import com.google.firebase.ml.vision.text.FirebaseVisionTextDetector
import com.meltevik.tixpix.TixPixApplication
import com.meltevik.tixpix.camera.GraphicOverlay
import com.meltevik.tixpix.models.PickTracker
import com.meltevik.tixpix.models.ScannedNumber
import com.meltevik.tixpix.util.TicketParser
import timber.log.Timber
import org.callback.DetectionListener

import kotlinx.coroutines.experimental.async

import java.io.ByteArrayOutputStream
import java.util.concurrent.atomic.AtomicInteger

class LotteryDetector(overlay: GraphicOverlay<PairOverlay>?, private val resultListener: DetectionListener<PickTracker>?, private val detector: FirebaseVisionTextDetector?) {

    /**
     * The same instance is passed to PairOverlay in init, so the overlay draws the same
     * accumulated state the listener receives.
     */
    val result: PickTracker

    /**
     * Counts passes that had enough draws but no date; once it reaches 3, the next such pass
     * finishes anyway.
     */
    private var retryCount = 0
    private var done: Boolean = false
    private var lastTicket: ScannedNumber? = null
    /**
     * After a two-date range has been recorded, later passes that see only one date add no date.
     */
    private var twoDatesSeen = false
    private var lastBitmap: Bitmap? = null
    /**
     * Starts as a 1x1 placeholder from init, so the first toGrayscale call with any wider frame
     * allocates the real target.
     */
    private var scaledBitmap: Bitmap
    private var canvas: Canvas? = null
    private var paint: Paint? = null
    private val jpegFrames = ArrayList<ByteArray>()
    private val context: Context
    private val detectionHistory = ArrayList<List<ScannedNumber>>()
    private var sortedRows: List<List<ScannedNumber>>? = null
    private var lastTimestamp = -1L
    private var ready = true
    /**
     * Number of detection jobs started but not yet completed; onFrame compares it against the core
     * budget.
     */
    private val pendingCount = AtomicInteger()

    /**
     * The same scaledBitmap is drawn into on every call while the frame width stays the same, so
     * each call returns a copy of it that later calls do not overwrite.
     */
    @Synchronized
    private fun toGrayscale(bitmap: Bitmap): Bitmap {
        // Recreate the target bitmap, canvas and filter only when the frame width changes
        if (scaledBitmap.width != bitmap.width) {
            // Twenty values, the 4x5 row-major layout that ColorMatrix expects.
            val mat = floatArrayOf(1f, 1f, 0f, 0f, 0f, 1f, 1f, 0f, 0f, 0f, 1f, 1f, 0f, 0f, 0f, 0f, 0f, 0f, 1f, 0f)
            val cm = ColorMatrix()
            cm.set(mat)
            scaledBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config!!)
            canvas = Canvas(scaledBitmap)
            paint = Paint()
            paint!!.colorFilter = ColorMatrixColorFilter(mat)
        }
        if (lastBitmap != null) {
            canvas!!.drawBitmap(lastBitmap!!, 0f, 0f, paint)
        } else {
            canvas!!.drawBitmap(bitmap, 0f, 0f, paint)
        }
        return scaledBitmap.copy(scaledBitmap.config!!, false)
    }

    init {
        this.context = TixPixApplication.getInstance()
        this.result = PickTracker()
        if (overlay != null) {
            overlay.add(PairOverlay(overlay, result))
        }
        this.done = false
        scaledBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    }

    private fun logSortedRows(label: String, rows: List<List<ScannedNumber>>) {
        val content = ArrayList<List<String>>()
        for (row in rows) {
            val items = ArrayList<String>()
            for (item in row) {
                items.add(item.text)
            }
            content.add(items)
        }
        Timber.d("$label: $content")
    }

    /**
     * Runs from onFrame, and the result flows asynchronously into processText.
     */
    private fun runDetection(data: ByteArray, rect: Rect) {
        // Incremented before the async job starts, so the next onFrame check already counts this
        // job. The success and failure listeners decrement it.
        pendingCount.incrementAndGet()
        ready = false
        // The coroutine runs the JPEG round trip and filtering off the caller's thread, so several
        // jobs can overlap.
        async {
            val timeStamp = System.currentTimeMillis()
            Timber.d("Processing a detection, coreCounter = %d", pendingCount.get())
            val bitmap = decodeCrop(data, rect)
            val image = FirebaseVisionImage.fromBitmap(toGrayscale(bitmap))
            // Both outcomes decrement pendingCount; if one path skipped it, the counter would
            // climb until onFrame stopped dispatching for good.
            detector!!.detectInImage(image)
                    .addOnSuccessListener { texts ->
                        processText(texts)
                        Timber.d("Processing Time: %d", System.currentTimeMillis() - timeStamp)
                        ready = true
                        pendingCount.decrementAndGet()
                    }
                    .addOnFailureListener(FailureLogger.instance)
                    .addOnFailureListener {
                        ready = true
                        pendingCount.decrementAndGet()
                    }
        }
    }

    private fun decodeCrop(data: ByteArray, rect: Rect): Bitmap {
        // The byte array is read as NV21 with the rect's width and height as the frame size, and
        // compressToJpeg then crops to that rect.
        val yuvFrame = YuvImage(data, ImageFormat.NV21, rect.width(), rect.height(), null)
        val stream = ByteArrayOutputStream()
        // Each frame is compressed at JPEG quality 80, and only the latest compressed frame stays
        // in jpegFrames.
        yuvFrame.compressToJpeg(rect, 80, stream)
        val jpegFrame = stream.toByteArray()
        // Jobs can run decodeCrop at the same time, so the clear and add are done together under
        // the list's own lock.
        synchronized(jpegFrames) {
            jpegFrames.clear()
            jpegFrames.add(jpegFrame)
        }
        return BitmapFactory.decodeByteArray(jpegFrame, 0, jpegFrame.size)
    }

    /**
     * On a 4-core device coreCount is 3, so a frame that arrives while 3 jobs are pending is
     * dropped, not queued. With one core, max(1, 0) still allows one job.
     */
    fun onFrame(data: ByteArray, rect: Rect) {
        //runs co-currently but will make sure that only enough are running to saturate the cpu in any telefon
        val coreCount = Math.max(1, Runtime.getRuntime().availableProcessors() - 1)
        if (pendingCount.get() < coreCount)
            runDetection(data, rect)
    }

    fun processText(detections: FirebaseVisionText): Boolean {
        return processDetections(detections.toElements())
    }

    // Returns true once the ticket has been fully read
    fun processDetections(detections: List<ScannedNumber>): Boolean {
        Timber.d("TicketDetector receive detection")

        // After finishing, every call returns true without touching result.
        if (done)
            return true

        if (detections.isEmpty()) {
            return false
        }

        // The previous lastTicket is kept when no element in this batch matches a game, so the
        // title survives frames that miss it.
        lastTicket = detections.firstOrNull { TicketParser.identifyGame(it.text.replace(" ", "").toUpperCase()) != null } ?: lastTicket
        if (lastTicket != null) {
            val gameName = TicketParser.identifyGame(lastTicket!!.text.replace(" ", "").toUpperCase())
            Timber.d("Lottery id is %s", gameName)
            result.setTitle(gameName!!)
        }

        // Check if Elements form Rows
        val sortedX = detections.groupIntoRows()
        val sortedY = sortedX.sortEachRowByCenterX()

        val dates = TicketParser.extractDates(sortedY)
        if (dates!!.size > 0) {
            var dateString: String? = null
            // With one date and no range seen, that date is added. With two dates, a formatted
            // range is added and locks out later single dates. A single date after a range, or
            // three or more dates, adds nothing.
            if (dates.size == 1 && !twoDatesSeen) {
                // only one date detected on this run (detector run). add it
                dateString = dates[0]
            } else if (dates.size == 2) {
                // two dates detected on this run. add the range
                dateString = TicketParser.formatDateRange(dates)
                twoDatesSeen = true
            }

            if (dateString != null) {
                result.addDate(dateString)
                Timber.d("PickBlock date = %s", dateString)
            } else {
                Timber.d("dateString is null")
            }
        } else {
            Timber.d("No dates detected")
        }

        // Each step takes the previous step's rows, so lookalike characters are replaced before
        // non-digits are stripped and digits are merged.
        val filteredRows = sortedY.filterRowsByDigitCount()

        val fixedRows = filteredRows.replaceLookalikeChars()

        val strippedRows = fixedRows.stripNonDigits()

        val mergedRows = strippedRows.mergeDigitsInRows()

        val splitRows = mergedRows.splitFourCharTokens()

        val cleanedRows = splitRows.removeEmptyElements()

        logSortedRows("Logging " + cleanedRows.size + " sortedY", cleanedRows)
        sortedRows = cleanedRows

        result.addScannedPicks(sortedRows!!)

        // Completion is only checked when a listener exists; without one, this method returns
        // false until done.
        if (resultListener != null) {
            resultListener.onUpdate(result)

            if (!result.getCumulativeStrings(false).isEmpty()) {
                // With maxDraws 5, five cumulative strings and no date, the first three such
                // passes only bump retryCount from 0 to 3 and return true. The fourth calls
                // onFinished and sets done.
                if (result.getCumulativeStrings(false).size >= result.maxDraws) {
                    if ((result.getDate() == null && retryCount < 3)) {
                        retryCount++
                    } else {
                        resultListener.onFinished()
                        done = true
                    }
                    return true
                }
            }
        }
        return false
    }

    companion object {
        private const val TAG = "LotteryDetector"
    }
}
