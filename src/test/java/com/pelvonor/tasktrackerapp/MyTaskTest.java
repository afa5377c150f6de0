/*
 * Checks the My Tasks screen through the AppTest fixture: paging, the pie chart, role and priority
 * filters, background loading, and the empty case. The first test opens the screen from the
 * dashboard menu and tracks the task table's child count after each click and idle(). The other
 * tests hold background work before the screen opens, or open it directly with a taskOwnerID extra
 * after signIn.
 */
package com.pelvonor.tasktrackerapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.pelvonor.tasktrackerapp.activity.MainActivity;
import com.pelvonor.tasktrackerapp.activity.MyTaskActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyTaskTest extends AppTest {

    @Test
    public void myTasksPageByTenAndFilterByRoleAndPriority() throws Exception {
        MainActivity dashboard = openDashboard("officer", "officer123");
        MyTaskActivity myTasks = openFromMenu(dashboard, R.id.action_my_tasks, MyTaskActivity.class);
        TableLayout table = myTasks.findViewById(R.id.tableLayout);
        // 11 children are the heading row plus a first page of ten; the total shown is 14, so one
        // more page adds the last four, giving 15.
        assertEquals(11, table.getChildCount());
        assertEquals("Total Pending Tasks 14", ((TextView) myTasks.findViewById(R.id.txttotalTask)).getText().toString());
        // The status chart is expected to hold four entries for this officer's tasks.
        assertEquals(4, ((PieChart) myTasks.findViewById(R.id.chartStatus)).getData().getDataSet().getEntryCount());
        // The first model's priority colour is blanked before Load More, so after the rows are
        // rebuilt row 1 must fall back to a white background.
        MyTaskActivity.taskDetailModels.get(0).setPriorityColor("");
        myTasks.findViewById(R.id.txtLoadMore).performClick();
        idle();
        assertEquals(15, table.getChildCount());
        assertEquals(Color.WHITE, ((ColorDrawable) cell(myTasks.getWindow().getDecorView(), 1, 0).getBackground()).getColor());
        // Load More hides once all 14 tasks are shown.
        assertEquals(View.GONE, myTasks.findViewById(R.id.txtLoadMore).getVisibility());

        myTasks.findViewById(R.id.txtTaskOwner).performClick();
        idle();
        // The owner filter leaves seven task rows and Critical then leaves three, each count plus
        // the heading row.
        assertEquals(8, table.getChildCount());
        myTasks.findViewById(R.id.txtCritical).performClick();
        idle();
        assertEquals(4, table.getChildCount());
        assertEquals("Payroll variance report", cell(myTasks.getWindow().getDecorView(), 2, 1).getText().toString());
        myTasks.findViewById(R.id.txtLow).performClick();
        idle();
        myTasks.findViewById(R.id.txtCoordinatorTask).performClick();
        idle();
        TextView low = myTasks.findViewById(R.id.txtLow);
        // After Low is picked and the role is switched, Low's text size must equal Critical's, so
        // neither priority is left marked as selected.
        assertEquals(((TextView) myTasks.findViewById(R.id.txtCritical)).getTextSize(), low.getTextSize(), 0f);
    }

    @Test
    public void tasksListedWhenRequestsRunInBackground() throws Exception {
        MainActivity dashboard = openDashboard("officer", "officer123");
        // Background work is paused before the screen opens, so its requests finish only in
        // runInBackground; the table must still fill to 11 rows.
        PausedExecutorService background = holdInBackground();
        MyTaskActivity myTasks = openFromMenu(dashboard, R.id.action_my_tasks, MyTaskActivity.class);
        runInBackground(background);
        assertEquals(11, ((TableLayout) myTasks.findViewById(R.id.tableLayout)).getChildCount());
    }

    @Test
    public void userWithoutTasksSeesNoRecordFoundAndLeaves() throws Exception {
        signIn("admin", "admin123");
        // Owner 12 has no tasks in the service data, so the screen shows "No Record Found", and
        // pressing OK must finish it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyTaskActivity.class).putExtra("taskOwnerID", 12);
        MyTaskActivity myTasks = Robolectric.buildActivity(MyTaskActivity.class, intent).setup().get();
        idle();
        assertEquals("No Record Found", latestMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(myTasks.isFinishing());
    }
}
