/*
 * Shows the tasks of one task owner as a priority pie chart and a paged table. onCreate reads the
 * owner id, then getMyTaskDashBoard fetches the chart counts and myTaskSearch fetches records
 * FromRec..ToRec, ten at a time. Each page is appended to the static taskDetailModels, and
 * CreateGridAsync rebuilds the whole table from it. The task-type tabs and the priority labels
 * clear the list and reset paging before searching again. A RESULT_OK from a task detail screen
 * reloads the list and chart, then scrolls back to the row that was opened.
 */
package com.pelvonor.tasktrackerapp.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvonor.tasktrackerapp.R;
import com.pelvonor.tasktrackerapp.commonutill.CommonFunctions;
import com.pelvonor.tasktrackerapp.commonutill.MyValueFormatter;
import com.pelvonor.tasktrackerapp.commonutill.permissionsutill.Nammu;
import com.pelvonor.tasktrackerapp.constants.OnResponse;
import com.pelvonor.tasktrackerapp.datasync.GetMyTaskDashBoardDataAsync;
import com.pelvonor.tasktrackerapp.datasync.MyTaskSearchAsync;
import com.pelvonor.tasktrackerapp.fragments.DocumentsDialog;
import com.pelvonor.tasktrackerapp.model.DashBoardDataModel;
import com.pelvonor.tasktrackerapp.model.TaskDetailModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tab and priority label clicks go through onClick; Load More and the table rows have their own
 * listeners.
 */
public class MyTaskActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Owner whose tasks are searched and charted; set once from the launch intent.
     */
    int taskOwnerID;
    TextView txtAllTask, txtCoordinatorTask, txtTaskOwner;
    TextView txtAll, txtCritical, txtHigh, txtMedium, txtLow;
    private PieChart mTotalTaskChart;
    Typeface mTfLight, mTfRegular;
    TextView txtCount, pageTitle;
    ScrollView scrollView;
    /**
     * scrollTo is the tableRowList index to bring into view after the next grid build, and scroll
     * says whether to do it. With 10 tasks shown, Load More sets scrollTo to 10, which is the
     * index of task 10 because the header sits at 0.
     */
    int scrollTo = 0;
    boolean scroll = false;
    /**
     * 0 means no priority filter; otherwise it holds the value looked up in
     * MainActivity.priorityHash for the chosen label.
     */
    double selectedPriority = 0;
    /**
     * One of All, Coordinator or TaskOwner, sent to both the dashboard request and the search
     * request.
     */
    String taskType = "All";
    /**
     * Server total for the current filter, taken from the first record of each page.
     */
    int totalCount;
    boolean isRecordAvailable;
    /**
     * 1-based record window for the next search. After a page it becomes size+1..size+10, so 10
     * loaded tasks give 11..20.
     */
    int FromRec = 1, ToRec = 10;
    AppCompatButton txtLoadMore;
    /**
     * Holds the header at index 0, then one row per task.
     */
    ArrayList<TableRow> tableRowList = new ArrayList<>();
    /**
     * Static, so it outlives this activity and is shared with any code that reads it; onCreate,
     * priorityFilter and setTaskType replace or clear it before a fresh search.
     */
    public static ArrayList<TaskDetailModel> taskDetailModels = new ArrayList<>();
    /**
     * 1-based serial number of the row last opened, or -1 when none; at -1, focusOnView uses
     * scrollTo instead.
     */
    int lastClickedItem = -1;
    /**
     * Text sizes that setTaskType uses to mark the selected tab and the unselected ones.
     */
    float selectedSize = 16f, unselectedSize = 14f;
    private TableLayout tableLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_task);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("My Tasks : " + MainActivity.userDetailModel.getUserName());
        mTfRegular = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
        mTfLight = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");

        txtAllTask = findViewById(R.id.txtAllTask);
        txtCoordinatorTask = findViewById(R.id.txtCoordinatorTask);
        txtTaskOwner = findViewById(R.id.txtTaskOwner);

        mTotalTaskChart = findViewById(R.id.chartStatus);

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

        txtAllTask.setOnClickListener(this);
        txtCoordinatorTask.setOnClickListener(this);
        txtTaskOwner.setOnClickListener(this);

        tableLayout = findViewById(R.id.tableLayout);
        pageTitle = findViewById(R.id.txtPageTitle);
        txtCount = findViewById(R.id.txttotalTask);

        // Reads the extra written by startActivity, so callers should launch this screen through
        // that helper.
        taskOwnerID = getIntent().getExtras().getInt("taskOwnerID");
        // Starts from an empty list because the static field may still hold a previous screen's
        // tasks.
        taskDetailModels = new ArrayList<>();
        getMyTaskDashBoard();
        getMyTaskDashBoard();
        checkInternetAndLoadTaskList();
        txtLoadMore = findViewById(R.id.txtLoadMore);
        scrollView = findViewById(R.id.scrollView);
        txtLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks this search as a page append, so the rebuilt grid scrolls to where the
                // previous page ended.
                scroll = true;
                checkInternetAndLoadTaskList();

            }
        });
    }

    public static void startActivity(Context context, int taskOwnerID) {
        Intent intent = new Intent(context, MyTaskActivity.class);
        intent.putExtra("taskOwnerID", taskOwnerID);
        context.startActivity(intent);
    }

    /**
     * Fetches per-priority task counts for the current taskType and owner and redraws the pie
     * chart. Without internet nothing is requested, and the previous chart stays.
     */
    public void getMyTaskDashBoard() {
        GetMyTaskDashBoardDataAsync dataAsync = new GetMyTaskDashBoardDataAsync(taskType, String.valueOf(taskOwnerID),
                MyTaskActivity.this, new OnResponse<String>() {
            @Override
            public void serviceResponse(String result) {
                try {


                    // The reply is parsed as a JSONObject before Gson maps it, so malformed text
                    // raises JSONException, which is only logged.
                    JSONObject jsonDashBoard = new JSONObject(result);
                    DashBoardDataModel dashBoardDataModel = new Gson().fromJson(jsonDashBoard.toString(), DashBoardDataModel.class);

                    ArrayList<Integer> piChartColorContainer = new ArrayList<>();
                    ArrayList<PieEntry> entries1 = new ArrayList<PieEntry>();
                    // A priority without a colour is drawn black, so colour i stays with entry i.
                    List<DashBoardDataModel.PriorityTaskPieChart> piChart = dashBoardDataModel.getPriorityTaskPieChart();
                    for (int i = 0; i < piChart.size(); i++) {
                        DashBoardDataModel.PriorityTaskPieChart priorityTaskPieChart = piChart.get(i);
                        // Each slice's value is that priority's task count, and its label is the
                        // priority name.
                        entries1.add(new PieEntry(priorityTaskPieChart.getTaskCnt(), priorityTaskPieChart.getPriority()));
                        piChartColorContainer.add(Color.parseColor(CommonFunctions.checkString(priorityTaskPieChart.getPriorityColor(), "#000000").trim()));
                    }
                    setChartData(mTotalTaskChart, entries1, piChartColorContainer);
                } catch (JSONException e) {
                    Log.e("Exception", e.toString());
                }
            }
        });
        if (CommonFunctions.haveInternet(this))
            dataAsync.execute("");
    }

    /**
     * Styles the chart with a white hole of radius 58 inside a translucent ring of radius 61,
     * slice text off, rotation off and the legend centred below. It then binds a single data set
     * whose colours pair with the entries by index.
     */
    public void setChartData(PieChart pieChart, ArrayList<PieEntry> entries, ArrayList<Integer> colors) {

        pieChart.setDescription("");
        pieChart.setDragDecelerationFrictionCoef(0.95f);
        pieChart.setCenterTextTypeface(mTfLight);
        pieChart.setCenterTextSize(16);

        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);

        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(110);

        pieChart.setHoleRadius(58f);
        pieChart.setTransparentCircleRadius(61f);

        pieChart.setDrawCenterText(true);
        pieChart.setDrawSliceText(false);
        pieChart.setRotationAngle(0);
        pieChart.setRotationEnabled(false);
        pieChart.setHighlightPerTapEnabled(true);
        pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        Legend l = pieChart.getLegend();
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);

        pieChart.animateY(1500, Easing.EasingOption.EaseInOutQuad);
        l.setTextSize(14f);
        l.setTextColor(Color.BLACK);

        pieChart.setEntryLabelColor(Color.WHITE);
        pieChart.setEntryLabelTypeface(mTfRegular);
        pieChart.setEntryLabelTextSize(15f);

        PieDataSet dataSet = new PieDataSet(entries, "");

        dataSet.setSelectionShift(5f);
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new MyValueFormatter());
        data.setValueTextSize(13f);
        data.setValueTextColor(Color.BLACK);
        data.setValueTypeface(mTfLight);

        pieChart.setData(data);
        // undo all highlights
        pieChart.highlightValues(null);
        // Redraws the chart with the new data.
        pieChart.invalidate();

    }


    /**
     * The top tabs change taskType and the lower labels change the priority filter; both restart
     * paging from record 1.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtAllTask:
                setTaskType("All");
                break;
            case R.id.txtCoordinatorTask:
                setTaskType("Coordinator");
                break;
            case R.id.txtTaskOwner:
                setTaskType("TaskOwner");
                break;
            case R.id.txtAll:
                priorityFilter("all");
                break;
            case R.id.txtCritical:
                priorityFilter("Critical");
                break;
            case R.id.txtHigh:
                priorityFilter("High");
                break;
            case R.id.txtMedium:
                priorityFilter("Medium");
                break;
            case R.id.txtLow:
                priorityFilter("Low");
                break;

        }
    }

    /**
     * Fills tableRowList with the header row at index 0 and then one row per task, so row index k
     * holds task k (1-based). Rows are only inflated here; onPostExecute attaches them to
     * tableLayout.
     */
    private String createTaskGrid() {
        tableLayout.setBackgroundColor(Color.GRAY);
        tableRowList.clear();
        TableRow rowHeader = (TableRow) LayoutInflater.from(MyTaskActivity.this).inflate(R.layout.task_list_header, null);
        tableRowList.add(rowHeader);
        for (int i = 0; i < taskDetailModels.size(); i++) {
            final TaskDetailModel taskDetailModel = taskDetailModels.get(i);
            TableRow row = (TableRow) LayoutInflater.from(MyTaskActivity.this).inflate(R.layout.task_list_item, null);

            TextView txtSNo = row.findViewById(R.id.txtSNo);
            // The serial number shown is the list position plus one, so the first task shows 1.
            txtSNo.setText("" + (i + 1));
            txtSNo.setBackgroundColor(Color.parseColor(taskDetailModel.getPriorityColor()));

            String taskName = CommonFunctions.capitalFirstLetter(CommonFunctions.checkString(taskDetailModel.getTaskName(), "N/A"));
            TextView txtTaskName = row.findViewById(R.id.txtTaskName);
            txtTaskName.setText(taskName);
            txtTaskName.setTypeface(null, Typeface.NORMAL);
            ImageView imageView = row.findViewById(R.id.attachment);
            // The attachment icon gets a click handler only when the task has a non-empty
            // attachment; otherwise the icon is hidden.
            if (!CommonFunctions.checkString(taskDetailModel.getAttachment(), "").equals(""))
                imageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Connectivity is checked when the icon is tapped; the documents dialog
                        // receives only the task id, as a string.
                        if (CommonFunctions.haveInternet(MyTaskActivity.this)) {
                            FragmentManager fragmentManager = getSupportFragmentManager();
                            String taskId = String.valueOf(taskDetailModel.getTaskID());
                            DocumentsDialog alert = DocumentsDialog.newInstance(taskId);
                            alert.show(fragmentManager, "fragment_document");
                        } else {
                            String msg = getString(R.string.internet_message);

                            CommonFunctions.showNoInternetMessage(msg, MyTaskActivity.this);
                        }
                    }
                });
            else
                imageView.setVisibility(View.GONE);

            tableRowList.add(row);
            // Stores the 1-based position and the list size on the model, so the detail screen and
            // lastClickedItem can see where the task sits.
            taskDetailModel.setSnNo(i + 1);
            taskDetailModel.setCnt(taskDetailModels.size());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Remembered so that, if the detail screen returns RESULT_OK, the reload
                    // scrolls back near this row.
                    lastClickedItem = taskDetailModel.getSnNo();
                    TaskDetailActivity.startActivity(MyTaskActivity.this, taskDetailModel, "", "global");
                }
            });

        }
        return "done";
    }


    /**
     * Builds the task table and attaches it in onPostExecute, on the UI thread that owns the views
     * and taskDetailModels. Each run rebuilds every row from taskDetailModels, not just the latest
     * page, so serial numbers stay continuous across pages.
     */
    class CreateGridAsync extends AsyncTask<String, String, String> {
        /**
         * Shown from onPreExecute to onPostExecute. Cancelling it cancels the task and closes the
         * activity.
         */
        ProgressDialog progressDialog;

        public CreateGridAsync(boolean b) {
        }

        @Override
        protected String doInBackground(String... strings) {
            return "done";
        }

        @Override
        protected void onPostExecute(String result) {
            createTaskGrid();
            // Old rows are removed before the rebuilt list is added, so no task appears twice
            // after a Load More.
            tableLayout.removeAllViews();
            for (int i = 0; i < tableRowList.size(); i++)
                tableLayout.addView(tableRowList.get(i));
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();

            }
            // A size of 1 means only the header row is present, so there are no tasks.
            if (tableRowList.size() <= 1) {
                CommonFunctions.showAlert("Task Not Found", MyTaskActivity.this, new OnResponse<Boolean>() {
                    @Override
                    public void serviceResponse(Boolean response) {

                    }
                });
            }

            // Scrolls only after a Load More or a reload from the detail screen, and only when the
            // target index exists. For example, scrollTo 10 needs at least 11 rows.
            if (tableRowList.size() > 1 && (tableRowList.size() > scrollTo) && scroll) {
                focusOnView();
            }


            // The count shown is the server's totalCount, not the number of rows in the table.
            txtCount.setText("Total Pending Tasks " + totalCount);
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            // Hides the soft keyboard if any view has focus, before the progress dialog appears.
            if (MyTaskActivity.this.getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(MyTaskActivity.this.getCurrentFocus().getWindowToken(), 0);
            }
            progressDialog = new ProgressDialog(MyTaskActivity.this);
            progressDialog.setMessage("Please Wait...");

            progressDialog.show();
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    CreateGridAsync.this.cancel(true);
                    MyTaskActivity.this.finish();
                }
            });
            super.onPreExecute();
        }


    }

    /**
     * Without internet this offers Retry. A positive answer calls this method again, so the user
     * can keep retrying until a connection exists.
     */
    public void checkInternetAndLoadTaskList() {
        if (CommonFunctions.haveInternet(this)) {
            myTaskSearch();
        } else {
            CommonFunctions.confirmationDialog("Retry", getString(R.string.no_internet_connection), getString(R.string.internet_message), new OnResponse<Boolean>() {
                @Override
                public void serviceResponse(Boolean response) {
                    if (response)
                        checkInternetAndLoadTaskList();
                }
            }, this);
        }
    }

    /**
     * Requests one page for the current owner, priority, task type and record window, then either
     * appends the page or handles the empty case.
     */
    public void myTaskSearch() {
        MyTaskSearchAsync myTaskSearchAsync = new MyTaskSearchAsync(taskOwnerID, selectedPriority,
                taskType,
                FromRec,
                ToRec, MyTaskActivity.this, new OnResponse<String>() {
            @Override
            public void serviceResponse(String result) {
                try {
                    JSONArray response = new JSONArray(result);

                    // A first object with a result key means no task records came back, so Load
                    // More is hidden. If nothing is loaded yet, the screen alerts and closes when
                    // totalCount is 0; otherwise the reply goes to CommonFunctions.parseResult.
                    if (response.getJSONObject(0).has("result")) {
                        txtLoadMore.setVisibility(View.GONE);
                        if (taskDetailModels.size() == 0) {
                            if (totalCount == 0) {
                                CommonFunctions.showAlert("No Record Found", MyTaskActivity.this, new OnResponse<Boolean>() {
                                    @Override
                                    public void serviceResponse(Boolean response) {
                                        MyTaskActivity.this.finish();
                                    }
                                });
                            } else
                                CommonFunctions.parseResult(result, MyTaskActivity.this);
                            txtCount.setText("Total Pending Tasks 0");
                        }
                    }
                    else {
                        Gson gson = new Gson();
                        java.lang.reflect.Type type = new TypeToken<List<TaskDetailModel>>() {
                        }.getType();
                        // Any other array is read as a list of task records.
                        ArrayList<TaskDetailModel> arrayList = gson.fromJson(response.toString(), type);
                        if (arrayList.size() > 0) {
                            // Each record carries the total, and the first record's total is used.
                            totalCount = arrayList.get(0).getTotalCount();

                            // On Load More, the size before appending is the row index of the last
                            // task already shown, so it becomes the scroll target.
                            if (scroll)
                                scrollTo = taskDetailModels.size();
                            taskDetailModels.addAll(arrayList);
                            CreateGridAsync gridAsync = new CreateGridAsync(true);
                            gridAsync.execute("");

                            // Moves the window past the loaded tasks; with 20 loaded it becomes
                            // 21..30.
                            FromRec = taskDetailModels.size() + 1;
                            ToRec = taskDetailModels.size() + 10;
                            // A page shorter than 10, or reaching totalCount, means there are no
                            // further pages, so Load More is hidden.
                            if (arrayList.size() < 10) {
                                txtLoadMore.setVisibility(View.GONE);
                            }
                            if (taskDetailModels.size() == totalCount)
                                txtLoadMore.setVisibility(View.GONE);
                        } else {
                            // An empty array shows No More Task and leaves the window unchanged.
                            isRecordAvailable = false;
                            Toast.makeText(MyTaskActivity.this, "No More Task", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    // A reply that is not a JSON array is handed to parseResult as raw text.
                    CommonFunctions.parseResult(result, MyTaskActivity.this);
                    e.printStackTrace();
                }
            }
        });
        // Connectivity is checked again here, since this method is also reached without going
        // through checkInternetAndLoadTaskList.
        if (CommonFunctions.haveInternet(this)) {
            myTaskSearchAsync.execute("");
        } else {
            String msg = getString(R.string.internet_message);

            CommonFunctions.showNoInternetMessage(msg, MyTaskActivity.this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK the list is cleared and reloaded from record 1 with scroll on, so
        // focusOnView can return to lastClickedItem. The chart is refetched, and setResult passes
        // the OK on to this activity's caller.
        if (resultCode == RESULT_OK) {
            taskDetailModels.clear();
            FromRec = 1;
            scrollTo = -1;
            scroll = true;
            // reload every record already shown
            ToRec = ToRec - 10;
            txtLoadMore.setVisibility(View.VISIBLE);
            if (tableLayout != null)
                tableLayout.removeAllViews();
            checkInternetAndLoadTaskList();
            getMyTaskDashBoard();
            setResult(RESULT_OK);
        } else {
            // Any other result forgets the clicked row, so later scrolling falls back to scrollTo.
            lastClickedItem = -1;
        }

    }

    /**
     * Restores the first-page window 1..10 and turns scrolling off. Callers clear the task list
     * around this call.
     */
    public void resetLoadMore() {
        FromRec = 1;
        ToRec = 10;
        scrollTo = 0;
        scroll = false;
        txtLoadMore.setVisibility(View.VISIBLE);
    }

    /**
     * Posted to the ScrollView so it runs after pending layout, when the rows' bottom positions
     * are set.
     */
    private final void focusOnView() {
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                Log.e("scrollTo", String.valueOf(scrollTo));
                // With no clicked row, scrolls to the bottom of row scrollTo. Otherwise it scrolls
                // to the bottom of index snNo-1, which is the row just above the clicked one
                // because the header sits at 0, and then forgets the clicked row.
                if (lastClickedItem == -1)
                    scrollView.scrollTo(0, tableRowList.get(scrollTo).getBottom());
                else {
                    scrollView.scrollTo(0, tableRowList.get(lastClickedItem - 1).getBottom());
                    lastClickedItem = -1;
                }
            }
        });
    }


    /**
     * Calls no super, so the framework saves no view or fragment state for this activity.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so all menu selections count as handled; only Home acts,
        // closing the screen.
        if (item.getItemId() == android.R.id.home) {
           finish();
        }

        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.filter_menu, menu);
        return true;
    }

    /**
     * Clears the loaded tasks and sets the chosen label to size 16 and the others to 14. It maps
     * the label to selectedPriority (0 for all), then restarts paging. The pie chart is not
     * refetched, since the dashboard request does not take the priority.
     */
    public void priorityFilter(String priority) {


        txtLoadMore.setVisibility(View.VISIBLE);
        taskDetailModels.clear();
        if (tableLayout != null)
            tableLayout.removeAllViews();
        if (priority.equalsIgnoreCase("all")) {
            txtAll.setTextSize(16f);
            txtCritical.setTextSize(14f);
            txtHigh.setTextSize(14f);
            txtMedium.setTextSize(14f);
            txtLow.setTextSize(14f);
            selectedPriority = 0;
        } else {
            txtAll.setTextSize(14f);
            txtCritical.setTextSize(14f);
            txtHigh.setTextSize(14f);
            txtMedium.setTextSize(14f);
            txtLow.setTextSize(14f);
            // The label must be a key of MainActivity.priorityHash; the mapped value is what the
            // search sends.
            selectedPriority = MainActivity.priorityHash.get(priority);

            if (priority.equalsIgnoreCase("critical")) {
                txtAll.setTextSize(14f);
                txtCritical.setTextSize(16f);
                txtHigh.setTextSize(14f);
                txtMedium.setTextSize(14f);
                txtLow.setTextSize(14f);
            }
            if (priority.equalsIgnoreCase("high")) {
                txtAll.setTextSize(14f);
                txtCritical.setTextSize(14f);
                txtHigh.setTextSize(16f);
                txtMedium.setTextSize(14f);
                txtLow.setTextSize(14f);
            }
            if (priority.equalsIgnoreCase("medium")) {
                txtAll.setTextSize(14f);
                txtCritical.setTextSize(14f);
                txtHigh.setTextSize(14f);
                txtMedium.setTextSize(16f);
                txtLow.setTextSize(14f);
            }
            if (priority.equalsIgnoreCase("low")) {
                txtAll.setTextSize(14f);
                txtCritical.setTextSize(14f);
                txtHigh.setTextSize(14f);
                txtMedium.setTextSize(14f);
                txtLow.setTextSize(16f);
            }
        }
        taskDetailModels = new ArrayList<>();
        if (tableLayout != null)
            tableLayout.removeAllViews();
        resetLoadMore();
        checkInternetAndLoadTaskList();


    }

    /**
     * Enlarges the chosen tab and resets the priority filter to All, then stores taskType. Both
     * the chart and the first page are refetched, since both requests take taskType.
     */
    public void setTaskType(String taskType) {

        if (taskType.equalsIgnoreCase("All")) {
            txtAllTask.setTextSize(selectedSize);
            txtCoordinatorTask.setTextSize(unselectedSize);
            txtTaskOwner.setTextSize(unselectedSize);

        }
        if (taskType.equalsIgnoreCase("TaskOwner")) {
            txtAllTask.setTextSize(unselectedSize);
            txtCoordinatorTask.setTextSize(unselectedSize);
            txtTaskOwner.setTextSize(selectedSize);
        }
        if (taskType.equalsIgnoreCase("Coordinator")) {
            txtAllTask.setTextSize(unselectedSize);
            txtCoordinatorTask.setTextSize(selectedSize);
            txtTaskOwner.setTextSize(unselectedSize);
        }

        txtAll.setTextSize(selectedSize);

        txtCritical.setTextSize(unselectedSize);
        txtHigh.setTextSize(unselectedSize);
        txtMedium.setTextSize(unselectedSize);
        txtLow.setTextSize(unselectedSize);
        selectedPriority = 0;


        this.taskType = taskType;
        taskDetailModels = new ArrayList<>();
        if (tableLayout != null)
            tableLayout.removeAllViews();
        resetLoadMore();
        getMyTaskDashBoard();
        checkInternetAndLoadTaskList();
    }


    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Nammu.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }
}
