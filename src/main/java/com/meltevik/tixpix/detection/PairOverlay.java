/*
 * Draws a grid of reticule image views over the camera preview, one column per scanned pick and
 * one row slot per number, showing how far each number pair is matched. The constructor builds all
 * ten-by-six views once through initReticules and adds them to the pairOverlay layout. Each draw
 * call then reads the tracker's per-number fractions, places the views for the visible picks, and
 * lets updateReticule choose the target, spinning or good image. Positions are laid out for a
 * 640x480 frame and multiplied by scale factors taken from the display size.
 */
package com.meltevik.tixpix.detection;

import android.content.Context;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meltevik.tixpix.R;
import com.meltevik.tixpix.camera.GraphicOverlay;
import com.meltevik.tixpix.models.PickTracker;
import com.meltevik.tixpix.models.database.LotteryInfo;
import com.meltevik.tixpix.util.LotteryHelper;
import com.meltevik.tixpix.util.TicketParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class PairOverlay extends GraphicOverlay.Graphic {
    /**
     * Default vertical gap between pick rows in frame pixels; TicketParser.computeSpacing also
     * falls back to it.
     */
    public static int defaultSpacing = 30;
    private static int columns = 10;
    private static int rows = 6;
    /**
     * Frame-pixel x of the first number column; it equals the first default column center, so
     * default centers land at their own scaled x.
     */
    private static int leftOffset = 110;

    /**
     * Frame-pixel y of the first drawn pick; each later pick is drawn higher by one spacing.
     */
    private static int baseY = 360;

    /**
     * Indexed [column][row]; every view exists from construction and stays invisible until draw
     * makes it visible.
     */
    private ImageView[][] reticules = new ImageView[columns][rows];
    private List<Integer> columnCenters = null;
    private Context context;
    private LotteryInfo lotteryInfo;
    private float scaleX;
    private float scaleY;
    private static PickTracker ticket;

    /**
     * Kept across draws: it is recomputed only when every pick has scores, otherwise the last
     * value stays in use.
     */
    float spacing = defaultSpacing;

    PairOverlay(GraphicOverlay overlay, PickTracker ticket) {
        super(overlay);
        context = overlay.getContext();
        this.ticket = ticket;

        if (lotteryInfo == null) {
            lotteryInfo = LotteryHelper.findLotteryByIdentifier(context.getString(R.string.ticket_identifier_megamillions));
        }

        initReticules(overlay);
    }

    /**
     * Chooses the image from a match fraction: exactly zero shows the target, above 0.99 shows the
     * good image, and anything between shows the plain reticule spinning.
     */
    private void updateReticule(ImageView reticule, float score) {
        int resource = R.drawable.pair_reticule_target;

        if (score == 0) {
            resource = R.drawable.pair_reticule_target;
        } else if (score > 0.99f) {
            resource = R.drawable.pair_reticule_good;
        } else {
            reticule.setImageResource(R.drawable.pair_reticule);

            // Keep spinning while the pair is only partially matched; a reticule that has turned
            // is already spinning and is not restarted
            if (reticule.getRotation() == 0) {
                // 36000 degrees over 100000 ms is one hundred turns, one per second, at constant
                // speed because of the linear interpolator.
                reticule.animate().setDuration(100000);
                reticule.animate().setInterpolator(new LinearInterpolator());
                reticule.animate().rotation(36000);
                reticule.animate().start();
            }

            return;
        }

        reticule.setImageResource(resource);
        // Stopping the animation and resetting rotation to zero lets a later partial score start
        // the spin again, since spinning only starts from rotation zero.
        reticule.animate().cancel();
        reticule.setRotation(0);

    }

    @Override
    public void draw(Canvas canvas) {

        if (ticket == null)
            return;

        if (lotteryInfo == null)
            return;

        // Reversed so the loop walks picks in the opposite order from the tracker's list, with the
        // first of them drawn lowest at baseY.
        List<List<Float>> scores = ticket.fractionsComplete();
        Collections.reverse(scores);


        // The picks fill the highest column indexes: with 3 score lists, columns 7, 8 and 9 are
        // used and 0 to 6 are left as they were.
        int emptyColumnsCount = columns - scores.size();
        if (scores.isEmpty())
            return;

        ImageView reticule = reticules[9][0];
        reticule.setImageDrawable(context.getResources().getDrawable(R.drawable.pair_reticule_target));

        TicketParser.getGoodCenters(ticket.getPicks());
        columnCenters = TicketParser.defaultColumnCenters();

        // Measured spacing is used only when every pick has scores, and it is widened by 20
        // percent, so a measured 30 becomes 36.
        if (ticket.getPicks().size() == scores.size()) {
            spacing = TicketParser.computeSpacing(ticket.getPicks());
                spacing *= 1.20;
        }

        // Offsets of each column from the first one in screen pixels; with default centers 110 and
        // 180 and scaleX 2, the second offset is 140.
        List<Integer> scaledCenters = new ArrayList<>();
        float firstCenter = columnCenters.get(0);
        for (Integer center : columnCenters) {
            scaledCenters.add((int) (1.0f * scaleX * (center - firstCenter)));
        }
        Timber.d("Column centers: %s", scaledCenters);

        for (int pickIndex = 0; pickIndex < scores.size(); pickIndex++) {
            List<Float> pickRow = scores.get(pickIndex);

            // For spacing 30 and pickIndex 2 the frame y is 360 - 60 = 300, which is then scaled
            // by scaleY and rounded.
            int y = Math.round ((baseY - (int) (spacing * pickIndex)) * scaleY);

            for (int j1 = 0; j1 < pickRow.size(); j1++) {
                float score = pickRow.get(j1);

                reticule = reticules[pickIndex + emptyColumnsCount][j1];
                reticule.setVisibility(View.VISIBLE);

                // Columns past the known centers keep whatever position they had before.
                if (j1 < scaledCenters.size()) {
                    // Adding leftOffset back turns the offset into an absolute x, so a default
                    // center of 180 ends at 180 * scaleX.
                    reticule.setX(scaledCenters.get(j1) + leftOffset*scaleX);
                    reticule.setY(y);
                }

                updateReticule(reticule, score);
            }
        }
    }

    void initReticules(GraphicOverlay overlay) {
        // The target layout is looked up from the overlay's grandparent, so the overlay must
        // already sit two levels deep in a hierarchy that contains pairOverlay.
        RelativeLayout parent = ((ViewGroup) (overlay.getParent().getParent())).findViewById(R.id.pairOverlay);

        // Positions are computed for a 640x480 frame and scaled to the screen
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        scaleX =  metrics.widthPixels / 640.0f;
        scaleY =  metrics.heightPixels / 480.0f;

        for (int i = 0; i < columns; i++) {
            for (int j = 0; j < rows; j++) {
                ImageView image = new ImageView(context);
                RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);

                image.setLayoutParams(layoutParam);
                image.setImageDrawable(context.getResources().getDrawable(R.drawable.pair_reticule_target));
                image.setContentDescription(context.getResources().getString(R.string.scanner_number_pair));
                image.setVisibility(View.INVISIBLE);

                reticules[i][j] = image;

                parent.addView(image);
            }
        }

    }
}
