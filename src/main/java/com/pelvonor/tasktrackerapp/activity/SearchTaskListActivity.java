/*
 * Shows a paged grid of tasks found by a search, with priority tabs that re-run the search from
 * the first record. onCreate reads the first page of up to ten tasks as JSON from shared
 * preferences. getNextTaskList fetches each later page of ten through either the filter search or
 * the text search and appends it to the static taskDetailModels list, and CreateGridAsync rebuilds
 * the whole table through createTaskGrid on the UI thread. FromRec and ToRec hold the next record
 * window, while scroll, scrollTo and lastClickedItem decide where focusOnView lands after a
 * rebuild. Returning from a task with RESULT_OK reloads every record shown so far and passes
 * RESULT_OK on to the caller.
 */
package com.pelvonor.tasktrackerapp.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvonor.tasktrackerapp.R;
import com.pelvonor.tasktrackerapp.commonutill.CommonFunctions;
import com.pelvonor.tasktrackerapp.commonutill.SharedPreferenceData;
import com.pelvonor.tasktrackerapp.commonutill.permissionsutill.Nammu;
import com.pelvonor.tasktrackerapp.constants.OnResponse;
import com.pelvonor.tasktrackerapp.datasync.GlobalTaskSearchAsync;
import com.pelvonor.tasktrackerapp.datasync.SearchTaskAsync;
import com.pelvonor.tasktrackerapp.fragments.DocumentsDialog;
import com.pelvonor.tasktrackerapp.model.DashBoardDataModel;
import com.pelvonor.tasktrackerapp.model.SearchRequestModel;
import com.pelvonor.tasktrackerapp.model.TaskDetailModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * onCreate reads the extras totalTask, title, colorTitle and searchRequestModel directly, so the
 * activity must be started with all four, as startActivity does.
 */
public class SearchTaskListActivity extends AppCompatActivity implements View.OnClickListener {
    String title, colorTitle;
    LinearLayout priorityLayout;
    TextView txtPageTitle, txttotalTask, txtAll, txtCritical, txtHigh, txtMedium, txtLow;
    AppCompatButton txtLoadMore;
    private TableLayout tableLayout;
    SearchRequestModel searchRequestModel;
    /**
     * A 1-based record window for the next page to request. It starts at 11..20 because records
     * 1..10 come from shared preferences, and after each page it becomes size+1..size+10, so 20
     * loaded tasks give 21..30.
     */
    int FromRec = 11, ToRec = 20;
    /**
     * scroll is true when the next rebuild should move the scroll view. The load-more button and
     * onActivityResult set it, and resetLoadMore clears it.
     */
    boolean isRecordAvailable, scroll = false;
    /**
     * scrollTo indexes tableRowList, where index 0 is the header, so index n is the nth task row.
     * taskCount is the server's total for the search and decides when load-more is hidden.
     */
    int scrollTo = 0, taskCount;
    List<DashBoardDataModel.TotalTaskChart> totalTaskCharts = new ArrayList<>();
    protected Typeface mTfRegular, mTfLight;
    ScrollView scrollView;
    /**
     * Holds the header row at index 0, then one row per task in list order, and is refilled from
     * scratch on every createTaskGrid call.
     */
    ArrayList<TableRow> tableRowList = new ArrayList<>();
    public static HashMap<String, String> statusColor = new HashMap<>();

    /**
     * Shared statically. getNextTaskList appends each page to it, createTaskGrid renders it, and
     * priorityFilter and onActivityResult empty it before a fresh fetch.
     */
    public static ArrayList<TaskDetailModel> taskDetailModels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Replaces the process VM policy with one built with no detections set.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_task_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        searchRequestModel = (SearchRequestModel) getIntent().getExtras().getSerializable("searchRequestModel");
        // Starts the tabs at the request's priority. getNextTaskList writes selectedPriority back
        // into the request before each fetch.
        selectedPriority = searchRequestModel.getPriorityID();
        priorityLayout = findViewById(R.id.priorityLayout);
        // The tabs, and the menu's first item, are shown only when the request asks for priority
        // labels.
        if (searchRequestModel.isShowPriorityLabel()) {
            priorityLayout.setVisibility(View.VISIBLE);
        } else {
            priorityLayout.setVisibility(View.GONE);
        }
        txtAll = findViewById(R.id.txtAll);
        txtCritical = findViewById(R.id.txtCritical);
        txtHigh = findViewById(R.id.txtHigh);
        txtMedium = findViewById(R.id.txtMedium);
        txtLow = findViewById(R.id.txtLow);
        txtAll.setOnClickListener(this);
        txtCritical.setOnClickListener(this);
        txtHigh.setOnClickListener(this);
        txtMedium.setOnClickListener(this);
        txtLow.setOnClickListener(this);
        title = getIntent().getExtras().getString("title");
        colorTitle = getIntent().getExtras().getString("colorTitle");
        tableLayout = findViewById(R.id.tableLayout);
        txtPageTitle = findViewById(R.id.txtPageTitle);
        txtPageTitle.setText(title.toUpperCase());
        // colorTitle must be a color string that Color.parseColor accepts. Surrounding spaces are
        // trimmed first, and a blank colour falls back to black as in the dashboard tables.
        txtPageTitle.setBackgroundColor(Color.parseColor(CommonFunctions.checkString(colorTitle, "#000000").trim()));
        txttotalTask = findViewById(R.id.txttotalTask);
        String totalTask = getIntent().getExtras().getString("totalTask");
        // totalTask must be a decimal integer string, or parseInt throws. The stored data's own
        // total below replaces this value when any task is stored.
        taskCount = Integer.parseInt(totalTask);
        txttotalTask.setText("Total Pending Tasks: " + totalTask);
        txtLoadMore = findViewById(R.id.txtLoadMore);
        scrollView = findViewById(R.id.scrollView);
        txtLoadMore.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                scroll = true;
                getNextTaskList();
            }
        });
        mTfRegular = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
        mTfLight = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
        totalTaskCharts.clear();
        // Holds the first page as a JSON array of task objects. If it doesn't parse, the exception
        // is only printed, taskDetailModels keeps its earlier contents, and the grid is built from
        // those.
        String jsonArray = SharedPreferenceData.getSharedPrefer(SearchTaskListActivity.this, SharedPreferenceData.SEARCH_DATA);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Task List");
        try {
            JSONArray jsonArrayOutput = new JSONArray(jsonArray);
            taskDetailModels = new Gson().fromJson(
                    jsonArrayOutput.toString(), new TypeToken<List<TaskDetailModel>>() {
                    }.getType());
            // A first page shorter than ten leaves nothing to fetch, so seven stored tasks hide
            // load-more at once.
            if (taskDetailModels.size() < 10) {
                txtLoadMore.setVisibility(View.GONE);
            }
            if (taskDetailModels.size() > 0) {
                // Every record carries the total match count, and the first record's value is
                // used.
                taskCount = taskDetailModels.get(0).getTotalCount();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The grid is built even for an empty list, in which case onPostExecute shows No Record
        // Found.
        new CreateGridAsync(true).execute("");
    }

    /**
     * Fills tableRowList but leaves tableLayout alone, and onPostExecute attaches the rows
     * afterwards. It inflates views and sets listeners, so it runs on the UI thread.
     */
    private String createTaskGrid() {
        tableLayout.setBackgroundColor(Color.GRAY);
        tableRowList.clear();
        final TableRow tableRow_header = (TableRow) LayoutInflater.from(this)
                .inflate(R.layout.task_list_header, null);
        tableRowList.add(tableRow_header);
        for (int i = 0; i < taskDetailModels.size(); i++) {
            final TaskDetailModel taskDetailModel = taskDetailModels.get(i);
            final TableRow tableRow = (TableRow) LayoutInflater.from(this)
                    .inflate(R.layout.task_list_item, null);
            TextView txtSNo = tableRow.findViewById(R.id.txtSNo);
            txtSNo.setText(String.valueOf(i + 1));
            // getPriorityColor must return a colour string that Color.parseColor accepts, or the
            // throw stops the grid build.
            txtSNo.setBackgroundColor(Color.parseColor(taskDetailModel.getPriorityColor()));
            String taskName = CommonFunctions.capitalFirstLetter(CommonFunctions.checkString(taskDetailModel.getTaskName(), "N/A"));
            TextView txtTaskName = tableRow.findViewById(R.id.txtTaskName);
            txtTaskName.setText(taskName);
            txtTaskName.setTypeface(null, Typeface.NORMAL);
            ImageView attachment = tableRow.findViewById(R.id.attachment);
            // An empty or missing attachment hides the icon. Otherwise tapping the icon opens the
            // documents dialog for that task ID when online, or shows the no-internet message when
            // offline.
            String isAttached = CommonFunctions.checkString(taskDetailModel.getAttachment(), "");
            if (!isAttached.equals("")) {
                attachment.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (CommonFunctions.haveInternet(SearchTaskListActivity.this)) {
                            FragmentManager fm = getSupportFragmentManager();
                            DocumentsDialog documentsDialog = DocumentsDialog.newInstance(String.valueOf(taskDetailModel.getTaskID()));
                            documentsDialog.show(fm, "fragment_document");
                        } else {
                            CommonFunctions.showNoInternetMessage(getString(R.string.internet_message), SearchTaskListActivity.this);
                        }
                    }
                });
            } else {
                attachment.setVisibility(View.GONE);
            }
            tableRowList.add(tableRow);
            // The model handed to the detail screen carries its 1-based position and the list
            // size; the third of 25 rows gets snNo 3 and cnt 25.
            taskDetailModel.setSnNo(i + 1);
            taskDetailModel.setCnt(taskDetailModels.size());
            tableRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Kept so that focusOnView can scroll back to this row after the detail screen
                    // returns RESULT_OK and the list reloads.
                    lastClickedItem = taskDetailModel.getSnNo();
                    TaskDetailActivity.startActivity(SearchTaskListActivity.this, taskDetailModel, "", "global");
                }
            });
        }
        // Always returns done, and onPostExecute ignores the value.
        return "done";
    }

    int lastClickedItem = -1;

    /**
     * Runs the scroll as a Runnable posted to the scroll view, after the addView calls that
     * precede it. With lastClickedItem set, it scrolls to the bottom of the row before the tapped
     * one, so snNo 5 uses tableRowList index 4 and the tapped row sits at the top. Otherwise it
     * uses row scrollTo, which after a load-more is the last old row, so the new rows start at the
     * top. lastClickedItem is then cleared so later rebuilds use scrollTo.
     */
    private final void focusOnView() {
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                Log.e("scrollTo", String.valueOf(scrollTo));
                if (lastClickedItem == -1) {
                    scrollView.scrollTo(0, tableRowList.get(scrollTo).getBottom());
                } else {
                    scrollView.scrollTo(0, tableRowList.get(lastClickedItem - 1).getBottom());
                    lastClickedItem = -1;
                }
            }
        });
    }

    /**
     * context is cast to Activity, so it must be one. Request code 102 lets that caller receive
     * the RESULT_OK this screen sets in onActivityResult, and taskCount travels as a string that
     * onCreate parses.
     */
    public static void startActivity(Context context, String taskCount, String title, String colorTitle, SearchRequestModel searchRequestModel) {
        Intent intent = new Intent(context, SearchTaskListActivity.class);
        intent.putExtra("totalTask", taskCount);
        intent.putExtra("title", title);
        intent.putExtra("colorTitle", colorTitle);
        intent.putExtra("searchRequestModel", searchRequestModel);
        ((Activity) context).startActivityForResult(intent, 102);
    }

    /**
     * Requests the window FromRec..ToRec for selectedPriority and hands the JSON reply to
     * onResponse. With no internet, only a message is shown and no state changes.
     */
    public void getNextTaskList() {
        searchRequestModel.setPriorityID(selectedPriority);
        OnResponse<String> onResponse = new OnResponse<String>() {
                    @Override
                    public void serviceResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            // A first object with a result key is a server message rather than
                            // tasks, so it is shown and paging stops. An empty array makes
                            // getJSONObject(0) throw, which lands in the catch below.
                            if (jsonArray.getJSONObject(0).has("result")) {
                                CommonFunctions.parseResult(response, SearchTaskListActivity.this);
                                txtLoadMore.setVisibility(View.GONE);
                                txttotalTask.setText("Total Pending Tasks 0");
                            } else {
                                ArrayList<TaskDetailModel> newList = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<TaskDetailModel>>() {
                                }.getType());
                                if (newList.size() > 0) {
                                    taskCount = newList.get(0).getTotalCount();
                                    // scrollTo becomes the old list size, so with 10 tasks shown
                                    // it is index 10, the last old row after the header.
                                    if (scroll) {
                                        scrollTo = taskDetailModels.size();
                                    }
                                    taskDetailModels.addAll(newList);
                                    // The whole table is rebuilt from all tasks, not just the new
                                    // page.
                                    new CreateGridAsync(true).execute("");
                                    FromRec = taskDetailModels.size() + 1;
                                    ToRec = taskDetailModels.size() + 10;
                                    // A short page, or a loaded count equal to the total, means no
                                    // records are left.
                                    if (newList.size() < 10) {
                                        txtLoadMore.setVisibility(View.GONE);
                                    }
                                    if (taskDetailModels.size() == taskCount) {
                                        txtLoadMore.setVisibility(View.GONE);
                                    }
                                } else {
                                    isRecordAvailable = false;
                                    Toast.makeText(SearchTaskListActivity.this, "No More Task", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (JSONException e) {
                            // An unparsable or empty reply is passed as it is to parseResult.
                            CommonFunctions.parseResult(response, SearchTaskListActivity.this);
                            e.printStackTrace();
                        }
                        // Checked after every reply path, including the result-message one.
                        if (taskDetailModels.size() == taskCount) {
                            txtLoadMore.setVisibility(View.GONE);
                        }
                    }
                };
        // A list opened by the text search carries the text as its task name and pages through
        // the same text search.
        AsyncTask<String, String, String> searchTaskAsync = CommonFunctions.checkString(searchRequestModel.getTaskName(), "").equals("")
                ? new SearchTaskAsync(searchRequestModel.getCompanyID(),
                searchRequestModel.getDepartmentID(), searchRequestModel.getOtherDepartment(),
                searchRequestModel.getTaskOwnerID(), searchRequestModel.getStatus(),
                searchRequestModel.getCoordinatorID(), searchRequestModel.getPriorityID(),
                String.valueOf(FromRec), String.valueOf(ToRec), this, onResponse)
                : new GlobalTaskSearchAsync(selectedPriority, searchRequestModel.getTaskName(), FromRec, ToRec, this, onResponse);
        if (CommonFunctions.haveInternet(this)) {
            searchTaskAsync.execute("");
        } else {
            CommonFunctions.showNoInternetMessage(getString(R.string.internet_message), this);
        }
    }

    /**
     * doInBackground does no work, so this task only shows a progress dialog around the rebuild
     * that onPostExecute performs.
     */
    class CreateGridAsync extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        public CreateGridAsync(boolean taskListFragment) {

        }

        @Override
        protected String doInBackground(String... params) {
            return "done";
        }

        @Override
        protected void onPostExecute(String result) {
            // Rows are inflated, filled into tableRowList and attached to tableLayout here, on the
            // UI thread that owns the views and taskDetailModels.
            createTaskGrid();
            // Removes the old rows before the rebuilt list, header included, is added, so no row
            // appears twice.
            tableLayout.removeAllViews();
            // A size of 1 means only the header row, that is, no tasks.
            if (tableRowList.size() > 1) {
                txttotalTask.setText("Total Pending Tasks: " + String.valueOf(taskCount));
                for (int i = 0; i < tableRowList.size(); i++) {
                    tableLayout.addView(tableRowList.get(i));
                }
                // Jumps only after a load-more or a reload, and only when scrollTo is below the
                // row count.
                if (tableRowList.size() > scrollTo && scroll) {
                    focusOnView();
                }
                if (taskDetailModels.size() == taskCount) {
                    txtLoadMore.setVisibility(View.GONE);
                }
            } else {
                CommonFunctions.showMessage("No Record Found", SearchTaskListActivity.this);
            }
            // The dialog is dismissed on both the rows and the no-record paths.
            if ((progressDialog != null) && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(SearchTaskListActivity.this);
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();
            // Cancelling the dialog, for example with the back key, cancels the task so
            // onPostExecute doesn't run, and closes the screen.
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    cancel(true);
                    finish();
                }
            });
            super.onPreExecute();
        }

    }

    /**
     * 0 means all priorities. Any other value comes from MainActivity.priorityHash.
     */
    double selectedPriority = 0;

    /**
     * Empties the list and table, highlights the chosen tab at size 16 with the rest at 14, and
     * fetches records 1..10 for the new priority. The highlight matches the word without regard to
     * case, but the hash lookup uses it as given, such as High.
     */
    public void priorityFilter(String priority) {
        txtLoadMore.setVisibility(View.VISIBLE);
        taskDetailModels.clear();
        if (tableLayout != null) {
            tableLayout.removeAllViews();
        }
        if (priority.equalsIgnoreCase("all")) {
            txtAll.setTextSize(16);
            txtCritical.setTextSize(14);
            txtHigh.setTextSize(14);
            txtMedium.setTextSize(14);
            txtLow.setTextSize(14);
            selectedPriority = 0;
        } else {
            txtAll.setTextSize(14);
            txtCritical.setTextSize(14);
            txtHigh.setTextSize(14);
            txtMedium.setTextSize(14);
            txtLow.setTextSize(14);
            // The unboxed hash value becomes the priority sent with each later request.
            selectedPriority = MainActivity.priorityHash.get(priority);
        }
        if (priority.equalsIgnoreCase("critical")) {
            txtAll.setTextSize(14);
            txtCritical.setTextSize(16);
            txtHigh.setTextSize(14);
            txtMedium.setTextSize(14);
            txtLow.setTextSize(14);
        }
        if (priority.equalsIgnoreCase("high")) {
            txtAll.setTextSize(14);
            txtCritical.setTextSize(14);
            txtHigh.setTextSize(16);
            txtMedium.setTextSize(14);
            txtLow.setTextSize(14);
        }
        if (priority.equalsIgnoreCase("medium")) {
            txtAll.setTextSize(14);
            txtCritical.setTextSize(14);
            txtHigh.setTextSize(14);
            txtMedium.setTextSize(16);
            txtLow.setTextSize(14);
        }
        if (priority.equalsIgnoreCase("low")) {
            txtAll.setTextSize(14);
            txtCritical.setTextSize(14);
            txtHigh.setTextSize(14);
            txtMedium.setTextSize(14);
            txtLow.setTextSize(16);
        }
        // Replaces the cleared list with a new object, so the static field refers to a fresh list.
        taskDetailModels = new ArrayList<>();
        resetLoadMore();
        getNextTaskList();
    }

    /**
     * Restarts paging at the first ten records and turns off the scroll jump, so the first page
     * after a filter shows from the top.
     */
    public void resetLoadMore() {
        FromRec = 1;
        ToRec = 10;
        scrollTo = 0;
        scroll = false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Returns true for every item, so all selections count as handled, though only home acts.
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.filter_menu, menu);
        // Hides the first filter menu item along with the priority tabs.
        if (!searchRequestModel.isShowPriorityLabel()) {
            menu.getItem(0).setVisible(false);
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts to RESULT_OK from any request code.
        if (resultCode == RESULT_OK) {
            // Reload the records shown so far from the first one
            FromRec = 1;
            // ToRec is one page past what is shown, so minus ten covers exactly the loaded
            // records: after 30 loaded, 31..40 becomes 1..30.
            ToRec = ToRec - 10;
            scrollTo = -1;
            // Makes the rebuild call focusOnView, which returns to lastClickedItem if a row was
            // tapped. Once the reply arrives, getNextTaskList sets scrollTo to the cleared list's
            // size, 0.
            scroll = true;
            taskDetailModels.clear();
            txtLoadMore.setVisibility(View.VISIBLE);
            if (tableLayout != null) {
                tableLayout.removeAllViews();
            }
            getNextTaskList();
            // Passes the result on so the screen that started this one also sees RESULT_OK.
            setResult(RESULT_OK);
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab clears lastClickedItem so the new list doesn't scroll to a position from the
        // old one. The capitalised names passed are what priorityFilter looks up in priorityHash.
        switch (v.getId()) {
            case R.id.txtAll:
                lastClickedItem = -1;
                priorityFilter("all");
                break;
            case R.id.txtCritical:
                lastClickedItem = -1;
                priorityFilter("Critical");
                break;
            case R.id.txtHigh:
                lastClickedItem = -1;
                priorityFilter("High");
                break;
            case R.id.txtLow:
                lastClickedItem = -1;
                priorityFilter("Low");
                break;
            case R.id.txtMedium:
                lastClickedItem = -1;
                priorityFilter("Medium");
                break;
        }
    }

    /**
     * With no super call, nothing is written to outState, so a recreated activity rebuilds itself
     * from its intent extras and shared preferences.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Nammu.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
