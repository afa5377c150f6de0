/*
 * Screen that searches tasks by name, department, officer and assigned or completion date range,
 * and shows the matches in a table. On start it binds the views and, when online, runs two async
 * downloads whose responses fill the department and officer spinners together with maps from each
 * shown label to its model. searchTaskDetail later uses those maps to turn the selected label into
 * an id. A search sends every filter through SearchTaskAsync; a reply whose first element has
 * "result" goes to CommonFunctions.parseResult, and any other reply is drawn row by row by
 * createTaskGrid. The sync menu item clears the table and reloads both lists.
 */
package com.pelvonor.tasktrackerapp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvonor.tasktrackerapp.R;
import com.pelvonor.tasktrackerapp.commonutill.CommonFunctions;
import com.pelvonor.tasktrackerapp.commonutill.JsonHelper;
import com.pelvonor.tasktrackerapp.commonutill.TableHelper;
import com.pelvonor.tasktrackerapp.constants.OnResponse;
import com.pelvonor.tasktrackerapp.datasync.DownloadTaskOwnerAsync;
import com.pelvonor.tasktrackerapp.datasync.GetTaskDeptDataAsync;
import com.pelvonor.tasktrackerapp.datasync.SearchTaskAsync;
import com.pelvonor.tasktrackerapp.fragments.DatePickerFragment;
import com.pelvonor.tasktrackerapp.model.DepartmentModel;
import com.pelvonor.tasktrackerapp.model.TaskDetailModel;
import com.pelvonor.tasktrackerapp.model.TaskOwnerModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A single onClick serves the four date fields and both buttons, choosing its action by view id.
 */
public class SearchTaskActivity extends AppCompatActivity implements View.OnClickListener {


    private AppCompatButton btnSearch, btnClear;
    private Spinner spnDepartment, spnTaskOwner;
    private TableLayout tableLayout;
    /**
     * Keyed by the exact text shown in the matching spinner, so a selected label can be turned
     * back into its model; fillSpinner also adds the "Select ..." entry here.
     */
    HashMap<String, DepartmentModel> departmentModelHashMap = new HashMap<>();
    HashMap<String, TaskOwnerModel> taskOwnerModelHashMap = new HashMap<>();
    /**
     * Backing lists for the spinner adapters, refilled in place by fillSpinner on every load.
     */
    List<String> taskOwnerArray = new ArrayList<>();
    List<String> departmentArray = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_task);

        // The up arrow arrives in onOptionsItemSelected as android.R.id.home, which closes this
        // screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initializeComponent();
        // Runs after initializeComponent because the download callbacks write into the spinner
        // fields set there.
        checkInternetAndLoadLists();


    }

    /**
     * Only the spinners, buttons and table are kept in fields; the edit texts are looked up again
     * through the getters on each use.
     */
    public void initializeComponent(){

        spnDepartment = findViewById(R.id.spnDepartment);
        spnTaskOwner = findViewById(R.id.spnTaskOwner);
        btnSearch = findViewById(R.id.btnSearch);
        btnClear = findViewById(R.id.btnClear);
        tableLayout = findViewById(R.id.tableLayout);

        getEdtAssignedFromDate().setOnClickListener(this);
        getEdtAssignedToDate().setOnClickListener(this);
        getEdtCompletionFromDate().setOnClickListener(this);
        getEdtCompletionToDate().setOnClickListener(this);
        btnClear.setOnClickListener(this);
        btnSearch.setOnClickListener(this);


    }


    /**
     * Called again from the retry dialog and from the sync menu item, and each call starts both
     * downloads. The two replies arrive independently, so either spinner may be filled first.
     */
    public void checkInternetAndLoadLists() {
        // without a connection, offer a retry dialog
        if (!CommonFunctions.haveInternet(SearchTaskActivity.this)) {

            CommonFunctions.confirmationDialog("Retry", getString(R.string.no_internet_connection), getString(R.string.internet_message),
                    new OnResponse<Boolean>() {
                        @Override
                        public void serviceResponse(Boolean model) {
                            if (model) {
                                // Declining the retry leaves both spinners empty; searchTaskDetail
                                // then finds no selection and treats both ids as 0.
                                checkInternetAndLoadLists();
                            }
                        }
                    }, SearchTaskActivity.this);
        } else {
            new GetTaskDeptDataAsync(this, new OnResponse<String>() {
                @Override
                public void serviceResponse(String response) {
                    fillSpinner(spnDepartment, response, "DeptName", DepartmentModel.class, new DepartmentModel(), "Select Department", departmentArray, departmentModelHashMap);
                }
            }, MainActivity.userDetailModel.getCompanyID()).execute("");
            new DownloadTaskOwnerAsync(this, new OnResponse<String>() {
                @Override
                public void serviceResponse(String response) {
                    fillSpinner(spnTaskOwner, response, "TaskOwnerName", TaskOwnerModel.class, new TaskOwnerModel(), "Select Officer", taskOwnerArray, taskOwnerModelHashMap);
                }
            }, MainActivity.userDetailModel.getCompanyID(), 0, 1, Integer.MAX_VALUE, "").execute("");
        }

    }

    /**
     * Fills a spinner with the names of the answer's rows, sorted, after a first "Select ..." entry
     * whose model has id 0, meaning no choice.
     */
    private <T> void fillSpinner(Spinner spinner, String response, String nameKey, Class<T> modelClass, T none, String selectLabel, List<String> labels, HashMap<String, T> models) {
        // Both collections are cleared first so that a reload from sync replaces the old entries
        // instead of adding to them.
        models.clear();
        models.putAll(JsonHelper.stringToHashMap(response, nameKey, modelClass));
        labels.clear();
        // Labels come from the map's key set, so each label appears only once.
        labels.addAll(models.keySet());
        Collections.sort(labels);
        // For keys {"Sales", "Admin"} the list becomes ["Select Department", "Admin", "Sales"], so
        // position 0 is always the no-choice entry.
        labels.add(0, selectLabel);
        // Mapping the header label as well keeps the lookup in searchTaskDetail from returning
        // null when the header is selected.
        models.put(selectLabel, none);
        // A new adapter is created on each fill, wrapping the same labels list.
        spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, labels));
    }

    /**
     * Launches this screen with no extras; it needs none, since its only outside input is
     * MainActivity.userDetailModel.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SearchTaskActivity.class));
    }

    @Override
    public void onClick(View v) {
        // A new picker is made on every click, including the button clicks that never use it.
        DatePickerFragment datePickerFragment = new DatePickerFragment();
        String date_message = getResources().getString(R.string.date_validation);
        switch (v.getId()) {
            //calender and manage assignedDate
            case R.id.edtAssignedFromDate:
                // Both fields of the range are passed, and the third argument is 1 when the from
                // field was tapped and 2 when the to field was, as in every date case below.
                datePickerFragment.setDatePickerFragment(getEdtAssignedFromDate(), getEdtAssignedToDate(), 1, date_message);
                datePickerFragment.show(getSupportFragmentManager(), "Date Picker");

                break;
            case R.id.edtAssignedToDate:
                datePickerFragment.setDatePickerFragment(getEdtAssignedFromDate(), getEdtAssignedToDate(), 2, date_message);
                datePickerFragment.show(getSupportFragmentManager(), "Date Picker");
                break;
            case R.id.edtCompletionFromDate:
                datePickerFragment.setDatePickerFragment(getEdtCompletionFromDate(), getEdtCompletionToDate(), 1, date_message);
                datePickerFragment.show(getSupportFragmentManager(), "Date Picker");

                break;
            case R.id.edtCompletionToDate:
                datePickerFragment.setDatePickerFragment(getEdtCompletionFromDate(), getEdtCompletionToDate(), 2, date_message);
                datePickerFragment.show(getSupportFragmentManager(), "Date Picker");

                break;
            case R.id.btnClear:

                // Position 0 is the "Select ..." entry that fillSpinner puts first, so both ids
                // read as 0 after clearing.
                spnDepartment.setSelection(0);
                spnTaskOwner.setSelection(0);
                getEdtCompletionToDate().setText("");
                getEdtCompletionFromDate().setText("");
                getEdtAssignedToDate().setText("");
                getEdtAssignedFromDate().setText("");
                getTaskName().setText("");

                tableLayout.removeAllViews();
                break;

            case R.id.btnSearch:
                // The old rows are removed before the request, so they do not stay on screen when
                // validation rejects the search or the reply is a result message.
                tableLayout.removeAllViews();
                checkInternetAndSearchTask();
                break;
        }

    }
    public void searchTaskDetail(){
        String stringTaskName = getTaskName().getText().toString();
        // The selected spinner text is the key into departmentModelHashMap, so every department
        // label shown must have an entry there, or get returns null and getDeptID throws. A
        // spinner not filled yet has no selection, which counts as no choice (0).
        int departmentId = spnDepartment.getSelectedItem() == null ? 0 : departmentModelHashMap.get(spnDepartment.getSelectedItem().toString()).getDeptID();
        String stringCompletionFrom = getEdtCompletionFromDate().getText().toString();
        String stringCompletionTo = getEdtCompletionToDate().getText().toString();
        String stringAssignedFrom = getEdtAssignedFromDate().getText().toString();
        String stringAssignedTo = getEdtAssignedToDate().getText().toString();
        // Same rules as the department lookup: each owner label in the spinner must be a key in
        // taskOwnerModelHashMap, and no selection means no choice.
        int taskOwnerId = spnTaskOwner.getSelectedItem() == null ? 0 : taskOwnerModelHashMap.get(spnTaskOwner.getSelectedItem().toString()).getTaskOwnerID();

        // For example, an empty name with both spinners on their "Select ..." entry shows the
        // message and sends no request.
        if(taskOwnerId == 0 && departmentId ==0 && stringTaskName.equals("")) {
            CommonFunctions.showMessage("Please Select Department/Officer Or Enter Task Name ", SearchTaskActivity.this);
        } else {
            // The company ID is read from the static MainActivity.userDetailModel, which must
            // already be set.
            new SearchTaskAsync(MainActivity.userDetailModel.getCompanyID(), stringTaskName, String.valueOf(departmentId), "", stringCompletionFrom, stringCompletionTo,
                    stringAssignedFrom, stringAssignedTo, taskOwnerId, "", 0, 0.0, this, new OnResponse<String>() {
                @Override
                public void serviceResponse(String response) {
                    try {
                        // An empty array makes getJSONObject(0) throw, and a reply that is not an
                        // array fails in the JSONArray constructor; both cases reach the catch and
                        // go to parseResult as well.
                        if (new JSONArray(response).getJSONObject(0).has("result")) {
                            CommonFunctions.parseResult(response, SearchTaskActivity.this);
                        } else {
                            createTaskGrid(response);
                        }
                    } catch (JSONException e) {
                        CommonFunctions.parseResult(response, SearchTaskActivity.this);
                    }
                }
            }).execute("");
        }
    }

    public void checkInternetAndSearchTask() {
        // Same connection check and retry loop as checkInternetAndLoadLists, but it runs the
        // search instead.
        if (CommonFunctions.haveInternet(SearchTaskActivity.this))
            searchTaskDetail();
         else {

            CommonFunctions.confirmationDialog("Retry", getString(R.string.no_internet_connection), getString(R.string.internet_message),
                    new OnResponse<Boolean>() {
                        @Override
                        public void serviceResponse(Boolean model) {
                            if (model) {
                                checkInternetAndSearchTask();
                            }
                        }
                    }, SearchTaskActivity.this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                break;

            // The filter fields keep their text; only the table and the spinner lists are rebuilt,
            // and the reload leaves the spinners on their "Select ..." entry.
            case R.id.action_sync:
                tableLayout.removeAllViews();
                checkInternetAndLoadLists();
                break;
        }

        // The super result is returned even for the items handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The main menu must contain action_sync for the reload case in onOptionsItemSelected to
        // be reachable.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Each getter calls findViewById every time it is used rather than caching the view.
     */
    private EditText getTaskName() {
        return findViewById(R.id.taskName);

    }

    private EditText getEdtAssignedFromDate() {
        return findViewById(R.id.edtAssignedFromDate);
    }

    private EditText getEdtAssignedToDate() {
        return findViewById(R.id.edtAssignedToDate);
    }

    private EditText getEdtCompletionFromDate() {
        return findViewById(R.id.edtCompletionFromDate);
    }

    private EditText getEdtCompletionToDate() {
        return findViewById(R.id.edtCompletionToDate);
    }

    private TableLayout createTaskGrid(String taskJson) {

        tableLayout.setBackgroundColor(Color.BLACK);

        ArrayList<TaskDetailModel> taskList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(taskJson);
            Gson gson = new Gson();
            // Gson maps each JSON object to a TaskDetailModel by field name. If the JSONArray
            // parse throws, taskList stays the empty list from above and only the header row is
            // drawn.
            taskList = gson.fromJson(jsonArray.toString(), new TypeToken<List<TaskDetailModel>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }


        String taskHeaders[] = {"Task Name", "Est. \nCompletion Date", "Issue", "Status/Delay"};
        // Widths line up with the header labels. The first column is 350 pixels, and the others
        // wrap their content.
        int widthArray[] = {350, TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT};

        TableRow headerTableRow = new TableRow(SearchTaskActivity.this);
        // One header row is added per call; the table was already cleared by the search click, so
        // a single header shows.
        for (int i = 0; i < taskHeaders.length; i++) {
            TableHelper.addHeaderColumn(headerTableRow, taskHeaders[i], Color.parseColor("#4D4D4D"), widthArray[i], Gravity.CENTER, SearchTaskActivity.this);
        }
        tableLayout.addView(headerTableRow);
        for (int i = 0; i < taskList.size(); i++) {
            TaskDetailModel taskDetailsModel = taskList.get(i);
            TableRow taskRow = new TableRow(SearchTaskActivity.this);
            // The last cell joins status and delay days with a slash, for example "Open/3".
            String[] cells = {taskDetailsModel.getTaskName(), taskDetailsModel.getEstimatedComplDate(), taskDetailsModel.getCategoryName(),
                    taskDetailsModel.getStatus() + "/" + taskDetailsModel.getDelayDays()};
            for (int j = 0; j < cells.length; j++) {
                // widthArray is indexed by the cell position, so each row needs exactly as many
                // cells as there are widths (four).
                TableHelper.addTextViewColumn(taskRow, cells[j], Color.WHITE, widthArray[j], Gravity.CENTER, SearchTaskActivity.this);
            }
            tableLayout.addView(taskRow);
        }
        // The caller in searchTaskDetail ignores this return value, since the rows are already
        // added to the table on screen.
        return tableLayout;
    }
}
