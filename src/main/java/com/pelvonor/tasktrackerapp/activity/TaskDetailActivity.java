/*
 * Shows one task passed in the launching intent, lets the user change its priority, deadline and
 * two comments, and sends those changes to the server. onCreate reads the task, fills the views
 * with setTaskDetailData, and then setUpdateViews decides which fields are editable for the
 * logged-in user. Any text edit, date pick or priority pick reveals the Save/Cancel bar. Pending
 * choices are held in selectedDeadlineDate and selectedPriorityID: Cancel restores the task's
 * values and clears them, while Save builds an UpdateTaskModel from them, falling back to the
 * task's own values. The static MainActivity.userDetailModel and MainActivity.priorityHash must be
 * populated before this screen opens.
 */
package com.pelvonor.tasktrackerapp.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.pelvonor.tasktrackerapp.R;
import com.pelvonor.tasktrackerapp.commonutill.CommonFunctions;
import com.pelvonor.tasktrackerapp.commonutill.SoftKeyboardUtil;
import com.pelvonor.tasktrackerapp.commonutill.permissionsutill.Nammu;
import com.pelvonor.tasktrackerapp.commonutill.permissionsutill.PermissionCallback;
import com.pelvonor.tasktrackerapp.constants.OnResponse;
import com.pelvonor.tasktrackerapp.constants.TrackerConfig;
import com.pelvonor.tasktrackerapp.datasync.UpdateTaskAsync;
import com.pelvonor.tasktrackerapp.fragments.DocumentsDialog;
import com.pelvonor.tasktrackerapp.model.TaskDetailModel;
import com.pelvonor.tasktrackerapp.model.UpdateTaskModel;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for Save, Cancel, priority and deadline, and as the date listener
 * for the deadline picker.
 */
public class TaskDetailActivity extends AppCompatActivity implements View.OnClickListener,DatePickerDialog.OnDateSetListener {

    private TextView txtSNo;
    private TextView txtDeadlines;
    private TextView txtPriority;
    private TextView txtDelayDays;
    private TextView txtDepartment;
    private TextView txtAction;

    private TextView txtDateofDecision;
    private TextView txtReName;
    private TextView txtReContactNumber;
    private EditText edtReComment;
    private TextView txtCoName;
    private TextView txtCoContactNumber;
    private EditText edtCoComment;
    private TextView txtPSUName;
    private TextView txtPageTitle;

    private TextView txtDocument;

    private TextView txtPSUDate;
    private TextView txtRequestedDate;
    private TextView txtAckDate;
    private TextView txtemailAddress;
    TaskDetailModel taskDetailModel;

    LinearLayout btnLayoutView;
    AppCompatButton btnCancel;
    AppCompatButton btnSave;
    LinearLayout default_focus_view;

    Calendar calendar;
    DatePickerDialog datePickerDialog;
    /**
     * Empty means no new deadline was picked, and Save then sends the task's existing estimated
     * completion date.
     */
    String selectedDeadlineDate = "";
    /**
     * Initial date shown by the picker, read from calendar, so it is the last pick or today; Month
     * is zero-based, as in Calendar.
     */
    int Year, Month, Day;
    /**
     * Lower bound for a new deadline, parsed from the assigned date in showDatePicker; it stays
     * null when that date is blank or fails to parse.
     */
    Date dateDecision;
    /**
     * Priority ID looked up in MainActivity.priorityHash; 0 means nothing chosen, and Save then
     * looks the ID up again from the task's priority name.
     */
    double selectedPriorityID;
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A VmPolicy built with no detections enabled replaces any VM policy set earlier in the
        // process, so no VM checks run.
        StrictMode.VmPolicy policy = new StrictMode.VmPolicy.Builder().build();
        StrictMode.setVmPolicy(policy);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_detail);
        initializeViews();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Task Detail");

        // The extras that startActivity writes are required here: the serialized task under
        // "taskDetailModel" and the "title" string.
        taskDetailModel = (TaskDetailModel) getIntent().getExtras().getSerializable("taskDetailModel");
        title=getIntent().getExtras().getString("title");
        // Views must already be bound before filling them, and setUpdateViews runs after this call
        // because it repaints the priority background for editable users.
        setTaskDetailData();
        setUpdateViews();
        // Watchers are added only after the initial setText calls, because afterTextChanged would
        // otherwise reveal the button bar as soon as the screen opens.
        edtReComment.addTextChangedListener(new OnTextChange());
        edtCoComment.addTextChangedListener(new OnTextChange());
    }

    public void initializeViews() {
        txtPageTitle=findViewById(R.id.txtPageTitle);
        txtSNo = findViewById(R.id.txtSNo);
        txtPriority = findViewById(R.id.txtPriority);
        txtDepartment = findViewById(R.id.txtDepartment);
        txtAction = findViewById(R.id.txtAction);
        txtDateofDecision = findViewById(R.id.txtDateofDecision);
        txtDelayDays = findViewById(R.id.txtDelayDays);
        txtDeadlines = findViewById(R.id.txtDeadlines);
        txtReName = findViewById(R.id.txtReName);
        txtReContactNumber = findViewById(R.id.txtReContactNumber);
        edtReComment = findViewById(R.id.txtReComment);
        txtCoName = findViewById(R.id.txtCoName);
        txtCoContactNumber = findViewById(R.id.txtCoContactNumber);
        edtCoComment = findViewById(R.id.txtCoComment);
        txtPSUName = findViewById(R.id.txtPSUName);
        txtPSUDate = findViewById(R.id.txtPSUDate);
        txtRequestedDate = findViewById(R.id.txtRequestedDate);
        txtAckDate = findViewById(R.id.txtAckDate);
        txtemailAddress = findViewById(R.id.txtemailAddress);
        txtDocument=findViewById(R.id.txtDocument);
        // Asks for storage permissions through Nammu, and the answer comes back via
        // onRequestPermissionsResult. Only a grant opens the documents dialog.
        txtDocument.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Nammu.askForPermission(TaskDetailActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionCallback() {
                        public void permissionGranted() {
                            Log.e("Permission","Permission");
                            checkInternetAndDownloagDocs();

                        }

                        public void permissionRefused() {
                            CommonFunctions.showMessage("Unable to view document,please Allow Storage access permission", TaskDetailActivity.this);

                        }
                    });
                } catch (Exception e) {
                    CommonFunctions.showMessage("Unable to view document,please try again....", TaskDetailActivity.this);

                }

            }
        });
        btnLayoutView=findViewById(R.id.btnLayoutView);
        default_focus_view=findViewById(R.id.default_focus_view);
        btnCancel=findViewById(R.id.btnCancel);
        btnSave=findViewById(R.id.btnSave);
        btnCancel.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        txtPriority.setOnClickListener(this);
        txtDeadlines.setOnClickListener(this);

        // The Save/Cancel bar stays hidden until an edit, a date pick or a priority pick shows it.
        btnLayoutView.setVisibility(View.GONE);
    }
    /**
     * Opens DocumentsDialog keyed by the task ID as a string, but only while online; otherwise it
     * shows the no-internet message.
     */
    public void checkInternetAndDownloagDocs() {
        if (CommonFunctions.haveInternet(this)) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            DocumentsDialog fragmentDocument=DocumentsDialog.newInstance(String.valueOf(taskDetailModel.getTaskID()));
            fragmentDocument.show(fragmentManager, "fragment_document");
        } else {
            CommonFunctions.showNoInternetMessage(getString(R.string.internet_message),this); // Show no internet message
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding the result lets Nammu invoke the PermissionCallback that was registered in
        // the document click handler.
        Nammu.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    /**
     * The context must be an Activity because of the cast. Request code 101 is used, and the
     * caller receives RESULT_OK after a successful save. Passing "search" as strFrom makes the
     * save also update SearchTaskListActivity.taskDetailModels.
     */
    public static void startActivity(Context context, TaskDetailModel taskDetailModel,String title,String strFrom) {
        Intent intent = new Intent(context, TaskDetailActivity.class);
        intent.putExtra("taskDetailModel", taskDetailModel);
        intent.putExtra("title", title);
        intent.putExtra("from", strFrom);
        ((Activity) context).startActivityForResult(intent, 101);
    }

    public void setTaskDetailData() {
        txtSNo.setText(String.valueOf(taskDetailModel.getSnNo()));
        // Department and priority colours must be strings Color.parseColor accepts, such as
        // "#RRGGBB", or blank: a blank department colour falls back to black as in the dashboard.
        txtPageTitle.setBackgroundColor(Color.parseColor(CommonFunctions.checkString(taskDetailModel.getDeptColor(), "#000000")));
        // Department and priority must be non-null because toUpperCase is called on them; for
        // example, "Finance" and "High" give "DEPARTMENT : FINANCE : PRIORITY: HIGH".
        txtPageTitle.setText("DEPARTMENT : "+taskDetailModel.getDepartment().toUpperCase()+" : "+"PRIORITY"+": "+taskDetailModel.getPriority().toUpperCase());
        // Only the exact, case-sensitive statuses "Completed" and "Pending" recolour the serial
        // number; any other status keeps the layout's background.
        if (taskDetailModel.getStatus().equals("Completed")) {
            String colorCode = getString(R.string.completed_color);
            txtSNo.setBackgroundColor(Color.parseColor(colorCode));
        }
        if (taskDetailModel.getStatus().equals("Pending")) {
            String colorCode = getString(R.string.pending_color);
            txtSNo.setBackgroundColor(Color.parseColor(colorCode));
        }

        txtPriority.setText(taskDetailModel.getPriority());
        // Unlike the department colour, the priority colour has no fallback, so it must be a
        // string that Color.parseColor accepts.
        txtPriority.setBackgroundColor(Color.parseColor(taskDetailModel.getPriorityColor()));

        // A priority name missing from priorityHash makes unboxing the null throw. The exception
        // is swallowed, leaving selectedPriorityID at 0.
        try {
            selectedPriorityID=MainActivity.priorityHash.get(taskDetailModel.getPriority());
        }
        catch (Exception e)
        {

        }

        txtDepartment.setText(taskDetailModel.getDepartment());
        txtAction.setText(taskDetailModel.getTaskName());
        txtDateofDecision.setText(CommonFunctions.checkString(taskDetailModel.getDateTaskAssigned(),"N/A"));
        txtDelayDays.setText(String.valueOf(taskDetailModel.getDelayDays()));
        // Several comma-separated deadlines are shown one per line; for example, "a,b" is
        // displayed as "a" above "b".
        txtDeadlines.setText(CommonFunctions.checkString(taskDetailModel.getEstimatedComplDate(),"N/A").replaceAll(",", "\n"));
        txtReName.setText(CommonFunctions.checkString(taskDetailModel.getTaskOwner(),"N/A"));
        txtReContactNumber.setText(CommonFunctions.checkString(taskDetailModel.getTaskOwnerContact(),"N/A"));
        edtReComment.setText(CommonFunctions.capitalFirstLetter(CommonFunctions.checkString(taskDetailModel.getActionJS(),"")));
        edtReComment.setHint("N/A");
        txtCoName.setText(CommonFunctions.checkString(taskDetailModel.getCoordinatorName(),"N/A"));
        edtCoComment.setText(CommonFunctions.capitalFirstLetter(CommonFunctions.checkString(taskDetailModel.getRemark(),"")));
        edtCoComment.setHint("N/A");
        txtPSUName.setText(CommonFunctions.checkString(taskDetailModel.getPersonTaskReq(),"N/A"));
        txtPSUDate.setText(CommonFunctions.checkString(taskDetailModel.getActTaskCopmDate(),"N/A"));
        txtRequestedDate.setText(CommonFunctions.checkString(taskDetailModel.getDateofrequest(),"N/A"));
        txtAckDate.setText(CommonFunctions.checkString(taskDetailModel.getAcknowledgeDate(),"N/A"));
        txtCoContactNumber.setText(CommonFunctions.checkString(taskDetailModel.getPersonTaskReqCont(),"N/A"));
        txtemailAddress.setText(CommonFunctions.checkString(taskDetailModel.getPersonTaskReqEmail(),"N/A"));

        // The document link is hidden when the attachment is null or blank, so no permission
        // prompt can be reached for such tasks.
        if (CommonFunctions.checkString(taskDetailModel.getAttachment(),"").equals("")) {
            txtDocument.setVisibility(View.GONE);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes without setting a result. Every menu item is reported as handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }


        return true;
    }

    /**
     * Locks all four editable fields first, then unlocks them by user type, compared
     * case-insensitively. "s" and "A" unlock everything. "J" unlocks only the coordinator comment
     * when the user is the task's coordinator, and everything when the user is the task owner. For
     * example, a "J" user whose ID matches the coordinator ID but not the owner ID can edit only
     * the coordinator comment. For "J" users the owner ID must be non-null, since doubleValue is
     * called on it.
     */
    public void setUpdateViews() {
        txtPriority.setClickable(false);
        edtReComment.setEnabled(false);
        edtCoComment.setEnabled(false);
        txtDeadlines.setClickable(false);

        String userType = MainActivity.userDetailModel.getUserType();
        int enableColor = getColors(this, R.color.editatble_field);

        if (userType.equalsIgnoreCase("s")) {
            txtPriority.setClickable(true);
            txtPriority.setBackgroundColor(enableColor);
            edtReComment.setEnabled(true);
            edtCoComment.setEnabled(true);
            txtDeadlines.setClickable(true);

            edtReComment.setBackgroundColor(enableColor);
            edtCoComment.setBackgroundColor(enableColor);
            txtDeadlines.setBackgroundColor(enableColor);
        }

        if (userType.equalsIgnoreCase("J")) {
            if (taskDetailModel.getCoordinatorID() != null && taskDetailModel.getCoordinatorID().doubleValue() == MainActivity.userDetailModel.getUserId()) {
                edtCoComment.setEnabled(true);
                edtCoComment.setBackgroundColor(enableColor);
            }


            if (MainActivity.userDetailModel.getUserId()==taskDetailModel.getTaskOwnerID().doubleValue()) {
                txtPriority.setClickable(true);
                txtPriority.setBackgroundColor(enableColor);
                edtReComment.setEnabled(true);
                edtCoComment.setEnabled(true);
                txtDeadlines.setClickable(true);

                edtReComment.setBackgroundColor(enableColor);
                edtCoComment.setBackgroundColor(enableColor);
                txtDeadlines.setBackgroundColor(enableColor);
            }




        }

        if (userType.equalsIgnoreCase("A")) {
            txtPriority.setClickable(true);
            txtPriority.setBackgroundColor(enableColor);
            edtReComment.setEnabled(true);
            edtCoComment.setEnabled(true);
            txtDeadlines.setClickable(true);

            edtReComment.setBackgroundColor(enableColor);
            edtCoComment.setBackgroundColor(enableColor);
            txtDeadlines.setBackgroundColor(enableColor);
        }

    }
    /**
     * Uses ContextCompat on API 23 and above, and the older Resources.getColor below that.
     */
    public static final int getColors(Context context, int id) {
        final int version = Build.VERSION.SDK_INT;
        if (version >= 23) {
            return ContextCompat.getColor(context, id);
        } else {
            return context.getResources().getColor(id);
        }
    }
    public void showDatePicker()
    {
        // The calendar is kept between picks, so the picker reopens on the last chosen date.
        if (calendar == null)
            calendar = Calendar.getInstance();

        Year = calendar.get(Calendar.YEAR);
        Month = calendar.get(Calendar.MONTH);
        Day = calendar.get(Calendar.DAY_OF_MONTH);

        String strDateofDecision=taskDetailModel.getDateTaskAssigned();

        datePickerDialog = new DatePickerDialog(this, this, Year, Month, Day);

        // The minimum date blocks earlier days in the picker widget, and onDateSet checks the same
        // bound again for the chosen date.
        if(!CommonFunctions.checkString(strDateofDecision,"").equalsIgnoreCase("")) {
            DateFormat dateTypeFormatTemp = new SimpleDateFormat(TrackerConfig.DATE_FORMAT);
            dateDecision = null;
            try {
                dateDecision = dateTypeFormatTemp.parse(strDateofDecision);
                datePickerDialog.getDatePicker().setMinDate(dateDecision.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        datePickerDialog.show();
    }
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // A fresh Calendar keeps the current time of day. A pick on the same day as the parsed
        // decision date, which is at midnight, is therefore not before it and is accepted.
        calendar = Calendar.getInstance();
        calendar.set(Calendar.MONTH, view.getMonth());
        calendar.set(Calendar.DAY_OF_MONTH, view.getDayOfMonth());
        calendar.set(Calendar.YEAR, view.getYear());


        SimpleDateFormat format = new SimpleDateFormat(TrackerConfig.DATE_FORMAT);
        Date selectedDate = new Date(calendar.getTimeInMillis());


        // A pick before dateDecision, as parsed in showDatePicker, is refused. If the decision
        // date is empty or not dd/MM/yyyy, there is no lower bound and any pick is accepted.
        if (dateDecision != null && selectedDate.before(dateDecision)) {
            CommonFunctions.showMessage("Selected Deadline Date Must be Greater Or equals to date of decision /initiation",this);
        } else{
            // The pick is formatted with the same pattern the decision date is parsed with, and
            // this text is what Save sends as the new deadline.
            selectedDeadlineDate =format.format(selectedDate);
            txtDeadlines.setText(selectedDeadlineDate);
            btnLayoutView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the keyboard never opens on its own when the screen returns.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Setting the texts below fires OnTextChange, which shows the bar again, so hiding the
            // bar has to come last in this case.
            case R.id.btnCancel:
                SoftKeyboardUtil.hideSoftKeyboard(this);
                View currentFocus=getCurrentFocus();

                if(currentFocus!=null)
                {
                    InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(currentFocus.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                txtPriority.setText(taskDetailModel.getPriority());
                edtReComment.setText(CommonFunctions.capitalFirstLetter(CommonFunctions.checkString(taskDetailModel.getActionJS(),"")));
                edtCoComment.setText(CommonFunctions.capitalFirstLetter(CommonFunctions.checkString(taskDetailModel.getRemark(),"")));
                txtDeadlines.setText(CommonFunctions.checkString(taskDetailModel.getEstimatedComplDate(),"").replaceAll(",", "\n"));
                // The picked deadline and priority are dropped too, so Save sends the task's own.
                selectedDeadlineDate = "";
                selectedPriorityID = 0;
                // Moving focus to default_focus_view keeps the comment fields from holding focus
                // after the restore.
                default_focus_view.requestFocus();
                default_focus_view.setFocusableInTouchMode(true);
                btnLayoutView.setVisibility(View.GONE);
                break;
            case R.id.btnSave:
                SoftKeyboardUtil.hideSoftKeyboard(this);
                View curView=getCurrentFocus();

                if(curView!=null)
                {
                    InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(curView.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }

                // Disabled while the request is built; it is enabled again at the end of this
                // case, whatever the outcome.
                btnSave.setEnabled(false);

                UpdateTaskModel updateTaskModel=new UpdateTaskModel();
                updateTaskModel.setTaskID(taskDetailModel.getTaskID());
                // For example, if the user edited only a comment, no priority was picked, so the
                // task's current priority name is mapped to its ID.
                if (selectedPriorityID==0){
                    selectedPriorityID = MainActivity.priorityHash.get(taskDetailModel.getPriority());
                }
                updateTaskModel.setPriorityID(selectedPriorityID);
                updateTaskModel.setActionJS(edtReComment.getText().toString());
                updateTaskModel.setAdditionalComment(edtCoComment.getText().toString());
                // Sends the newly picked deadline when there is one; otherwise it sends the task's
                // original comma-separated value.
                if(!CommonFunctions.checkString(selectedDeadlineDate,"").equalsIgnoreCase("")) {
                    updateTaskModel.setEstimatedComplDate(selectedDeadlineDate);
                }
                else
                {
                    updateTaskModel.setEstimatedComplDate(taskDetailModel.getEstimatedComplDate());
                }

                updateTaskModel.setTaskOwnerID(taskDetailModel.getTaskOwnerID());
                updateTaskModel.setCoordinatorID(CommonFunctions.checkString(String.valueOf(taskDetailModel.getCoordinatorID()),"0"));
                updateTaskModel.setLoginUserName(MainActivity.userDetailModel.getUserName());
                updateTaskModel.setLoginUserType(MainActivity.userDetailModel.getUserType());
                updateTaskModel.setLoginUserID(MainActivity.userDetailModel.getUserId());
                Log.e("RequestModel",new Gson().toJson(updateTaskModel));
                // Expects a JSON array whose first object carries "result". "ok", in any case,
                // shows an alert whose dismissal finishes the screen. Any other result value does
                // nothing, a missing "result" key shows a toast, and JSON errors are only logged.
                UpdateTaskAsync updateTaskAsync=new UpdateTaskAsync(updateTaskModel, this, new OnResponse<String>() {
                    @Override
                    public void serviceResponse(String responseData) {
                        Log.e("Response", responseData);

                        try {
                            JSONArray ja = new JSONArray(responseData);
                            JSONObject jo = ja.getJSONObject(0);
                            if(jo.has("result")){

                                if (jo.getString("result").equalsIgnoreCase("ok")) {
                                    CommonFunctions.showAlert("Task Updated Successfully",TaskDetailActivity.this, new OnResponse<Boolean>() {
                                        @Override
                                        public void serviceResponse(Boolean response) {


                                            // The "from" extra must be present. For "search", the
                                            // list row at snNo - 1 is updated in place, so snNo
                                            // must be the 1-based position in taskDetailModels. For
                                            // example, snNo 3 updates index 2. The deadline stored
                                            // is the displayed text, with line breaks in place of
                                            // commas.
                                            if(getIntent().getExtras().getString("from").equalsIgnoreCase("search"))
                                            {
                                                int position=taskDetailModel.getSnNo()-1;
                                                SearchTaskListActivity.taskDetailModels.get(position).setPriority(txtPriority.getText().toString());
                                                SearchTaskListActivity.taskDetailModels.get(position).setActionJS(edtReComment.getText().toString());

                                                SearchTaskListActivity.taskDetailModels.get(position).setRemark(edtCoComment.getText().toString());
                                                SearchTaskListActivity.taskDetailModels.get(position).setEstimatedComplDate(txtDeadlines.getText().toString());
                                            }
                                            // RESULT_OK tells the caller, which started this
                                            // screen with request code 101, that the task changed.
                                            setResult(RESULT_OK);
                                            finish();
                                        }
                                    });

                                }

                            }
                            else
                            {
                                Toast.makeText(TaskDetailActivity.this, "Please try again..", Toast.LENGTH_SHORT).show();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                // When offline, no request is sent and no message is shown. Save is still enabled
                // again just below.
                if(CommonFunctions.haveInternet(this)){
                    updateTaskAsync.execute("");
                }
                btnSave.setEnabled(true);
                break;

            case R.id.txtDeadlines:
                showDatePicker();
                break;
            case R.id.txtPriority:
                showTaskPriorityDialog();
                break;
            default:
                break;
        }

    }
    /**
     * Offers four fixed priority names. Picking one shows it, stores its ID from priorityHash for
     * Save, and reveals the button bar, so every name listed must be a key in priorityHash.
     */
    public void showTaskPriorityDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("Select Priority");

        final String[] priorityArr={"Critical","High","Medium","Low"};
        builder.setItems(priorityArr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String selectedPriority=priorityArr[which];

                txtPriority.setText(selectedPriority);
                selectedPriorityID=MainActivity.priorityHash.get(selectedPriority);
                btnLayoutView.setVisibility(View.VISIBLE);
            }
        });
        builder.show();
    }



    /**
     * Shows the Save/Cancel bar after any change to either comment, including changes made by
     * setText, such as the restore that Cancel performs.
     */
    class OnTextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }

        @Override
        public void afterTextChanged(Editable s) {
           btnLayoutView.setVisibility(View.VISIBLE);
        }
    }

    // Instance state is deliberately not saved.
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }
}
