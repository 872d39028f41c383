/*
 * Draws a set of Graphic objects over a camera preview. clear and setCameraInfo change state under
 * lock and then call postInvalidate, which can be called off the UI thread; onDraw holds the same
 * lock while it rescales and draws.
 */
package com.lorvilia.prestashop_app.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class GraphicOverlay extends View {
    private final Object lock = new Object();
    private int previewWidth;
    private float widthScaleFactor = 1.0f;
    private int previewHeight;
    private float heightScaleFactor = 1.0f;
    private int facing = 0;
    private Set<Graphic> graphics = new HashSet<>();

    public static abstract class Graphic {
        public abstract void draw(Canvas canvas);
    }

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void clear() {
        synchronized (lock) {
            graphics.clear();
        }
        postInvalidate();
    }

    public void setCameraInfo(int previewWidth, int previewHeight, int facing) {
        synchronized (lock) {
            this.previewWidth = previewWidth;
            this.previewHeight = previewHeight;
            this.facing = facing;
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        synchronized (lock) {
            if ((previewWidth != 0) && (previewHeight != 0)) {
                // A zero preview size skips this step, which keeps the previous factors (1.0 at
                // first) and avoids dividing by zero. For example, a 1080-pixel-wide canvas over a
                // 540-wide preview gives 2.0.
                widthScaleFactor = (float) canvas.getWidth() / (float) previewWidth;
                heightScaleFactor = (float) canvas.getHeight() / (float) previewHeight;
            }

            // HashSet iteration gives no fixed drawing order between graphics.
            for (Graphic graphic : graphics) {
                graphic.draw(canvas);
            }
        }
    }
}
