package com.pelvonor.tasktrackerapp;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.pelvonor.tasktrackerapp.activity.MainActivity;
import com.pelvonor.tasktrackerapp.activity.SearchTaskListActivity;
import com.pelvonor.tasktrackerapp.activity.TaskOwnerWiseGraph;
import com.pelvonor.tasktrackerapp.commonutill.SharedPreferenceData;
import com.pelvonor.tasktrackerapp.fragments.GraphReportFragment;
import com.pelvonor.tasktrackerapp.fragments.PriorityReportFragment;

import org.json.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.PausedExecutorService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DashboardTest extends AppTest {

    @Test
    public void companyDashboardShowsCountsFromTheService() throws Exception {
        MainActivity activity = openDashboard("admin", "admin123");
        View report = activity.findViewById(R.id.container);
        assertEquals("Total Pending Tasks 20", ((TextView) report.findViewById(R.id.txttotalTask)).getText().toString());
        assertEquals(5, ((PieChart) report.findViewById(R.id.chartTotalTask)).getData().getDataSet().getEntryCount());
        TableLayout table = report.findViewById(R.id.tableLayout);
        assertEquals(7, table.getChildCount());
        assertEquals("Finance", cell(report, 1, 0).getText().toString());
        assertEquals("13", cell(report, 1, 1).getText().toString());
        assertEquals("Total", cell(report, 6, 0).getText().toString());
        assertEquals(Double.valueOf(1), MainActivity.priorityHash.get("Critical"));
        assertEquals(Double.valueOf(4), MainActivity.priorityHash.get("Low"));

        activity.findViewById(R.id.tabPriority).performClick();
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof PriorityReportFragment);
        assertEquals("Critical", cell(activity.findViewById(R.id.container), 1, 0).getText().toString());
    }

    /**
     * A department row opens its pending tasks; Load more pages by 10 and a priority tab filters.
     */
    @Test
    public void departmentRowOpensTaskListWithPaging() throws Exception {
        MainActivity activity = openDashboard("admin", "admin123");
        SearchTaskListActivity list = openList(activity, 1);
        TableLayout table = list.findViewById(R.id.tableLayout);
        assertEquals(11, table.getChildCount());
        assertEquals("Total Pending Tasks: 13", ((TextView) list.findViewById(R.id.txttotalTask)).getText().toString());
        View loadMore = list.findViewById(R.id.txtLoadMore);
        assertEquals(View.VISIBLE, loadMore.getVisibility());
        loadMore.performClick();
        idle();
        assertEquals(14, table.getChildCount());
        assertEquals(View.GONE, loadMore.getVisibility());

        list.findViewById(R.id.txtCritical).performClick();
        idle();
        assertEquals(4, table.getChildCount());
        assertEquals("Prepare quarterly budget report", cell(list.getWindow().getDecorView(), 1, 1).getText().toString());
    }

    /**
     * With requests on a background thread, as on a device: an answer that comes after its report
     * was left opens nothing, and a task list still fills.
     */
    @Test
    public void reportAndTaskListWhenRequestsRunInBackground() throws Exception {
        MainActivity activity = openDashboard("admin", "admin123");
        PausedExecutorService background = holdInBackground();
        cell(activity.findViewById(R.id.container), 1, 0).performClick();
        activity.findViewById(R.id.tabPriority).performClick();
        runInBackground(background);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        activity.findViewById(R.id.tabDepartment).performClick();
        idle();
        cell(activity.findViewById(R.id.container), 1, 0).performClick();
        runInBackground(background);
        SearchTaskListActivity list = Robolectric.buildActivity(SearchTaskListActivity.class,
                shadowOf(activity).getNextStartedActivityForResult().intent).setup().get();
        runInBackground(background);
        assertEquals(11, ((TableLayout) list.findViewById(R.id.tableLayout)).getChildCount());
    }

    @Test
    public void blankDepartmentColourFallsBackToBlack() throws Exception {
        MainActivity activity = openDashboard("admin", "admin123");
        JSONObject data = new JSONObject(SharedPreferenceData.getSharedPrefer(activity, SharedPreferenceData.DASH_BOARD_DETAIL));
        data.getJSONArray("DepartmentTaskStackChart").getJSONObject(0).put("DeptColor", "");
        data.getJSONArray("DepartmentTaskGrid").getJSONObject(0).put("DeptColor", " ");
        SharedPreferenceData.setSharedPrefer(activity, SharedPreferenceData.DASH_BOARD_DETAIL, data.toString());
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, GraphReportFragment.newInstance("Department", "")).commitNow();
        PieChart chart = activity.findViewById(R.id.chartTotalTask);
        assertEquals(Color.BLACK, chart.getData().getDataSet().getColor(0));
        SearchTaskListActivity list = openList(activity, 1);
        assertEquals(Color.BLACK, ((ColorDrawable) list.findViewById(R.id.txtPageTitle).getBackground()).getColor());
    }

    @Test
    public void ownerDashboardShowsThatOwnersTasks() throws Exception {
        signIn("admin", "admin123");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), TaskOwnerWiseGraph.class)
                .putExtra("taskOwnerID", 3).putExtra("name", "Chen Wei");
        TaskOwnerWiseGraph activity = Robolectric.buildActivity(TaskOwnerWiseGraph.class, intent).setup().get();
        idle();
        assertEquals("Chen Wei", activity.getSupportActionBar().getTitle().toString());
        View report = activity.findViewById(R.id.container);
        assertEquals("Total Pending Tasks 7", ((TextView) report.findViewById(R.id.txttotalTask)).getText().toString());
        SearchTaskListActivity list = openList(activity, 1);
        assertEquals(8, ((TableLayout) list.findViewById(R.id.tableLayout)).getChildCount());
    }
}
