// Stand-in for MPAndroidChart (no registry here serves it): the members this app calls.
package com.github.mikephil.charting.components;

/**
 * Holds the legend settings it is given; this stand-in draws no legend.
 */
public class Legend {
    public enum LegendPosition {
        BELOW_CHART_CENTER, RIGHT_OF_CHART_CENTER
    }

    private LegendPosition position = LegendPosition.BELOW_CHART_CENTER;
    private float textSize;
    private int textColor;

    public void setPosition(LegendPosition position) {
        this.position = position;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
