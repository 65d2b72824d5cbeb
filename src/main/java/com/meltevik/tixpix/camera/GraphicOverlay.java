/*
 * Keeps a list that graphics can be added to from any thread, and draws each one in insertion
 * order on every redraw.
 */
package com.meltevik.tixpix.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A view over the camera preview that draws each added graphic.
 */
public class GraphicOverlay<T extends GraphicOverlay.Graphic> extends View {
    private final List<T> graphics = new ArrayList<>();

    public abstract static class Graphic {
        public Graphic(GraphicOverlay overlay) {
        }

        public abstract void draw(Canvas canvas);
    }

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void add(T graphic) {
        // add and onDraw lock the same list, so an add from another thread cannot change it while
        // the UI thread iterates over it.
        synchronized (graphics) {
            graphics.add(graphic);
        }
        // postInvalidate, unlike invalidate, may be called off the UI thread, and it schedules
        // onDraw.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (graphics) {
            for (T graphic : graphics) {
                graphic.draw(canvas);
            }
        }
    }
}
