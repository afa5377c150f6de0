/*
 * Robolectric tests for the task detail screen: each one builds TaskDetailActivity from an Intent
 * carrying a TaskDetailModel, drives its views and dialogs, and checks what the screen shows and
 * what is stored afterwards. Task rows come from GlobalTaskSearchAsync.searchTaskDetail called
 * directly on the test thread, so a later call to task reads what an earlier save stored. Each
 * open builds a new activity, so it picks up the account set by the signIn or openDashboard call
 * made just before. Results pass between activities only through explicit receiveResult calls.
 */
package com.pelvonor.tasktrackerapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvonor.tasktrackerapp.activity.MainActivity;
import com.pelvonor.tasktrackerapp.activity.SearchTaskListActivity;
import com.pelvonor.tasktrackerapp.activity.TaskDetailActivity;
import com.pelvonor.tasktrackerapp.datasync.GlobalTaskSearchAsync;
import com.pelvonor.tasktrackerapp.model.TaskDetailModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TaskDetailTest extends AppTest {

    /**
     * Looks a task up by name through the app's own search and keeps the first row. The anonymous
     * TypeToken subclass carries List<TaskDetailModel> past erasure, so Gson builds model objects
     * rather than maps. An empty result makes get(0) throw, which fails the test.
     */
    private static TaskDetailModel task(String name) {
        List<TaskDetailModel> tasks = new Gson().fromJson(new GlobalTaskSearchAsync(0, name, 1, 10, null, null).searchTaskDetail(),
                new TypeToken<List<TaskDetailModel>>() {
                }.getType());
        return tasks.get(0);
    }

    /**
     * Starts the detail screen with the model, an empty title and from set to global. setup() runs
     * create, start and resume and makes the activity visible, so its views can be queried at
     * once.
     */
    private static TaskDetailActivity open(TaskDetailModel task) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskDetailActivity.class)
                .putExtra("taskDetailModel", task).putExtra("title", "").putExtra("from", "global");
        return Robolectric.buildActivity(TaskDetailActivity.class, intent).setup().get();
    }

    @Test
    public void updatedTaskReloadsItsListAndTheDashboard() throws Exception {
        MainActivity dashboard = openDashboard("admin", "admin123");
        SearchTaskListActivity list = openList(dashboard, 1);
        ((View) cell(list.getWindow().getDecorView(), 1, 1).getParent()).performClick();
        // Robolectric records the launch instead of running it, so the test builds the detail
        // activity itself from that same intent, keeping the extras the list put in it.
        Intent started = shadowOf(list).getNextStartedActivityForResult().intent;
        TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class, started).setup().get();
        assertEquals("Prepare quarterly budget report", ((TextView) detail.findViewById(R.id.txtAction)).getText().toString());

        detail.findViewById(R.id.txtPriority).performClick();
        // Picks the fourth entry of the priority list dialog; the list later reads this task back
        // with priority Low.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        ((EditText) detail.findViewById(R.id.txtReComment)).setText("Draft sent to the board");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btnLayoutView).getVisibility());
        detail.findViewById(R.id.btnSave).performClick();
        idle();
        assertEquals("Task Updated Successfully", latestMessage());
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

        // Robolectric does not route the result back, so it is handed to the list here. The list
        // then reloads its static taskDetailModels and sets RESULT_OK for the dashboard.
        shadowOf(list).receiveResult(started, Activity.RESULT_OK, null);
        idle();
        assertEquals("Draft sent to the board", SearchTaskListActivity.taskDetailModels.get(0).getActionJS());
        assertEquals("Low", SearchTaskListActivity.taskDetailModels.get(0).getPriority());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());

        // The list's own intent serves as the request that started it, so the dashboard's result
        // handler runs before the priority tab is redrawn.
        shadowOf(dashboard).receiveResult(list.getIntent(), Activity.RESULT_OK, null);
        dashboard.findViewById(R.id.tabPriority).performClick();
        idle();
        assertEquals("4", cell(dashboard.findViewById(R.id.container), 1, 1).getText().toString());
        assertEquals("4", cell(dashboard.findViewById(R.id.container), 4, 1).getText().toString());
    }

    /**
     * A and s edit every field; J edits what their role on the task allows.
     */
    @Test
    public void editRightsFollowUserTypeAndRole() throws Exception {
        signIn("staff", "staff123");
        TaskDetailActivity detail = open(task("Fleet maintenance plan"));
        assertTrue(detail.findViewById(R.id.txtPriority).isClickable());
        assertTrue(detail.findViewById(R.id.txtReComment).isEnabled());

        // The second account gets other rights on the same task, and different rights again on the
        // next two tasks, so rights depend on the task as well as the account.
        signIn("officer", "officer123");
        detail = open(task("Fleet maintenance plan"));
        assertFalse(detail.findViewById(R.id.txtPriority).isClickable());
        assertFalse(detail.findViewById(R.id.txtCoComment).isEnabled());

        detail = open(task("Audit vendor contracts"));
        assertTrue(detail.findViewById(R.id.txtCoComment).isEnabled());
        assertFalse(detail.findViewById(R.id.txtReComment).isEnabled());
        assertFalse(detail.findViewById(R.id.txtDeadlines).isClickable());

        detail = open(task("Monthly expense report"));
        assertTrue(detail.findViewById(R.id.txtReComment).isEnabled());
        assertTrue(detail.findViewById(R.id.txtDeadlines).isClickable());
    }

    @Test
    public void deadlineBeforeDateOfDecisionIsRefused() throws Exception {
        signIn("officer", "officer123");
        TaskDetailActivity detail = open(task("Monthly expense report"));
        detail.findViewById(R.id.txtDeadlines).performClick();
        DatePicker picker = new DatePicker(detail);
        // DatePicker months count from 0, so 2026, 9, 6 is 6 October 2026, and 2027, 0, 20 below
        // is 20 January 2027, shown as 20/01/2027. onDateSet is called directly in place of the
        // user confirming the picker.
        picker.updateDate(2026, 9, 6);
        detail.onDateSet(picker, 2026, 9, 6);
        assertEquals("Selected Deadline Date Must be Greater Or equals to date of decision /initiation", latestMessage());
        // A refused date counts as no change, so the save bar stays hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.btnLayoutView).getVisibility());

        picker.updateDate(2027, 0, 20);
        detail.onDateSet(picker, 2027, 0, 20);
        assertEquals("20/01/2027", ((TextView) detail.findViewById(R.id.txtDeadlines)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btnLayoutView).getVisibility());
    }

    @Test
    public void cancelDropsThePickedPriorityAndDeadline() throws Exception {
        openDashboard("officer", "officer123");
        TaskDetailActivity detail = open(task("Monthly expense report"));
        detail.findViewById(R.id.txtPriority).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        detail.findViewById(R.id.txtDeadlines).performClick();
        DatePicker picker = new DatePicker(detail);
        picker.updateDate(2027, 0, 20);
        detail.onDateSet(picker, 2027, 0, 20);
        // Cancel comes before the comment is typed, so the save that follows carries only the
        // comment change.
        detail.findViewById(R.id.btnCancel).performClick();
        ((EditText) detail.findViewById(R.id.txtReComment)).setText("Checked");
        detail.findViewById(R.id.btnSave).performClick();
        idle();
        assertEquals("Task Updated Successfully", latestMessage());
        // Reads the task back through the search, so the checks see what the save stored: the
        // deadline is 10/01/2027, not the picked 20/01/2027.
        TaskDetailModel saved = task("Monthly expense report");
        assertEquals("Checked", saved.getActionJS());
        assertEquals("Medium", saved.getPriority());
        assertEquals("10/01/2027", saved.getEstimatedComplDate());
    }

    @Test
    public void blankDepartmentColourShowsBlack() throws Exception {
        signIn("officer", "officer123");
        TaskDetailModel task = task("Monthly expense report");
        task.setDeptColor("");
        // With an empty department colour the title background falls back to black. The
        // ColorDrawable cast fails the test if the background is any other kind of drawable.
        TaskDetailActivity detail = open(task);
        assertEquals(Color.BLACK, ((ColorDrawable) detail.findViewById(R.id.txtPageTitle).getBackground()).getColor());
    }
}
