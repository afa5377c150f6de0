/*
 * Sends a task update to a SOAP service on a worker thread and passes the reply string to a
 * callback on the UI thread. The update values are read from an UpdateTaskModel supplied to the
 * constructor and sent as the properties of an UpdateTask request. A non-cancelable progress
 * dialog blocks the screen from onPreExecute until onPostExecute dismisses it and forwards the
 * result. Any exception during the call reaches the callback as an empty string.
 */
package com.pelvonor.tasktrackerapp.datasync;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.pelvonor.tasktrackerapp.constants.OnResponse;
import com.pelvonor.tasktrackerapp.constants.TrackerConfig;
import com.pelvonor.tasktrackerapp.model.UpdateTaskModel;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class UpdateTaskAsync extends AsyncTask<String, String, String> {
    String TAG = "UpdateTaskAsync";
    private Context context;
    private OnResponse<String> onResponse;
    ProgressDialog progressDialog;
    /**
     * The model is only read in updateTask on the worker thread; a null model throws there and
     * produces an empty result.
     */
    private UpdateTaskModel updateTaskModel;

    public UpdateTaskAsync(UpdateTaskModel updateTaskModel, Context context, OnResponse<String> onResponse) {
        this.updateTaskModel = updateTaskModel;
        this.context = context;
        this.onResponse = onResponse;
    }

    @Override
    protected String doInBackground(String... strings) {
        // The execute() arguments are ignored because the request is built entirely from the
        // model.
        return updateTask();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Updating Task Please Wait..");
        // The back button cannot close the dialog, so it stays up until onPostExecute dismisses
        // it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected void onPostExecute(String s) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Runs on the UI thread; an empty string means the update request failed or returned an
        // unexpected reply.
        onResponse.serviceResponse(s);
        super.onPostExecute(s);
    }

    public String updateTask() {
        try {
            SoapObject request = new SoapObject("http://tempuri.org/", "UpdateTask");
            // TaskID, PriorityID, TaskOwnerID, CoordinatorID and LoginUserID are passed through
            // String.valueOf, so they are sent as text.
            request.addProperty("TaskID", String.valueOf(updateTaskModel.getTaskID()));
            request.addProperty("PriorityID", String.valueOf(updateTaskModel.getPriorityID()));
            request.addProperty("ActionJS", updateTaskModel.getActionJS());
            request.addProperty("AdditionalComment", updateTaskModel.getAdditionalComment());
            request.addProperty("EstimatedComplDate", updateTaskModel.getEstimatedComplDate());
            request.addProperty("TaskOwnerID", String.valueOf(updateTaskModel.getTaskOwnerID()));
            request.addProperty("CoordinatorID", String.valueOf(updateTaskModel.getCoordinatorID()));
            request.addProperty("LoginUserID", String.valueOf(updateTaskModel.getLoginUserID()));
            request.addProperty("LoginUserType", updateTaskModel.getLoginUserType());
            request.addProperty("LoginUserName", updateTaskModel.getLoginUserName());
            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // Sets ksoap2's .NET compatibility mode, as the other requests in this package do.
            soapEnvelope.dotNet = true;
            soapEnvelope.setOutputSoapObject(request);
            HttpTransportSE transport = new HttpTransportSE(TrackerConfig.BASE_URL);
            transport.call("http://tempuri.org/UpdateTask", soapEnvelope);
            // A reply that is not a primitive fails this cast and is handled by the catch below.
            SoapPrimitive result = (SoapPrimitive) soapEnvelope.getResponse();
            Log.i(TAG, "Result updateTask: " + result);
            return result.toString();
        } catch (Exception e) {
            Log.e(TAG, "Error: " + e.getMessage());
            // The empty string is the only error signal passed on; the exception itself is only
            // logged.
            return "";
        }
    }
}
