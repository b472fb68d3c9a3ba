// Stand-in for the chart library, which no registry here serves: the text a chart draws in its
// lower right corner.
package com.github.mikephil.charting.components;

public class Description {
    private String text = "";
    private float textSize = 8f;

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public float getTextSize() {
        return textSize;
    }
}
