// Stand-in for MPAndroidChart (no registry here serves it): the members this app calls.
package com.github.mikephil.charting.utils;

/**
 * The chart's drawing area; this stand-in hands a formatter none.
 */
public class ViewPortHandler {
}
