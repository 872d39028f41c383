// Stand-in for the MPAndroidChart line chart (not served on Maven Central): a view that holds the
// LineData set on it and draws each data set's entries as a polyline scaled to the view.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChart extends View {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.rgb(33, 150, 243));
        linePaint.setStrokeWidth(4f);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    public void setData(LineData data) {
        this.data = data;
    }

    public LineData getData() {
        return data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data this stub draws nothing, unlike MPAndroidChart, which shows its no-data
        // text.
        if (data == null) {
            return;
        }
        float minX = data.getXMin(), maxX = data.getXMax(), minY = data.getYMin(), maxY = data.getYMax();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Only the lines are drawn: no axes, grid, labels, legend or value circles, which
        // MPAndroidChart draws by default.
        for (LineDataSet set : data.getDataSets()) {
            List<Entry> entries = set.getEntries();
            for (int i = 1; i < entries.size(); i++) {
                Entry a = entries.get(i - 1), b = entries.get(i);
                canvas.drawLine(toX(a.getX(), minX, maxX, width), toY(a.getY(), minY, maxY, height),
                        toX(b.getX(), minX, maxX, width), toY(b.getY(), minY, maxY, height), linePaint);
            }
        }
    }

    private float toX(float x, float min, float max, float width) {
        return getPaddingLeft() + (max > min ? (x - min) / (max - min) * width : width / 2);
    }

    private float toY(float y, float min, float max, float height) {
        return getPaddingTop() + height - (max > min ? (y - min) / (max - min) * height : height / 2);
    }
}
