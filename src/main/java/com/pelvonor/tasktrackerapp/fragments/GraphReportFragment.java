/*
 * Builds a dashboard report screen from dashboard JSON cached in shared preferences, which
 * onCreateView parses into a static model before any view is filled. initializeViews then builds
 * two pie charts and a department table, all of which read that model. The first chart shows each
 * department's pending count, and the second shows task counts per status. Tapping a department or
 * its pending count runs a search, caches the response and opens the search list screen. The
 * second argument, if numeric, filters that search by task owner.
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

/**
 * The two string arguments set the first chart's centre text and the task owner used by searches.
 */
public class GraphReportFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Also written to the error log in onCreate, so a null value reaches Log.e when the argument
     * is missing.
     */
    private String mParam1;
    /**
     * Parsed with Integer.parseInt in getTaskDetail, so it must be blank or numeric.
     */
    private String mParam2;
    /**
     * Static, so every instance shares it. When parsing fails in onCreateView it keeps whatever an
     * earlier parse stored.
     */
    public static DashBoardDataModel dashBoardDataModel;

    private PieChart mStatusChart;
    private PieChart mTotalTaskChart;
    TextView txttotalTask;


    private TableLayout tableLayout;

    /**
     * Both are set in onCreateView and read by setChartData, so they must be loaded before
     * initializeViews runs.
     */
    protected Typeface mTfRegular;
    protected Typeface mTfLight;


    /**
     * Arguments go into the fragment's Bundle so they survive recreation. onCreate reads them back
     * into mParam1 and mParam2.
     */
    public static GraphReportFragment newInstance(String param1, String param2) {
        GraphReportFragment fragment = new GraphReportFragment();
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
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_graph_report, container, false);
        // Loaded before the header and both charts are styled with them.
        mTfRegular = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular.ttf");
        mTfLight = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Light.ttf");

        txttotalTask = view.findViewById(R.id.txttotalTask);
        txttotalTask.setTypeface(mTfRegular, Typeface.BOLD);

        // The cached text is parsed into a JSONObject first, so malformed JSON raises
        // JSONException before Gson maps it.
        String str_dash_board_detail = SharedPreferenceData.getSharedPrefer(getActivity(), SharedPreferenceData.DASH_BOARD_DETAIL);
        try {
            JSONObject jsonObject = new JSONObject(str_dash_board_detail);
            dashBoardDataModel = new Gson().fromJson(jsonObject.toString(), DashBoardDataModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after parsing because all three builders read dashBoardDataModel.
        initializeViews(view);

        return view;
    }

    public void initializeViews(View view) {
        mTotalTaskChart = view.findViewById(R.id.chartTotalTask);
        mStatusChart = view.findViewById(R.id.chartStatus);
        tableLayout = view.findViewById(R.id.tableLayout);
        // The total chart also writes the header text into txttotalTask.
        initlializeTotalTaskChart();
        initializeStatusChart();
        createDepartmentTaskGrid();
    }

    /**
     * Entries and colours are added in the same iteration, so colour index i matches slice i. For
     * example, pending counts 3 and 5 give two slices and the header "Total Pending Tasks 8".
     */
    public void initlializeTotalTaskChart() {
        ArrayList<Integer> pieChartColors = new ArrayList<Integer>();
        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        List<DashBoardDataModel.DepartmentTaskStackChart> departmentTaskStackCharts = dashBoardDataModel.getDepartmentTaskStackChart();
        int totalPendingTasks = 0;
        DashBoardDataModel.DepartmentTaskStackChart departmentTaskStackChart;
        for (int i = 0; i < departmentTaskStackCharts.size(); i++) {
            departmentTaskStackChart = departmentTaskStackCharts.get(i);
            String departMentKey = departmentTaskStackChart.getDepartment();
            totalPendingTasks = totalPendingTasks + departmentTaskStackChart.getPending();
            entries.add(new PieEntry(departmentTaskStackChart.getPending(), departMentKey));
            // deptColor must be a colour string Color.parseColor accepts, such as "#RRGGBB", or
            // blank, which falls back to black as in the table below.
            pieChartColors.add(Color.parseColor(CommonFunctions.checkString(departmentTaskStackChart.getDeptColor(), "#000000").trim()));

        }

        String totalTask = "Total Pending Tasks " + String.valueOf(totalPendingTasks);
        txttotalTask.setText(totalTask);
        // The centre text is the first fragment argument, not a fixed label.
        setChartData(mParam1, mTotalTaskChart, entries, Legend.LegendPosition.RIGHT_OF_CHART_CENTER, pieChartColors);
    }

    /**
     * Adds one slice per status. A blank server colour falls back to the resource colour:
     * pending_color for "Pending", matched ignoring case, and completed_color for any other status.
     */
    public void initializeStatusChart() {
        // Filled in step with entries, so setColors pairs colour i with slice i.
        ArrayList<Integer> colorslist = new ArrayList<Integer>();
        List<DashBoardDataModel.TotalTaskChart> totalTask = dashBoardDataModel.getTotalTaskChart();
        ArrayList<PieEntry> entries = new ArrayList<>();

        for (int i = 0; i < totalTask.size(); i++) {
            entries.add(new PieEntry(totalTask.get(i).getTaskCnt(), totalTask.get(i).getStatus()));
            String statusColor = CommonFunctions.checkString(totalTask.get(i).getStatusColor(), "");
            // checkString with an empty fallback turns a blank server colour into "", which
            // selects the resource colours below.
            if (statusColor.equals("")) {
                if (totalTask.get(i).getStatus().equalsIgnoreCase("Pending")) {
                    colorslist.add(Color.parseColor(getString(R.string.pending_color)));
                } else {
                    colorslist.add(Color.parseColor(getString(R.string.completed_color)));
                }
            } else {
                // Uses the raw server value, trimmed, rather than statusColor.
                colorslist.add(Color.parseColor(totalTask.get(i).getStatusColor().trim()));
            }
        }
        setChartData("Status", mStatusChart, entries, Legend.LegendPosition.RIGHT_OF_CHART_CENTER, colorslist);

    }

    /**
     * Applies the same styling to either chart and then installs the data. Chartcolors must line
     * up with entries by index. The legend is always placed below the chart centre.
     */
    public void setChartData(String text, PieChart chartvar, ArrayList<PieEntry> entries, Legend.LegendPosition position, ArrayList<Integer> Chartcolors) {

        chartvar.setDescription("");
        chartvar.setDragDecelerationFrictionCoef(0.95f);

        //Chart Center Text
        chartvar.setCenterTextTypeface(mTfLight);
        chartvar.setCenterText(text);
        chartvar.setCenterTextSize(16);

        //Chart Hole
        chartvar.setDrawHoleEnabled(true);
        chartvar.setHoleColor(Color.WHITE);
        chartvar.setTransparentCircleColor(Color.WHITE);
        chartvar.setTransparentCircleAlpha(110);
        // Both radii are percentages of the pie radius, so the translucent ring shows as the band
        // between 58 and 61.
        chartvar.setHoleRadius(58f);
        chartvar.setTransparentCircleRadius(61f);
        chartvar.setDrawCenterText(true);
        chartvar.setDrawSliceText(false);
        chartvar.setRotationAngle(0);
        chartvar.setHighlightPerTapEnabled(true);
        chartvar.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        chartvar.setRotationEnabled(false);

        Legend l = chartvar.getLegend();
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        chartvar.animateY(1500, Easing.EasingOption.EaseInOutQuad);
        l.setTextSize(14);
        l.setTextColor(Color.BLACK);

        //Entry Labels
        chartvar.setEntryLabelColor(Color.WHITE);
        chartvar.setEntryLabelTypeface(mTfRegular);
        chartvar.setEntryLabelTextSize(15);

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSelectionShift(5f);
        dataSet.setColors(Chartcolors);
        PieData data = new PieData(dataSet);
        data.setValueTextSize(13f);
        data.setValueTextColor(Color.BLACK);
        data.setValueTypeface(mTfLight);
        // MyValueFormatter decides how each slice value is printed.
        data.setValueFormatter(new MyValueFormatter());
        chartvar.setData(data);
        // Clears any slice selection before invalidate redraws with the new data.
        chartvar.highlightValues(null);
        chartvar.invalidate();


    }

    /**
     * Appends a dark header row and then one row per department to the layout's existing children.
     * It returns the same tableLayout field.
     */
    private TableLayout createDepartmentTaskGrid() {
        List<DashBoardDataModel.DepartmentTaskGrid> departmentTaskGrids = dashBoardDataModel.getDepartmentTaskGrid();

        String[] headerRow = {"Department", "Pending Tasks"};

        TableRow tableRow = new TableRow(getActivity());

        int bgColor = Color.parseColor("#4D4D4D");

        for (int i = 0; i < headerRow.length; i++) {
            TextView tv = TableHelper.addHeaderColumn(tableRow, headerRow[i], bgColor, TableRow.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, getActivity());
            tv.setMaxWidth(180);
        }

        // add table row
        tableLayout.addView(tableRow);

        for (int i = 0; i < departmentTaskGrids.size(); i++) {
            final DashBoardDataModel.DepartmentTaskGrid departmentModel = departmentTaskGrids.get(i);
            tableRow = new TableRow(getActivity());
            TextView txtdepartment = TableHelper.addTextViewColumn(tableRow, departmentModel.getDepartment(), Color.WHITE, TableRow.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, getActivity());
            txtdepartment.setMaxWidth(180);

            txtdepartment.setClickable(true);
            String strdeptColor = departmentModel.getDeptColor();
            // A blank colour falls back to black, as in the department pie chart.
            strdeptColor = CommonFunctions.checkString(strdeptColor.trim(), "#000000");

            txtdepartment.setTextColor(Color.parseColor(strdeptColor));
            txtdepartment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both cells start the same search: pending tasks, priority 0.0, with the
                    // row's sub-total passed as the count shown on the list screen.
                    getTaskDetail(departmentModel.getDepartmentID(), departmentModel.getDepartment(), "Pending", 0.0, departmentModel.getSubTotal(), departmentModel.getDeptColor());
                }
            });

            TextView txtPending = TableHelper.addTextViewColumn(tableRow, String.valueOf(departmentModel.getPending()), Color.parseColor(getString(R.string.pending_color)), TableRow.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, getActivity());
            txtPending.setMaxWidth(180);
            txtPending.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getTaskDetail(departmentModel.getDepartmentID(), departmentModel.getDepartment(), "Pending", 0.0, departmentModel.getSubTotal(), departmentModel.getDeptColor());
                }
            });

            // The "Total" row gets no underline, and getTaskDetail sends no request for it, so it
            // is not a working link.
            if (!departmentModel.getDepartment().equalsIgnoreCase("Total")) {
                txtdepartment.setPaintFlags(txtdepartment.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                txtPending.setPaintFlags(txtPending.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            }

            tableLayout.addView(tableRow);

        }
        return tableLayout;
    }

    /**
     * The response is read as a JSON array. If its first object has "result", it is a server
     * message for parseResult. Otherwise it is cached as SEARCH_DATA and the list screen opens
     * with the same filters. A non-array or empty-array response raises JSONException and also
     * goes to parseResult.
     */
    public void getTaskDetail(final int departmentID, final String department, final String status, final Double priority, final int count, final String titleColor) {
        final int companyID = MainActivity.userDetailModel.getCompanyID();

        // For example, mParam2 "42" gives 42, and a null or blank value gives 0.
        final int taskOwnerID = (CommonFunctions.checkString(mParam2, "").equals("")) ? 0 : Integer.parseInt(mParam2);
        // The department "Other" is sent by name. Any other department is sent by id, so id 7
        // becomes "7".
        final String deptID = department.equalsIgnoreCase("Other") ? "Other" : String.valueOf(departmentID);

        SearchTaskAsync searchTaskAsync = new SearchTaskAsync(companyID, "", deptID, "", "", "", "", "", taskOwnerID, status, 0, priority, getActivity(), new OnResponse<String>() {
            @Override
            public void serviceResponse(String response) {
                // The screen may have been left before the answer came.
                if (getActivity() == null)
                    return;
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // getJSONObject(0) throws on an empty array, which sends that case to the
                    // catch block.
                    if (jsonArray.getJSONObject(0).has("result")) {
                        CommonFunctions.parseResult(response, getActivity());
                    } else {
                        SearchRequestModel searchRequestModel = new SearchRequestModel();
                        searchRequestModel.setCompanyID(companyID);
                        searchRequestModel.setTaskName("");
                        searchRequestModel.setDepartmentID(deptID);
                        searchRequestModel.setStatus(status);
                        searchRequestModel.setPriorityID(priority);
                        searchRequestModel.setTaskOwnerID(taskOwnerID);
                        searchRequestModel.setShowPriorityLabel(true);

                        // The response is cached before the list screen starts and receives the
                        // matching request model.
                        SharedPreferenceData.setSharedPrefer(getActivity(), SharedPreferenceData.SEARCH_DATA, response);

                        SearchTaskListActivity.startActivity(getActivity(), String.valueOf(count), "DEPARTMENT : " + department, titleColor, searchRequestModel);
                    }
                } catch (JSONException e) {
                    CommonFunctions.parseResult(response, getActivity());
                    e.printStackTrace();
                }
            }
        });

        // The connectivity check runs before the department check, so tapping "Total" offline
        // still shows the no-internet message.
        if (CommonFunctions.haveInternet(getActivity())) {
            if (!department.equals("Total")) {
                searchTaskAsync.execute("");
            }
        } else {
            CommonFunctions.showNoInternetMessage(getString(R.string.internet_message), getActivity());
        }

    }

}
