/*
 * Checks the officers list: paging, the delayed search, opening an owner's graph, sync, and hiding
 * Load More while scrolling. openOfficers signs in as admin and builds OwnerListActivity. Searches
 * are submitted through the SearchView and then waited out in waitForSearch, because the reload
 * comes after a pause rather than at once. Two tests hold background work or destroy the screen
 * while an answer or a search is still pending, and check that the list settles or nothing
 * crashes.
 */
package com.pelvonor.tasktrackerapp;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import com.pelvonor.tasktrackerapp.activity.OwnerListActivity;
import com.pelvonor.tasktrackerapp.activity.TaskOwnerWiseGraph;
import com.pelvonor.tasktrackerapp.fragments.FabScrollBehavior;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OfficersTest extends AppTest {

    /**
     * The search waits for typing to pause before it reloads.
     */
    private static void waitForSearch() throws InterruptedException {
        // The sleep of 600 ms covers the typing delay. The loop then polls every 50 ms, up to 100
        // times (5 seconds), while the main looper has nothing queued, and idle() runs whatever
        // arrived.
        Thread.sleep(600);
        for (int wait = 0; wait < 100 && shadowOf(Looper.getMainLooper()).isIdle(); wait++) {
            Thread.sleep(50);
        }
        idle();
    }

    private OwnerListActivity openOfficers() throws Exception {
        signIn("admin", "admin123");
        OwnerListActivity activity = Robolectric.buildActivity(OwnerListActivity.class).setup().get();
        idle();
        return activity;
    }

    private static String name(RecyclerView list, int position) {
        // Measure and a 1000×4000 layout create view holders; without a layout,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txtOwnerName)).getText().toString();
    }

    @Test
    public void officersPageSearchAndOpenOwnerDashboard() throws Exception {
        OwnerListActivity activity = openOfficers();
        RecyclerView list = activity.findViewById(R.id.list);
        View loadMore = activity.findViewById(R.id.txtLoadMore);
        // The first page holds ten officers, and one Load More brings all twelve, after which the
        // button hides.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, loadMore.getVisibility());
        loadMore.performClick();
        idle();
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals(View.GONE, loadMore.getVisibility());

        SearchView search = searchField(activity);
        search.setQuery("chen", true);
        waitForSearch();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Chen Wei", name(list, 0));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TaskOwnerWiseGraph.class.getName(), started.getComponent().getClassName());
        // "chen" leaves only Chen Wei, whose tap must open the owner graph with taskOwnerID 3.
        assertEquals(3, started.getIntExtra("taskOwnerID", 0));

        search.setQuery("lena", true);
        waitForSearch();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping the only "lena" result must show "No Record Found" instead of opening a graph.
        assertEquals("No Record Found", latestMessage());

        // Clearing the query without submitting must still reload the first page of ten, and a
        // sync keeps that count.
        search.setQuery("", false);
        waitForSearch();
        assertEquals(10, list.getAdapter().getItemCount());
        shadowOf(activity).clickMenuItem(R.id.action_sync);
        idle();
        assertEquals(10, list.getAdapter().getItemCount());
    }

    /**
     * The list's nested scrolls reach the button through its layout, as a finger's would.
     */
    @Test
    public void loadMoreHidesWhileTheListScrollsForward() throws Exception {
        OwnerListActivity activity = openOfficers();
        TextView loadMore = activity.findViewById(R.id.txtLoadMore);
        // The behaviour is checked first because the nested-scroll calls below only reach the
        // button through FabScrollBehavior.
        assertTrue(((CoordinatorLayout.LayoutParams) loadMore.getLayoutParams()).getBehavior() instanceof FabScrollBehavior);
        CoordinatorLayout layout = (CoordinatorLayout) loadMore.getParent();
        View list = activity.findViewById(R.id.list);
        // A forward scroll of 12 must leave the button INVISIBLE, and the backward scroll of -12
        // must bring it back.
        for (int dy : new int[]{12, -12}) {
            layout.onStartNestedScroll(list, list, View.SCROLL_AXIS_VERTICAL);
            layout.onNestedScroll(list, 0, dy, 0, 0);
            layout.onStopNestedScroll(list);
            assertEquals(dy > 0 ? View.INVISIBLE : View.VISIBLE, loadMore.getVisibility());
        }
    }

    /**
     * A sync empties the list while its answer is awaited; scrolling meanwhile binds no lost row.
     */
    @Test
    public void listScrollsWhileSyncIsAwaited() throws Exception {
        OwnerListActivity activity = openOfficers();
        RecyclerView list = activity.findViewById(R.id.list);
        // An exact 1000×600 size lays out only part of the list, so scrolling 2000 forces rows to
        // be bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 600);
        PausedExecutorService background = holdInBackground();
        shadowOf(activity).clickMenuItem(R.id.action_sync);
        // The scroll happens while the list is empty and the sync answer is held; afterwards the
        // list must hold ten officers again.
        list.scrollBy(0, 2000);
        runInBackground(background);
        assertEquals(10, list.getAdapter().getItemCount());
    }

    /**
     * Leaving the screen within the search's delay drops the search.
     */
    @Test
    public void searchDroppedWhenTheScreenIsLeft() throws Exception {
        signIn("admin", "admin123");
        ActivityController<OwnerListActivity> controller = Robolectric.buildActivity(OwnerListActivity.class).setup();
        idle();
        searchField(controller.get()).setQuery("chen", true);
        // The screen is destroyed well before the search's delay has passed.
        controller.pause().stop().destroy();
        AtomicReference<Throwable> crash = new AtomicReference<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // An error on another thread would not fail the test by itself, so the default handler
        // records it and is restored in finally.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> crash.set(error));
        try {
            // 800 ms is longer than the 600 ms that waitForSearch allows for the delay, so the
            // dropped search would have fired by now.
            Thread.sleep(800);
            idle();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        assertNull(crash.get());
    }
}
