/*
 * Sends a login request to a SOAP web service off the UI thread and passes the raw string reply to
 * a caller-supplied callback. The stored user id and password are the two properties of the
 * getLoginDetail request. A progress dialog stays up from onPreExecute until onPostExecute
 * dismisses it. Any failure during the call yields an empty string instead of an exception.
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

public class LoginAsync extends AsyncTask<String, String, String> {
    String TAG = "LoginResponse";
    private Context context;
    private OnResponse<String> onResponse;
    ProgressDialog progressDialog;
    private String Userid;
    private String password;

    /**
     * Only stores the inputs; nothing is sent until the task is executed, and an AsyncTask
     * instance can be executed just once.
     */
    public LoginAsync(String userid, String password, Context context, OnResponse<String> onResponse) {
        this.Userid = userid;
        this.password = password;
        this.context = context;
        this.onResponse = onResponse;
    }

    @Override
    protected String doInBackground(String... strings) {
        // Runs on a worker thread; the execute() arguments are ignored because all request data
        // comes from the constructor.
        return getLoginDetail();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Login Please Wait..");
        progressDialog.show();
    }

    @Override
    protected void onPostExecute(String s) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Runs on the UI thread and receives either the service reply or an empty string when the
        // call failed.
        onResponse.serviceResponse(s);
        super.onPostExecute(s);
    }

    public String getLoginDetail() {
        try {
            SoapObject request = new SoapObject("http://tempuri.org/", "getLoginDetail");
            request.addProperty("Userid", Userid);
            request.addProperty("password", password);
            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            soapEnvelope.dotNet = true;
            soapEnvelope.setOutputSoapObject(request);
            HttpTransportSE transport = new HttpTransportSE(TrackerConfig.BASE_URL);
            transport.call("http://tempuri.org/getLoginDetail", soapEnvelope);
            // A non-primitive reply fails this cast and a null reply fails at toString below; both
            // land in the catch.
            SoapPrimitive result = (SoapPrimitive) soapEnvelope.getResponse();
            Log.i(TAG, "Result getLoginDetail: " + result);
            return result.toString();
        } catch (Exception e) {
            Log.e(TAG, "Error: " + e.getMessage());
            return "";
        }
    }
}
