/*
 * Fetches the documents attached to a task through the GetUploadDocByTaskID SOAP operation and
 * delivers them as a JSONArray. The caller supplies a ProgressBar, which is shown in onPreExecute
 * and hidden in onPostExecute. A non-empty reply is converted by JsonHelper.toJSONArray and passed
 * to the callback. An empty reply shows a "No attachment available" toast instead. getDocByID
 * returns "" on any failure, so errors take the toast branch.
 */
package com.pelvonor.tasktrackerapp.datasync;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.pelvonor.tasktrackerapp.commonutill.CommonFunctions;
import com.pelvonor.tasktrackerapp.commonutill.JsonHelper;
import com.pelvonor.tasktrackerapp.constants.OnResponse;
import com.pelvonor.tasktrackerapp.constants.TrackerConfig;

import org.json.JSONArray;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class GetUploadDocByTaskID extends AsyncTask<String, String, String> {

    String TAG = "GetUploadDocByTaskID";
    ProgressBar progressBar;
    private Context context;
    private OnResponse<JSONArray> onResponse;
    private String TaskID;

    /**
     * progressBar must be non-null, because onPreExecute and onPostExecute both set its visibility
     * without a check.
     */
    public GetUploadDocByTaskID(ProgressBar progressBar, String TaskID, Context context, OnResponse<JSONArray> onResponse) {
        this.TaskID = TaskID;
        this.context = context;
        this.onResponse = onResponse;
        this.progressBar = progressBar;
    }

    @Override
    protected String doInBackground(String... strings) {
        return getDocByID();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPostExecute(String data) {

        // The bar is hidden before either branch runs, so it disappears even when no attachments
        // are returned.
        progressBar.setVisibility(View.GONE);

        // The callback fires only on this branch. On the empty branch it is never called, so a
        // caller waiting on it gets nothing.
        if (!CommonFunctions.checkString(data,"").equals("")) {
            onResponse.serviceResponse(JsonHelper.toJSONArray(data));
        } else {
            Toast.makeText(context, "No attachment available", Toast.LENGTH_SHORT).show();
        }

        super.onPostExecute(data);
    }

    public String getDocByID() {
        String NAMESPACE = "http://tempuri.org/";
        String METHOD_NAME = "GetUploadDocByTaskID";
        String SOAP_ACTION = NAMESPACE + METHOD_NAME;
        String Result = "";

        try {
            SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
            // TaskID is sent as the string given, with no parsing.
            Request.addProperty("TaskID", TaskID);

            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            soapEnvelope.dotNet = true;
            soapEnvelope.setOutputSoapObject(Request);

            HttpTransportSE httpTransport = new HttpTransportSE(TrackerConfig.BASE_URL);
            httpTransport.call(SOAP_ACTION, soapEnvelope);

            // A fault or a non-primitive reply throws; the catch handles it and returns "", which
            // leads to the toast.
            SoapPrimitive response = (SoapPrimitive) soapEnvelope.getResponse();

            Result = response.toString();

            Log.i(TAG, "Result GetUploadDocByTaskID: " + Result);


        } catch (Exception e) {
            Log.e(TAG, "Error: " + e.getMessage());
        }

        return Result;
    }
}
