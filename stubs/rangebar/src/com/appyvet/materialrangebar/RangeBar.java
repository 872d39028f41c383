// Stand-in for the material range bar widget: a horizontal bar of ticks with two thumbs that the
// user drags; it holds the thumbs' tick indices and reports them (and their values) to a listener.
package com.appyvet.materialrangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.math.BigDecimal;

public class RangeBar extends View {

    public interface OnRangeBarChangeListener {
        void onTouchStarted(RangeBar rangeBar);

        void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex,
                                   String leftPinValue, String rightPinValue);

        void onTouchEnded(RangeBar rangeBar);
    }

    private float tickStart = 0f;
    private float tickEnd = 5f;
    private float tickInterval = 1f;
    private int leftIndex = 0;
    private int rightIndex = 5;
    private boolean draggingLeft;
    private OnRangeBarChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density));
    }

    public void setTickStart(float tickStart) {
        this.tickStart = tickStart;
        resetPins();
    }

    public void setTickEnd(float tickEnd) {
        this.tickEnd = tickEnd;
        resetPins();
    }

    public void setTickInterval(float tickInterval) {
        this.tickInterval = tickInterval;
        resetPins();
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        this.listener = listener;
    }

    /** Moves both thumbs to the ticks nearest the given values. */
    public void setRangePinsByValue(float leftPinValue, float rightPinValue) {
        // Values outside the ticks are clamped to the first or last tick here, where the material
        // RangeBar throws IllegalArgumentException.
        setPins(indexOf(leftPinValue), indexOf(rightPinValue));
    }

    /**
     * A range of fewer than two ticks is kept here as one tick, with both thumbs on it; the
     * material RangeBar's tick setters throw IllegalArgumentException instead.
     */
    private int tickCount() {
        if (tickInterval <= 0 || tickEnd < tickStart) {
            return 1;
        }
        return Math.round((tickEnd - tickStart) / tickInterval) + 1;
    }

    private int indexOf(float value) {
        int index = tickInterval > 0 ? Math.round((value - tickStart) / tickInterval) : 0;
        return Math.max(0, Math.min(tickCount() - 1, index));
    }

    private String valueAt(int index) {
        return new BigDecimal(Float.toString(tickStart))
                .add(new BigDecimal(Float.toString(tickInterval)).multiply(BigDecimal.valueOf(index)))
                .stripTrailingZeros().toPlainString();
    }

    private void resetPins() {
        leftIndex = 0;
        rightIndex = tickCount() - 1;
        invalidate();
    }

    private void setPins(int left, int right) {
        if (left > right) {
            int swap = left;
            left = right;
            right = swap;
        }
        leftIndex = left;
        rightIndex = right;
        invalidate();
        if (listener != null) {
            listener.onRangeChangeListener(this, leftIndex, rightIndex, valueAt(leftIndex), valueAt(rightIndex));
        }
    }

    private float barLeft() {
        return getPaddingLeft() + getHeight() / 4f;
    }

    private float barWidth() {
        return Math.max(1f, getWidth() - getPaddingRight() - getHeight() / 4f - barLeft());
    }

    private float xOf(int index) {
        int last = tickCount() - 1;
        return barLeft() + (last == 0 ? 0 : barWidth() * index / last);
    }

    private int indexAtX(float x) {
        int last = tickCount() - 1;
        int index = Math.round((x - barLeft()) / barWidth() * last);
        return Math.max(0, Math.min(last, index));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int index = indexAtX(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                draggingLeft = Math.abs(event.getX() - xOf(leftIndex)) <= Math.abs(event.getX() - xOf(rightIndex));
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onTouchStarted(this);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (draggingLeft && index != leftIndex && index <= rightIndex) {
                    setPins(index, rightIndex);
                } else if (!draggingLeft && index != rightIndex && index >= leftIndex) {
                    setPins(leftIndex, index);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) {
                    listener.onTouchEnded(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(y / 6f);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(barLeft(), y, barLeft() + barWidth(), y, paint);
        paint.setColor(Color.DKGRAY);
        canvas.drawLine(xOf(leftIndex), y, xOf(rightIndex), y, paint);
        canvas.drawCircle(xOf(leftIndex), y, getHeight() / 4f, paint);
        canvas.drawCircle(xOf(rightIndex), y, getHeight() / 4f, paint);
    }
}
