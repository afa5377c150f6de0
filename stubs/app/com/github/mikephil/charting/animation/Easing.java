// Stand-in for MPAndroidChart (no registry here serves it): the members this app calls.
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption {
        EaseInOutQuad
    }
}
