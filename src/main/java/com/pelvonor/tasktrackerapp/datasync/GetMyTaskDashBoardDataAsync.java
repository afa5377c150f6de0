/*
 * Loads the task owner's own-task dashboard through the GetDashBoardDataMyTask SOAP operation,
 * filtered by a task type, and hands the raw reply to an OnResponse callback. onPreExecute shows a
 * progress dialog, doInBackground delegates to getDashBoardDetail, and onPostExecute dismisses the
 * dialog and then calls the callback on the UI thread. Network or parsing exceptions are logged
 * and turn the result into "", so an empty string reaches the callback instead of an error.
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

public class GetMyTaskDashBoardDataAsync extends AsyncTask<String, String, String> {

    ProgressDialog progressDialog;
    String TAG = "DashBoardResponse";
    private String TaskType;
    private String TaskOwnerID;
    private Context context;
    private OnResponse<String> onResponse;

    /**
     * TaskType and TaskOwnerID are strings passed straight through as SOAP parameters without
     * validation.
     */
    public GetMyTaskDashBoardDataAsync(String TaskType, String TaskOwnerID, Context context, OnResponse<String> onResponse) {
        this.TaskType = TaskType;
        this.TaskOwnerID = TaskOwnerID;
        this.context = context;
        this.onResponse = onResponse;
    }

    @Override
    protected String doInBackground(String... strings) {
        return getDashBoardDetail();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Please Wait..");
        // The dialog has no cancel listener, so the request keeps running if the user dismisses
        // it.
        progressDialog.show();
    }

    @Override
    protected void onPostExecute(String data) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Receives the server text, or "" when getDashBoardDetail failed.
        onResponse.serviceResponse(data);
        super.onPostExecute(data);
    }

    public String getDashBoardDetail() {
        String NAMESPACE = "http://tempuri.org/";
        String METHOD_NAME = "GetDashBoardDataMyTask";
        String SOAP_ACTION = NAMESPACE + METHOD_NAME;
        String Result = "";

        try {
            SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
            // Sends TaskOwnerID and TaskType under these exact parameter names, the same names the
            // server operation reads.
            Request.addProperty("TaskOwnerID", TaskOwnerID);
            Request.addProperty("TaskType", TaskType);

            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // dotNet = true selects the namespace-qualified encoding that ASP.NET services expect.
            soapEnvelope.dotNet = true;
            soapEnvelope.setOutputSoapObject(Request);

            HttpTransportSE httpTransport = new HttpTransportSE(TrackerConfig.BASE_URL);
            httpTransport.call(SOAP_ACTION, soapEnvelope);

            // The cast expects a single primitive; a fault or a complex reply throws, the catch
            // handles it, and the method returns "".
            SoapPrimitive response = (SoapPrimitive) soapEnvelope.getResponse();

            Result = response.toString();

            Log.i(TAG, "Result getDashBoardDetail: " + Result);


        } catch (Exception e) {
            Log.e(TAG, "Error: " + e.getMessage());
        }

        return Result;
    }
}
