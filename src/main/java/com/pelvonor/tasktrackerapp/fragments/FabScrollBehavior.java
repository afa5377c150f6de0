package com.pelvonor.tasktrackerapp.fragments;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Hides the TextView while content scrolls forward and shows it again on a backward scroll.
 */
public class FabScrollBehavior extends CoordinatorLayout.Behavior<TextView> {

    public FabScrollBehavior(Context context, AttributeSet attrs) {
    }

    /**
     * Accepts nested scrolls on every axis, so onNestedScroll is always delivered.
     */
    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, TextView child, View directTargetChild, View target, int nestedScrollAxes) {
        return true;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, TextView fab, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, fab, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);

        // The visibility checks limit each direction to a single change instead of one per scroll
        // event. INVISIBLE, not GONE: the layout sends no nested scrolls to GONE children, so a
        // GONE view would never be shown again.
        if (dyConsumed > 0 && fab.getVisibility() == View.VISIBLE) {
            fab.setVisibility(View.INVISIBLE);
        } else if (dyConsumed < 0 && fab.getVisibility() != View.VISIBLE) {
            fab.setVisibility(View.VISIBLE);
        }

    }


}
