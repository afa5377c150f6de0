/*
 * Chart value formatter that labels each value with its nearest whole number, so 2.5 becomes "3"
 * and 2.4 becomes "2"; the entry, data set and viewport are ignored.
 */
package com.pelvonor.tasktrackerapp.commonutill;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class MyValueFormatter implements ValueFormatter {


    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {

        return ""+Math.round(value);

    }
}
