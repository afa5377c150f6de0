/*
 * Checks task search from the search form and from the dashboard's search field. The form test
 * loads the department and officer spinners, then runs a search that is refused, one by
 * department, a clear, and searches by name. It reads results as a TableLayout whose row 0 holds
 * the headings. Other tests search before the spinner lists arrive, keep an open date picker
 * across a recreated screen, check checkDates' ordering rule, and page and filter the list that a
 * dashboard text search opens.
 */
package com.pelvonor.tasktrackerapp;

import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.pelvonor.tasktrackerapp.activity.MainActivity;
import com.pelvonor.tasktrackerapp.activity.SearchTaskActivity;
import com.pelvonor.tasktrackerapp.activity.SearchTaskListActivity;
import com.pelvonor.tasktrackerapp.fragments.DatePickerFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchTaskTest extends AppTest {

    @Test
    public void searchFormLoadsListsSearchesAndClears() throws Exception {
        MainActivity dashboard = openDashboard("admin", "admin123");
        SearchTaskActivity search = openFromMenu(dashboard, R.id.action_search_task, SearchTaskActivity.class);
        Spinner departments = search.findViewById(R.id.spnDepartment);
        Spinner officers = search.findViewById(R.id.spnTaskOwner);
        // Six department entries with the "Select Department" prompt at position 0; the officer
        // spinner has 13 entries, one more than the twelve officers OfficersTest pages through.
        assertEquals(6, departments.getAdapter().getCount());
        assertEquals("Select Department", departments.getAdapter().getItem(0));
        assertEquals(13, officers.getAdapter().getCount());
        TableLayout table = search.findViewById(R.id.tableLayout);

        search.findViewById(R.id.btnSearch).performClick();
        // With no department, officer or name given, search only shows this message; the trailing
        // space belongs to the expected text.
        assertEquals("Please Select Department/Officer Or Enter Task Name ", latestMessage());

        departments.setSelection(3);
        assertEquals("Legal", departments.getSelectedItem());
        search.findViewById(R.id.btnSearch).performClick();
        idle();
        // Three children are the heading plus two Legal tasks; column 2 holds the sub-department
        // and column 3 starts with the status.
        assertEquals(3, table.getChildCount());
        assertEquals("Task Name", cell(search.getWindow().getDecorView(), 0, 0).getText().toString());
        assertEquals("Lease agreement review", cell(search.getWindow().getDecorView(), 1, 0).getText().toString());
        assertEquals("Contracts", cell(search.getWindow().getDecorView(), 1, 2).getText().toString());
        assertTrue(cell(search.getWindow().getDecorView(), 1, 3).getText().toString().startsWith("Pending/"));

        search.findViewById(R.id.btnClear).performClick();
        // Clear removes every row, headings included, and resets the department spinner to its
        // prompt.
        assertEquals(0, table.getChildCount());
        assertEquals(0, departments.getSelectedItemPosition());
        ((EditText) search.findViewById(R.id.taskName)).setText("AUDIT");
        search.findViewById(R.id.btnSearch).performClick();
        idle();
        // The name search for "AUDIT" returns two tasks plus the heading.
        assertEquals(3, table.getChildCount());

        ((EditText) search.findViewById(R.id.taskName)).setText("nothing like this");
        search.findViewById(R.id.btnSearch).performClick();
        idle();
        assertEquals("No Record Found", latestMessage());
    }

    /**
     * Search is tapped before the two lists have come, so neither spinner has a selection yet.
     */
    @Test
    public void searchBeforeTheListsArrive() throws Exception {
        MainActivity dashboard = openDashboard("admin", "admin123");
        // Background work is paused before the form opens, so both spinners are still unfilled
        // when Search is tapped with only a name; the search must still produce two rows.
        PausedExecutorService background = holdInBackground();
        SearchTaskActivity search = openFromMenu(dashboard, R.id.action_search_task, SearchTaskActivity.class);
        ((EditText) search.findViewById(R.id.taskName)).setText("AUDIT");
        search.findViewById(R.id.btnSearch).performClick();
        runInBackground(background);
        assertEquals(3, ((TableLayout) search.findViewById(R.id.tableLayout)).getChildCount());
    }

    /**
     * The open date picker is recreated with its screen, as after a rotation, and still fills the
     * field it was opened for.
     */
    @Test
    public void datePickerOutlivesRecreatedScreen() throws Exception {
        signIn("admin", "admin123");
        ActivityController<SearchTaskActivity> controller = Robolectric.buildActivity(SearchTaskActivity.class).setup();
        idle();
        // The click opens the picker, and recreate() then rebuilds the activity, as a rotation
        // would; the picker is found again by its tag.
        controller.get().findViewById(R.id.edtAssignedToDate).performClick();
        idle();
        SearchTaskActivity search = controller.recreate().get();
        idle();
        DatePickerFragment picker = (DatePickerFragment) search.getSupportFragmentManager().findFragmentByTag("Date Picker");
        // Month index 0 is January, as in DatePickerDialog, and the field is expected to read day
        // first, as dd/MM/yyyy with zero padding.
        picker.onDateSet(null, 2026, 0, 5);
        assertEquals("05/01/2026", ((EditText) search.findViewById(R.id.edtAssignedToDate)).getText().toString());
    }

    /**
     * A from date must not fall after its to date; either side empty allows any pick.
     */
    @Test
    public void dateRangeOrder() {
        // later is exactly 86,400,000 ms, one day, after day.
        Date day = new Date(1_800_000_000_000L), later = new Date(1_800_086_400_000L);
        assertTrue(DatePickerFragment.checkDates(day, later));
        assertTrue(DatePickerFragment.checkDates(day, day));
        assertFalse(DatePickerFragment.checkDates(later, day));
        // A null from date accepts any to date.
        assertTrue(DatePickerFragment.checkDates(null, day));
    }

    @Test
    public void textSearchOpensListThatPagesWithinTheText() throws Exception {
        MainActivity dashboard = openDashboard("admin", "admin123");
        // Submitting "re" on the dashboard starts the list for a result, and that intent is used
        // below to build the list screen.
        searchField(dashboard).setQuery("re", true);
        idle();
        SearchTaskListActivity list = Robolectric.buildActivity(SearchTaskListActivity.class,
                shadowOf(dashboard).getNextStartedActivityForResult().intent).setup().get();
        idle();
        // This screen's label has a colon, unlike My Tasks' "Total Pending Tasks 14".
        assertEquals("Total Pending Tasks: 14", ((TextView) list.findViewById(R.id.txttotalTask)).getText().toString());
        TableLayout table = list.findViewById(R.id.tableLayout);
        assertEquals(11, table.getChildCount());
        list.findViewById(R.id.txtLoadMore).performClick();
        idle();
        assertEquals(15, table.getChildCount());
        // Every data row must hold "re" in its name column, ignoring case, and be Pending; row - 1
        // maps a table row to its model because row 0 is the heading.
        for (int row = 1; row < table.getChildCount(); row++) {
            assertTrue(cell(list.getWindow().getDecorView(), row, 1).getText().toString().toLowerCase().contains("re"));
            assertEquals("Pending", SearchTaskListActivity.taskDetailModels.get(row - 1).getStatus());
        }
        list.findViewById(R.id.txtCritical).performClick();
        idle();
        // Critical leaves five matching tasks plus the heading.
        assertEquals(6, table.getChildCount());

        searchField(dashboard).setQuery("nothing like this", true);
        idle();
        // A query that matches nothing must give the message.
        assertEquals("No Record Found", latestMessage());
    }
}
