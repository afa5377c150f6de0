/*
 * Fetches task-owner records for a company over the GetTaskOwnerDataNew SOAP operation and hands
 * the raw reply string to an OnResponse callback. onPreExecute opens a cancellable progress
 * dialog. getTaskOwnerData runs on the worker thread, sends the owner ID, company ID, record range
 * and search term, and returns "" on any failure. onPostExecute passes that reply unchanged to the
 * callback, and the dismiss happens first.
 */
package com.pelvonor.tasktrackerapp.datasync;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;

import com.pelvonor.tasktrackerapp.constants.OnResponse;
import com.pelvonor.tasktrackerapp.constants.TrackerConfig;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class DownloadTaskOwnerAsync extends AsyncTask<String, String, String> {

    ProgressDialog progressDialog;
    String TAG = "Response";
    Context context;
    /**
     * Raw OnResponse type: the callback receives the String reply without a compile-time type
     * check.
     */
    OnResponse onResponse;
    int companyID;
    int ownerID;
    int FromRec;
    int ToRec;
    String SearchTerm;



    /**
     * FromRec and ToRec bound the requested records, but they are sent only when SearchTerm is
     * empty.
     */
    public DownloadTaskOwnerAsync(Context context, OnResponse onResponse, int companyID, int ownerID, int FromRec, int ToRec, String SearchTerm) {
        this.context = context;
        this.onResponse = onResponse;
        this.companyID = companyID;
        this.ownerID = ownerID;
        this.FromRec=FromRec;
        this.ToRec=ToRec;
        this.SearchTerm=SearchTerm;
    }

    @Override
    protected String doInBackground(String... strings) {
        return getTaskOwnerData();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Loading Please wait...");
        progressDialog.show();
        // Cancelling the dialog calls cancel(true), which interrupts the worker thread. AsyncTask
        // then runs onCancelled instead of onPostExecute, so the callback does not fire for a
        // cancelled load.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                DownloadTaskOwnerAsync.this.cancel(true);
            }
        });
    }

    @Override
    protected void onPostExecute(String data) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        onResponse.serviceResponse(data);

        super.onPostExecute(data);
    }

    public String getTaskOwnerData() {
        String NAMESPACE = "http://tempuri.org/";
        String METHOD_NAME = "GetTaskOwnerDataNew";
        String SOAP_ACTION = NAMESPACE + METHOD_NAME;
        String Result = "";

        try {
            SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
            Request.addProperty("TaskOwnerID", ownerID);
            Request.addProperty("CompanyID", companyID);
            // A non-empty search term sends FromRec and ToRec as empty strings instead of numbers.
            // For example, SearchTerm "abc" sends FromRec="", while SearchTerm "" sends the stored
            // ints. A null SearchTerm throws NullPointerException here, the catch below handles
            // it, and the method returns "".
            if(!SearchTerm.equals("")){
                Request.addProperty("FromRec", "");
                Request.addProperty("ToRec", "");
            }else{
                Request.addProperty("FromRec", FromRec);
                Request.addProperty("ToRec", ToRec);
            }
            // SearchTerm is always sent, including when it is empty.
            Request.addProperty("SearchTerm", SearchTerm);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(Request);

            HttpTransportSE httpTransport = new HttpTransportSE(TrackerConfig.BASE_URL);
            httpTransport.call(SOAP_ACTION, envelope);

            // This cast expects a primitive reply; a fault or complex reply is caught below, and
            // Result stays "".
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

            Result = response.toString();

            Log.i(TAG, "Result Celsius: " + Result);


        } catch (Exception e) {
            Log.e(TAG, "Error: " + e.getMessage());
        }

        return Result;
    }
}
