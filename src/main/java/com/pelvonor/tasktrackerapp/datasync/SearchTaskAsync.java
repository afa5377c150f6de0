/*
 * Runs a filtered task search against a SOAP service on a worker thread and passes the reply
 * string to a callback on the UI thread. Two constructors fill the filter fields: one takes an
 * explicit record range, the other the task name and date ranges. searcTaskDetail turns those
 * fields into a GetSearchData request, mapping zero ids to empty strings. onPreExecute and
 * onPostExecute bracket the call with a progress dialog, and any failure reaches the callback as
 * an empty string.
 */
package com.pelvonor.tasktrackerapp.datasync;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.pelvonor.tasktrackerapp.constants.OnResponse;
import com.pelvonor.tasktrackerapp.constants.TrackerConfig;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class SearchTaskAsync extends AsyncTask<String, String, String> {
    String TAG = "DashBoardResponse";
    private Context context;
    private OnResponse<String> onResponse;
    ProgressDialog progressDialog;
    private int companyID;
    /**
     * These empty-string defaults matter for the first constructor, which never assigns taskName
     * or the four date fields, so those are sent as empty strings.
     */
    private String taskName = "";
    private String departmentID = "";
    private String otherDepartment = "";
    private String txtEstimatedCompDateFrom = "";
    private String txtEstimatedCompDateTo = "";
    private String txtDateTaskAssignedFrom = "";
    private String txtDateTaskAssignedTo = "";
    private int taskOwnerID;
    private String status = "";
    private int coordinatorID;
    private Double PriorityID;
    /**
     * The default range of records 1 to 10 applies only to the second constructor, which never
     * assigns FromRec or ToRec.
     */
    private String FromRec = "1";
    private String ToRec = "10";

    /**
     * Sets the record range but leaves the name and date filters at their empty defaults.
     */
    public SearchTaskAsync(int companyID, String departmentID, String otherDepartment, int taskOwnerID, String status, int coordinatorID, Double priorityID, String fromRec, String toRec, Context context, OnResponse<String> onResponse) {
        this.companyID = companyID;
        this.departmentID = departmentID;
        this.otherDepartment = otherDepartment;
        this.taskOwnerID = taskOwnerID;
        this.status = status;
        this.coordinatorID = coordinatorID;
        this.PriorityID = priorityID;
        this.context = context;
        this.FromRec = fromRec;
        this.ToRec = toRec;
        this.onResponse = onResponse;
    }

    /**
     * Sets the name and date filters but leaves the record range at its defaults of "1" and "10".
     */
    public SearchTaskAsync(int companyID, String taskName, String departmentID, String otherDepartment, String txtEstimatedCompDateFrom, String txtEstimatedCompDateTo, String txtDateTaskAssignedFrom, String txtDateTaskAssignedTo, int taskOwnerID, String status, int coordinatorID, Double priorityID, Context context, OnResponse<String> onResponse) {
        this.companyID = companyID;
        this.taskName = taskName;
        this.departmentID = departmentID;
        this.otherDepartment = otherDepartment;
        this.txtEstimatedCompDateFrom = txtEstimatedCompDateFrom;
        this.txtEstimatedCompDateTo = txtEstimatedCompDateTo;
        this.txtDateTaskAssignedFrom = txtDateTaskAssignedFrom;
        this.txtDateTaskAssignedTo = txtDateTaskAssignedTo;
        this.taskOwnerID = taskOwnerID;
        this.status = status;
        this.coordinatorID = coordinatorID;
        this.PriorityID = priorityID;
        this.context = context;
        this.onResponse = onResponse;
    }

    @Override
    protected String doInBackground(String... strings) {
        // The execute() arguments are ignored; every request value comes from the fields set by a
        // constructor.
        return searcTaskDetail();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Please Wait..");
        progressDialog.show();
    }

    @Override
    protected void onPostExecute(String s) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Called on the UI thread with the service reply, or with an empty string if
        // searcTaskDetail caught an exception.
        onResponse.serviceResponse(s);
        super.onPostExecute(s);
    }

    public String searcTaskDetail() {
        try {
            SoapObject request = new SoapObject("http://tempuri.org/", "GetSearchData");
            request.addProperty("CompanyID", companyID);
            request.addProperty("TaskName", taskName);
            // An owner id of 0 means no owner filter and is sent as an empty string; any other id
            // is sent as its decimal text, for example 42 becomes "42".
            if (taskOwnerID == 0) {
                request.addProperty("TaskOwnerID", "");
            } else {
                request.addProperty("TaskOwnerID", String.valueOf(taskOwnerID));
            }
            // The department is compared as the text "0"; a null departmentID throws here, and the
            // catch then returns an empty string.
            if (departmentID.equals("0")) {
                request.addProperty("DepartmentID", "");
            } else {
                request.addProperty("DepartmentID", departmentID);
            }
            request.addProperty("otherDepartment", otherDepartment);
            request.addProperty("txtEstimatedCompDateFrom", txtEstimatedCompDateFrom);
            request.addProperty("txtEstimatedCompDateTo", txtEstimatedCompDateTo);
            request.addProperty("txtDateTaskAssignedFrom", txtDateTaskAssignedFrom);
            request.addProperty("txtDateTaskAssignedTo", txtDateTaskAssignedTo);
            request.addProperty("status", status);
            if (coordinatorID == 0) {
                request.addProperty("CoordinatorID", "");
            } else {
                // A non-zero coordinator id is added as an int, unlike TaskOwnerID, which is
                // converted to text.
                request.addProperty("CoordinatorID", coordinatorID);
            }
            request.addProperty("FromRec", FromRec);
            request.addProperty("ToRec", ToRec);
            // PriorityID is a boxed Double, so this comparison unboxes it; a null priority throws
            // and ends in the catch, while a value of 2 is sent as "2.0".
            if (PriorityID == 0) {
                request.addProperty("PriorityID", "");
            } else {
                request.addProperty("PriorityID", String.valueOf(PriorityID));
            }
            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            soapEnvelope.dotNet = true;
            soapEnvelope.setOutputSoapObject(request);
            HttpTransportSE transport = new HttpTransportSE(TrackerConfig.BASE_URL);
            transport.call("http://tempuri.org/GetSearchData", soapEnvelope);
            SoapPrimitive result = (SoapPrimitive) soapEnvelope.getResponse();
            Log.i(TAG, "Result searcTaskDetail: " + result);
            return result.toString();
        } catch (Exception e) {
            Log.e(TAG, "Error: " + e.getMessage());
            // Every failure, including the null cases above, returns an empty string, so the
            // callback must treat an empty reply as an error.
            return "";
        }
    }
}
