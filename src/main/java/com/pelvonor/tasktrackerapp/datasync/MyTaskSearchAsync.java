/*
 * Fetches one page of a task owner's tasks from a SOAP service on a worker thread and passes the
 * reply string to a callback on the UI thread. The constructor fixes every request value.
 * onPreExecute shows a progress dialog, searchTaskDetail builds and sends the GetDataMyTask
 * request, and onPostExecute closes the dialog before invoking the callback. A failed call is
 * reported as an empty string.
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

public class MyTaskSearchAsync extends AsyncTask<String, String, String> {
    ProgressDialog progressDialog;
    private Context context;
    private OnResponse<String> onResponse;
    int taskOwnerID;
    double priorityID;
    private String taskType;
    private int FromRec;
    private int ToRec;

    /**
     * fromRec and toRec bound the requested record range and are sent unchanged, so the caller
     * chooses the page.
     */
    public MyTaskSearchAsync(int taskOwnerID, double priorityID, String taskType, int fromRec, int toRec, Context context, OnResponse<String> onResponse) {
        this.taskOwnerID = taskOwnerID;
        this.priorityID = priorityID;
        this.taskType = taskType;
        this.FromRec = fromRec;
        this.ToRec = toRec;
        this.context = context;
        this.onResponse = onResponse;
    }

    @Override
    protected String doInBackground(String... strings) {
        // The execute() arguments are ignored; all request values come from the fields.
        return searchTaskDetail();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The context must be able to host a dialog, because show() is called on the UI thread
        // before the request starts.
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Please Wait..");
        progressDialog.show();
    }

    @Override
    protected void onPostExecute(String s) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        onResponse.serviceResponse(s);
        super.onPostExecute(s);
    }

    public String searchTaskDetail() {
        try {
            SoapObject request = new SoapObject("http://tempuri.org/", "GetDataMyTask");
            request.addProperty("TaskType", taskType);
            // The owner id and both record bounds go out as ints, while PriorityID below is always
            // sent as text.
            request.addProperty("TaskOwnerID", taskOwnerID);
            request.addProperty("FromRec", FromRec);
            request.addProperty("ToRec", ToRec);
            // A priority of exactly 0 means no priority filter and is sent as an empty string.
            if (priorityID == 0) {
                request.addProperty("PriorityID", "");
            } else {
                // String.valueOf on a double keeps the fraction, so a priority of 3 is sent as
                // "3.0".
                request.addProperty("PriorityID", String.valueOf(priorityID));
            }
            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            soapEnvelope.dotNet = true;
            soapEnvelope.setOutputSoapObject(request);
            HttpTransportSE transport = new HttpTransportSE(TrackerConfig.BASE_URL);
            transport.call("http://tempuri.org/GetDataMyTask", soapEnvelope);
            SoapPrimitive result = (SoapPrimitive) soapEnvelope.getResponse();
            Log.i("GetSearchText", "Result searcTaskDetail: " + result);
            return result.toString();
        } catch (Exception e) {
            Log.e(" GetSearchText", "Error: " + e.getMessage());
            // The empty string is the only failure signal the callback gets, covering network
            // errors, faults and unexpected replies alike.
            return "";
        }
    }
}
