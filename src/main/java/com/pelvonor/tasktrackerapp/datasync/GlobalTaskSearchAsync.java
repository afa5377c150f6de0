/*
 * Runs a text search filtered by priority through the GetSearchTextPriority SOAP operation and
 * returns the reply string to an OnResponse callback. The dialog is shown in onPreExecute and
 * dismissed in onPostExecute before the callback runs. searchTaskDetail performs the call on the
 * worker thread and sends the search text, the FromRec–ToRec range and a priority value.
 * Exceptions are logged and produce "".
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

public class GlobalTaskSearchAsync extends AsyncTask<String, String, String> {

    ProgressDialog progressDialog;
    /**
     * Stored as a double, so nonzero values are sent in decimal form; see the PriorityID branch
     * below.
     */
    double priorityID;
    private Context context;
    private OnResponse<String> onResponse;
    private String searchText;
    private int FromRec;
    private int ToRec;

    public GlobalTaskSearchAsync(double priorityID, String searchText, int FromRec, int ToRec, Context context, OnResponse<String> onResponse) {
        this.priorityID = priorityID;
        this.searchText = searchText;
        this.FromRec = FromRec;
        this.ToRec = ToRec;
        this.context = context;
        this.onResponse = onResponse;
    }

    @Override
    protected String doInBackground(String... strings) {
        return searchTaskDetail();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Please Wait..");
        // The dialog has no cancel listener, so dismissing it does not stop the search.
        progressDialog.show();
    }

    @Override
    protected void onPostExecute(String data) {

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // Receives the reply text, or "" if searchTaskDetail failed.
        onResponse.serviceResponse(data);

        super.onPostExecute(data);
    }

    public String searchTaskDetail() {
        String NAMESPACE = "http://tempuri.org/";
        String METHOD_NAME = "GetSearchTextPriority";
        String SOAP_ACTION = NAMESPACE + METHOD_NAME;
        String Result = "";

        try {
            SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
            Request.addProperty("SearchText", searchText);
            // FromRec and ToRec are always sent as numbers, whatever the search text is.
            Request.addProperty("FromRec", FromRec);
            Request.addProperty("ToRec", ToRec);

            // Zero sends an empty PriorityID. Any other value goes through String.valueOf(double),
            // so priorityID 3 is sent as "3.0", not "3". The comparison is exact, so a tiny
            // nonzero value such as 0.0001 takes the else branch.
            if(priorityID==0){
                Request.addProperty("PriorityID", "");
            }else{
                Request.addProperty("PriorityID", String.valueOf(priorityID));
            }

            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            soapEnvelope.dotNet = true;
            soapEnvelope.setOutputSoapObject(Request);

            HttpTransportSE httpTransport = new HttpTransportSE(TrackerConfig.BASE_URL);
            httpTransport.call(SOAP_ACTION, soapEnvelope);

            // A fault or a non-primitive reply throws, the catch below handles it, and Result
            // stays "".
            SoapPrimitive response = (SoapPrimitive) soapEnvelope.getResponse();

            Result = response.toString();

            Log.i("GetSearchText", "Result searcTaskDetail: " + Result);


        } catch (Exception e) {
            Log.e(" GetSearchText", "Error: " + e.getMessage());
        }

        return Result;
    }
}
