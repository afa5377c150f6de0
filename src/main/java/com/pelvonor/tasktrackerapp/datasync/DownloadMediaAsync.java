/*
 * Downloads a file from a URL into local storage off the UI thread and reports the saved path to
 * an OnResponse callback. doInBackground encodes spaces in the URL. downLoadFileFromServer then
 * opens the stream and passes it to saveInputStreamData, which writes it to the file that
 * FileHelper.getFile returns for the given name. The helpers store the saved path in the shared
 * field filePathLocal, and onPostExecute reads that field rather than its own argument.
 */
package com.pelvonor.tasktrackerapp.datasync;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.pelvonor.tasktrackerapp.commonutill.FileHelper;
import com.pelvonor.tasktrackerapp.constants.OnResponse;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadMediaAsync extends AsyncTask<String , String , String> {

    Context context;
    OnResponse<String> onResponse;
    String documentURL,fileName;
    ProgressDialog progressDialog;
    boolean isSuccess=false;
    String filePathLocal;


    /**
     * filename serves both as the local file name and as the name placed in the
     * Content-Disposition request property.
     */
    public DownloadMediaAsync(Context context, String documentURL, String filename, OnResponse<String> onResponse) {
        this.context = context;
        this.documentURL = documentURL;
        this.onResponse = onResponse;
        this.fileName = filename;
    }

    @Override
    protected String doInBackground(String... strings) {
        // Only spaces are percent-encoded, e.g. "a b.pdf" becomes "a%20b.pdf"; other reserved
        // characters pass through unchanged.
        documentURL = documentURL.replaceAll(" ", "%20");
        isSuccess =  downLoadFileFromServer(documentURL);
        // Returns the field set by saveInputStreamData, not the boolean from
        // downLoadFileFromServer.
        return filePathLocal;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Please Wait..");
        progressDialog.show();
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(String data) {

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // Sends filePathLocal, which is null if the connection failed before saving started and
        // "" if saving failed.
        onResponse.serviceResponse(filePathLocal);

        super.onPostExecute(data);
    }



    /**
     * Copies the stream in 1024-byte chunks. Any failure, before or during the copy, returns "",
     * so a partial file is never reported as downloaded.
     */
    private String saveInputStreamData(InputStream isr, String filename) {


        String filepath = "";
        BufferedOutputStream bos = null;
        try {

        // FileHelper.getFile decides the target location from the name and the context;
        // FileOutputStream then creates or truncates that file.
        File file = FileHelper.getFile(filename, context);
        bos = new BufferedOutputStream(new FileOutputStream(file));

        filepath = file.toString();
        byte[] bbuffer = new byte[1024];
        int read;
        // read returns -1 at end of stream, and each pass writes only the bytes actually read, so
        // a short final chunk is not padded.
        while ((read = isr.read(bbuffer)) != -1) {
            bos.write(bbuffer, 0, read);
        }
        isSuccess = true;
        bos.flush();
        bos.close();

        } catch (Exception e) {
            Log.e("Problem in file saving", "" + e);
            isSuccess = false;
            filepath = "";
            // Closing here releases the file handle after a failed write. A second failure is only
            // logged, so "" is still returned.
            try {
                if (bos != null)
                    bos.close();
            } catch (Exception closeError) {
                Log.e("Problem in file saving", "" + closeError);
            }
        }
        return filepath;
    }

    /**
     * Returns true once the stream was opened and handed to saveInputStreamData, even if saving
     * then failed. filePathLocal, not this return value, tells the outcome.
     */
    public boolean downLoadFileFromServer(String strurl) {
        try {


            Log.e("Download File URL", strurl);
            URL url = new URL(strurl);

            URLConnection urlConnection = url.openConnection();
            urlConnection.addRequestProperty("Content-Disposition", "attachment; filename=\"" + fileName + "\"");

            InputStream isr = url.openStream();

            // The stream is closed only after saveInputStreamData has fully consumed it.
            filePathLocal = saveInputStreamData(isr, fileName);
            isr.close();


            return true;
        } catch(Exception e) {
            Log.e("9ERROR", "Failed to open urlConnection/Stream the connection(From catch block) & returning 'false'..");
            System.out.println("Exception: " + e);
            e.printStackTrace();
            return false;
        }
    }

}
