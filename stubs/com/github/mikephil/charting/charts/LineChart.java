// Stand-in for the chart library, which no registry here serves: draws one data set as points joined
// by lines, scaled to the view, with the description below. It animates and highlights nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChart extends View {
    private final Description description = new Description();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private boolean drawMarkers;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    /**
     * The flag is stored but onDraw never reads it, while the library draws its marker view when
     * this is on.
     */
    public void setDrawMarkers(boolean drawMarkers) {
        this.drawMarkers = drawMarkers;
        invalidate();
    }

    /**
     * Here it only redraws; the library animates the Y values over the given time.
     */
    public void animateY(int durationMillis) {
        invalidate();
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float margin = 24 * density;
        paint.setColor(0xFF000000);
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setTextSize(description.getTextSize() * density);
        canvas.drawText(description.getText(), getWidth() - margin, getHeight() - margin / 3, paint);
        // With no data this stub draws only the description, whereas the library shows its no-data
        // text instead.
        if (data == null) {
            return;
        }
        LineDataSet dataSet = data.getDataSet();
        List<Entry> entries = dataSet.getEntries();
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (Entry entry : entries) {
            minX = Math.min(minX, entry.getX());
            maxX = Math.max(maxX, entry.getX());
            minY = Math.min(minY, entry.getY());
            maxY = Math.max(maxY, entry.getY());
        }
        // A single value spreads over a range of one, so one week or a flat line stays visible.
        float width = getWidth() - 2 * margin, height = getHeight() - 2 * margin;
        float scaleX = width / Math.max(maxX - minX, 1f), scaleY = height / Math.max(maxY - minY, 1f);
        paint.setStrokeWidth(dataSet.getLineWidth() * density);
        float lastX = 0, lastY = 0;
        for (int i = 0; i < entries.size(); i++) {
            float x = margin + (entries.get(i).getX() - minX) * scaleX;
            float y = margin + height - (entries.get(i).getY() - minY) * scaleY;
            paint.setColor(dataSet.getColor(i));
            if (i > 0) {
                canvas.drawLine(lastX, lastY, x, y, paint);
            }
            canvas.drawCircle(x, y, dataSet.getCircleRadius() * density, paint);
            lastX = x;
            lastY = y;
        }
    }
}
