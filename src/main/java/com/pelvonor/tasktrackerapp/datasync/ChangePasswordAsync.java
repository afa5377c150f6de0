/*
 * Runs a password-change SOAP call off the UI thread and hands the server's reply string to an
 * OnResponse callback. onPreExecute shows a progress dialog on the UI thread. doInBackground then
 * calls getChangeUserDetail, which sends the email, user ID, old password and new password to the
 * operation named at construction. onPostExecute dismisses the dialog before invoking the
 * callback. Any failure is logged and yields an empty string, so the callback sees "" both for a
 * network error and for an empty reply.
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

public class ChangePasswordAsync extends AsyncTask<String, String, String> {

    String TAG = "ChangePasswordAsync";
    String oldPassword;
    String newPassword;
    String userID;
    ProgressDialog progressDialog;
    String methodName;
    private Context context;
    private OnResponse<String> onResponse;
    private String emailID;

    /**
     * methodName is the SOAP operation to invoke and is chosen by the caller; the four string
     * values are sent as that operation's parameters.
     */
    public ChangePasswordAsync(String methodName, String userID, String emailID, String oldPassword, String newPassword, Context context, OnResponse<String> onResponse) {
        this.emailID = emailID;
        this.userID = userID;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.context = context;
        this.onResponse = onResponse;
        this.methodName = methodName;
    }

    @Override
    protected String doInBackground(String... strings) {
        return getChangeUserDetail();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Please Wait..");
        progressDialog.show();
    }

    @Override
    protected void onPostExecute(String data) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The callback runs on the UI thread with the raw reply, or with "" if getChangeUserDetail
        // failed.
        onResponse.serviceResponse(data);
        super.onPostExecute(data);
    }

    public String getChangeUserDetail() {
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = NAMESPACE + methodName;
        String Result = "";

        try {
            SoapObject Request = new SoapObject(NAMESPACE, methodName);
            // Property names are sent verbatim as the operation's parameter names, so their exact
            // spelling and case must stay as they are.
            Request.addProperty("EmaiID", emailID);
            Request.addProperty("UserID", userID);
            Request.addProperty("OldPassword", oldPassword);
            Request.addProperty("NewPassword", newPassword);

            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // dotNet = true switches ksoap2 to the namespace-qualified encoding that ASP.NET web
            // services expect.
            soapEnvelope.dotNet = true;
            soapEnvelope.setOutputSoapObject(Request);

            HttpTransportSE httpTransport = new HttpTransportSE(TrackerConfig.BASE_URL);
            httpTransport.call(SOAP_ACTION, soapEnvelope);

            // This cast expects a single primitive result. A SOAP fault or a complex reply throws,
            // the catch below handles it, and Result stays "".
            SoapPrimitive response = (SoapPrimitive) soapEnvelope.getResponse();

            Result = response.toString();

            Log.i(TAG, "Result getChangeUserDetail: " + Result);


        } catch (Exception e) {
            Log.e(TAG, "Error: " + e.getMessage());
        }

        return Result;
    }
}
