/*
 * Builds a report of pending tasks by priority from dashboard JSON cached in shared preferences.
 * onCreateView parses that JSON into a DashBoardDataModel. Only when parsing succeeds does
 * initializeViews fill two pie charts and a priority table from it, with both charts styled by the
 * shared setChartData. Tapping a table cell calls getTaskDetail, which searches for that
 * priority's tasks with status "Pending" and the owner id from the second argument, and opens the
 * result list when the reply holds tasks. The fonts loaded in onCreateView must exist before any
 * chart or header is styled.
 */
package com.pelvonor.tasktrackerapp.fragments;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.Gson;
import com.pelvonor.tasktrackerapp.R;
import com.pelvonor.tasktrackerapp.activity.MainActivity;
import com.pelvonor.tasktrackerapp.activity.SearchTaskListActivity;
import com.pelvonor.tasktrackerapp.commonutill.CommonFunctions;
import com.pelvonor.tasktrackerapp.commonutill.MyValueFormatter;
import com.pelvonor.tasktrackerapp.commonutill.SharedPreferenceData;
import com.pelvonor.tasktrackerapp.commonutill.TableHelper;
import com.pelvonor.tasktrackerapp.constants.OnResponse;
import com.pelvonor.tasktrackerapp.datasync.SearchTaskAsync;
import com.pelvonor.tasktrackerapp.model.DashBoardDataModel;
import com.pelvonor.tasktrackerapp.model.SearchRequestModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PriorityReportFragment extends Fragment {

    /**
     * mTotalTaskChart shows pending tasks per priority and mStatusChart the task count per status;
     * both are found in initializeViews and then configured by setChartData.
     */
    private PieChart mStatusChart, mTotalTaskChart;
    protected Typeface mTfRegular;
    protected Typeface mTfLight;
    /**
     * mParam1 becomes the centre text of the pending-by-priority chart; mParam2 is read in
     * getTaskDetail as the task owner id, where null or empty means 0.
     */
    private String mParam1;
    private String mParam2;

    /**
     * Stays null when the cached text is not a JSON object, and in that case no chart or table is
     * filled.
     */
    DashBoardDataModel dashBoardDataModel;

    private TableLayout tableLayout;


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    TextView txttotalTask;

    /**
     * Both strings go into the argument bundle so they survive the fragment being recreated;
     * onCreate reads them back from there.
     */
    public static PriorityReportFragment newInstance(String param1, String param2) {
        PriorityReportFragment fragment = new PriorityReportFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            Log.e("Oncreate", mParam1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_graph_report, container, false);
        // Loaded before the header and both charts are styled with them.
        mTfRegular = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular.ttf");
        mTfLight = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Light.ttf");

       txttotalTask = view.findViewById(R.id.txttotalTask);

        txttotalTask.setTypeface(mTfRegular, Typeface.BOLD);

        // Every chart and table row comes from this cached text, not from a fresh request.
        String data = SharedPreferenceData.getSharedPrefer(getActivity(), SharedPreferenceData.DASH_BOARD_DETAIL);

        try {

            // Parsing through JSONObject first makes malformed text throw a JSONException, caught
            // below, so initializeViews is skipped and the view is returned with empty charts and
            // table.
            JSONObject object = new JSONObject(data);
            dashBoardDataModel = new Gson().fromJson(object.toString(), DashBoardDataModel.class);

            initializeViews(view);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return view;
    }


    public void initializeViews(View view) {

        mTotalTaskChart = view.findViewById(R.id.chartTotalTask);
        mStatusChart = view.findViewById(R.id.chartStatus);

        tableLayout = view.findViewById(R.id.tableLayout);

        // Each builder reads dashBoardDataModel and the views found above, so these calls must
        // come after both are set.
        initlializeTotalTaskChart();

        initializeStatusChart();

        createPriorityTaskGrid();
    }

    public void initlializeTotalTaskChart() {

        // Running sum of pending counts over all priorities, shown in the header text.
        int total = 0;
        ArrayList<Integer> arrColors = new ArrayList<>();
        ArrayList<PieEntry> yVals1 = new ArrayList<PieEntry>();
        List<DashBoardDataModel.PriorityTaskStackChart> priorityTaskStackCharts = dashBoardDataModel.getPriorityTaskStackChart();

        for (int i = 0; i < priorityTaskStackCharts.size(); i++) {

            DashBoardDataModel.PriorityTaskStackChart priorityTaskStackChart = priorityTaskStackCharts.get(i);
            total = total + priorityTaskStackChart.getPending();
            // Slice i holds the pending count of priority i, labelled with that priority's name.
            yVals1.add(new PieEntry(priorityTaskStackChart.getPending(), priorityTaskStackChart.getPriority()));
            // A priority without a colour gets black, as in the table below, so colour i stays
            // with slice i. Color.parseColor throws on any other text it cannot read; trim only
            // strips surrounding whitespace.
            arrColors.add(Color.parseColor(CommonFunctions.checkString(priorityTaskStackChart.getPriorityColor(), "#000000").trim()));

        }

        // For example, priorities with 3 and 5 pending tasks give "Total Pending Tasks 8".
        txttotalTask.setText("Total Pending Tasks " + String.valueOf(total));

        setChartData(mParam1, mTotalTaskChart, yVals1, Legend.LegendPosition.RIGHT_OF_CHART_CENTER, arrColors);

    }

    public void initializeStatusChart() {

        ArrayList<Integer> arrColors = new ArrayList<>();
        List<DashBoardDataModel.TotalTaskChart> totalTaskCharts = dashBoardDataModel.getTotalTaskChart();

        ArrayList<PieEntry> yVals1 = new ArrayList<PieEntry>();

        for (int i = 0; i < totalTaskCharts.size(); i++) {

            yVals1.add(new PieEntry(totalTaskCharts.get(i).getTaskCnt(), totalTaskCharts.get(i).getStatus()));
            // A blank or missing status colour falls back to a resource colour chosen by status
            // name, compared without case, so "PENDING" gets pending_color; otherwise the colour
            // sent with the status is used after trimming.
            if (CommonFunctions.checkString(totalTaskCharts.get(i).getStatusColor(), "").equals("")) {

                if (totalTaskCharts.get(i).getStatus().equalsIgnoreCase("Pending")) {

                    arrColors.add(Color.parseColor(getString(R.string.pending_color)));
                } else if (totalTaskCharts.get(i).getStatus().equalsIgnoreCase("completed")) {
                    arrColors.add(Color.parseColor(getString(R.string.completed_color)));
                } else {

                    // Any status other than pending, not only "completed", gets the completed
                    // colour.
                    arrColors.add(Color.parseColor(getString(R.string.completed_color)));

                }
            } else

                arrColors.add(Color.parseColor(totalTaskCharts.get(i).getStatusColor().trim()));
        }
        setChartData("Status", mStatusChart, yVals1, Legend.LegendPosition.RIGHT_OF_CHART_CENTER, arrColors);

    }


    /**
     * Applies one shared style to a chart (fixed rotation, white centre hole, tap highlighting,
     * legend below the chart) and then wraps the entries in a single data set whose colours follow
     * entry order, so colour i goes to slice i of yVals1.
     */
    public void setChartData(String centerText, PieChart mChart, ArrayList<PieEntry> yVals1, Legend.LegendPosition
            position, ArrayList<Integer> colors) {
        mChart.setDescription("");

        mChart.setDragDecelerationFrictionCoef(0.95f);

        mChart.setCenterTextTypeface(mTfLight);
        mChart.setCenterText(centerText);

        mChart.setCenterTextSize(16f);
        // radius of the center hole in percent of maximum radius
        mChart.setHoleRadius(58f);
        mChart.setTransparentCircleRadius(61f);

        mChart.setDrawCenterText(true);
        // hide the labels drawn on the slices
        mChart.setDrawSliceText(false);

        // Rotation is fixed at 0 degrees and turned off, so slices stay where they are drawn while
        // a tap still highlights one.
        mChart.setRotationAngle(0);
        mChart.setRotationEnabled(false);
        mChart.setHighlightPerTapEnabled(true);

        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.WHITE);

        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);



        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        Legend l = mChart.getLegend();
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);

        mChart.animateY(1500, Easing.EasingOption.EaseInOutQuad);

        l.setTextSize(14f);
        l.setTextColor(Color.BLACK);

        // entry label styling
        mChart.setEntryLabelColor(Color.WHITE);
        mChart.setEntryLabelTypeface(mTfRegular);
        mChart.setEntryLabelTextSize(15f);


        PieDataSet dataSet = new PieDataSet(yVals1, "");
        dataSet.setSelectionShift(5f);
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new MyValueFormatter());
        data.setValueTextSize(13f);
        data.setValueTextColor(Color.BLACK);
        data.setValueTypeface(mTfLight);
        // Data is set before highlights are cleared and invalidate redraws the chart, so the new
        // slices appear at once.
        mChart.setData(data);

        // undo all highlights
        mChart.highlightValues(null);

        mChart.invalidate();
    }


    /**
     * Adds one header row, then one row per priority with a non-null name: the name in the
     * priority's colour and its pending count, both cells opening the task search. The same
     * tableLayout is returned after it is filled.
     */
    private TableLayout createPriorityTaskGrid() {
        List<DashBoardDataModel.PriorityTaskGrid> priorityTaskGrids = dashBoardDataModel.getPriorityTaskGrid();

        String[] headerArray = {"Priority","Pending Tasks"};
        TableRow row = new TableRow(getActivity());
        int color = Color.parseColor("#4D4D4D");
        for (int i = 0; i < headerArray.length; i++) {
            TextView mtextView = TableHelper.addHeaderColumn(row, headerArray[i], color, TableRow.LayoutParams.MATCH_PARENT, Gravity.CENTER, getActivity());
            // setMaxWidth takes pixels, so each cell is capped at 180 px.
            mtextView.setMaxWidth(180);
        }
        tableLayout.addView(row);

        for (int i = 0; i < priorityTaskGrids.size(); i++) {

            final DashBoardDataModel.PriorityTaskGrid priorityTaskGrid = priorityTaskGrids.get(i);

            // Rows without a priority name are left out of the table entirely.
            if (priorityTaskGrid.getPriority() != null) {

                row = new TableRow(getActivity());
                String value = priorityTaskGrid.getPriority();

                TextView priority = TableHelper.addTextViewColumn(row, value, Color.WHITE, TableRow.LayoutParams.MATCH_PARENT, Gravity.CENTER, getActivity());
                priority.setMaxWidth(180);
                // A missing priority colour shows the name in black, matching the fallback used
                // for that chart slice.
                priority.setTextColor(Color.parseColor(CommonFunctions.checkString(priorityTaskGrid.getPriorityColor(), "#000000").trim()));

                priority.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The listener captures this row's final model, so each cell searches for
                        // its own priority.
                        getTaskDetail(priorityTaskGrid.getPriority(), "Pending", priorityTaskGrid.getPriorityid(), priorityTaskGrid.getSubTotal(), priorityTaskGrid.getPriorityColor());

                    }
                });

                TextView pendind = TableHelper.addTextViewColumn(row, "" + priorityTaskGrid.getPending(), Color.parseColor(getActivity().getString(R.string.pending_color)), TableRow.LayoutParams.MATCH_PARENT, Gravity.CENTER, getActivity());
                pendind.setMaxWidth(180);
                pendind.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        getTaskDetail(priorityTaskGrid.getPriority(), "Pending", priorityTaskGrid.getPriorityid(), priorityTaskGrid.getSubTotal(), priorityTaskGrid.getPriorityColor());

                    }
                });

                // Underlining marks rows that open a search; a row named "Total" in any case stays
                // plain, and getTaskDetail sends no request when the name is exactly "Total".
                if (!priorityTaskGrid.getPriority().equalsIgnoreCase("Total")) {
                    priority.setPaintFlags(priority.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    pendind.setPaintFlags(pendind.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);


                }
                tableLayout.addView(row);

            }
        }
        return tableLayout;
    }

    /**
     * priorityName is used for the title and for the "Total" check below. On a result list, the
     * raw response is stored under "searchData" and SearchTaskListActivity opens with total as its
     * count.
     */
    public void getTaskDetail(final String priorityName, final String status,final Double priorityID, final int total, final String color) {

        // Null or empty text gives 0; any other text is passed to Integer.parseInt, which throws
        // NumberFormatException on non-numeric input.
        final int taskOwnerID = CommonFunctions.checkString(mParam2, "").equals("") ? 0 : Integer.parseInt(mParam2);
        // The company id comes from the user details held statically on MainActivity.
        final int companyId = MainActivity.userDetailModel.getCompanyID();
        // Passes the company, owner id, status and priority id, with fixed empty or zero values
        // for the other parameters; the reply is handled in serviceResponse below.
        final SearchTaskAsync searchTaskAsync = new SearchTaskAsync(companyId, "", "0", "", "", "", "", "", taskOwnerID, status,0,priorityID, getActivity(), new OnResponse<String>() {
            @Override
            public void serviceResponse(String response) {
                // The screen may have been left before the answer came.
                if (getActivity() == null)
                    return;
                try {
                    // The reply is a JSON array. A first element carrying "result" is a message
                    // for parseResult, and an empty array or non-JSON text throws a JSONException
                    // that also ends in parseResult.
                    JSONArray jsonArray = new JSONArray(response);
                    JSONObject object = jsonArray.getJSONObject(0);

                    if (!object.has("result")) {

                        // The raw reply is stored before the list screen opens, and the request
                        // model carries the same company, status, priority and owner values as
                        // this search.
                        SharedPreferenceData.setSharedPrefer(getActivity(), SharedPreferenceData.SEARCH_DATA, response);
                        SearchRequestModel searchRequestModel = new SearchRequestModel();
                        searchRequestModel.setCompanyID(companyId);
                        searchRequestModel.setTaskName("");
                        searchRequestModel.setDepartmentID("0");
                        searchRequestModel.setOtherDepartment("0");
                        searchRequestModel.setStatus(status);
                        searchRequestModel.setPriorityID(priorityID);
                        searchRequestModel.setTaskOwnerID(taskOwnerID);
                        searchRequestModel.setShowPriorityLabel(false);
                        SearchTaskListActivity.startActivity(getActivity(), String.valueOf(total), " PRIORITY : " + priorityName, color, searchRequestModel);
                    } else
                        CommonFunctions.parseResult(response, getActivity());
                } catch (JSONException e) {
                    CommonFunctions.parseResult(response, getActivity());
                    e.printStackTrace();
                }
            }
        });
        // Connectivity is checked first, so when offline the message is shown even for the Total
        // row.
        if (CommonFunctions.haveInternet(getActivity())) {
            if (!priorityName.equals("Total"))
                searchTaskAsync.execute("");
        } else
            CommonFunctions.showNoInternetMessage(getString(R.string.internet_message), getActivity());
    }
}
