/*
 * Retrieves department data for a company over the GetTaskDeptData SOAP operation and passes the
 * raw reply string to an OnResponse callback. A non-cancellable progress dialog covers the whole
 * request, from onPreExecute until onPostExecute dismisses it. getTaskDeptData builds and sends
 * the request on the worker thread; on any exception it logs the error and returns "".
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

public class GetTaskDeptDataAsync extends AsyncTask<String, String, String> {

    ProgressDialog progressDialog;
    String TAG = "Response";
    Context context;
    /**
     * Raw OnResponse type, so the String reply reaches the callback unchecked.
     */
    OnResponse onResponse;
    int companyID;

    public GetTaskDeptDataAsync(Context context, OnResponse onResponse, int companyID) {
        this.context = context;
        this.onResponse = onResponse;
        this.companyID = companyID;
    }

    @Override
    protected String doInBackground(String... strings) {
        return getTaskDeptData();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Loading Please wait...");
        // setCancelable(false) blocks dismissal by the back key, so the dialog stays until
        // onPostExecute runs.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected void onPostExecute(String data) {

        // Only a null check guards this call; dismiss is called whether or not the dialog is still
        // showing.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // The callback gets the server reply, or "" after a failed call.
        onResponse.serviceResponse(data);

        super.onPostExecute(data);
    }

    public String getTaskDeptData() {
        String NAMESPACE = "http://tempuri.org/";
        String METHOD_NAME = "GetTaskDeptData";
        String SOAP_ACTION = NAMESPACE + METHOD_NAME;
        String Result = "";

        try {
            SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
            // companyID is an int, so it is sent as a number rather than a string.
            Request.addProperty("CompanyID", companyID);

            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            soapEnvelope.dotNet = true;
            soapEnvelope.setOutputSoapObject(Request);

            HttpTransportSE httpTransport = new HttpTransportSE(TrackerConfig.BASE_URL);
            httpTransport.call(SOAP_ACTION, soapEnvelope);

            // A SOAP fault or a non-primitive reply throws here, the catch handles it, and Result
            // stays "".
            SoapPrimitive response = (SoapPrimitive) soapEnvelope.getResponse();

            Result = response.toString();

            Log.i(TAG, "Result Celsius: " + Result);


        } catch (Exception e) {
            Log.e(TAG, "Error: " + e.getMessage());
        }

        return Result;
    }
}
