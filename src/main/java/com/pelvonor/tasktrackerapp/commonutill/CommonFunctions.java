/*
 * Static helpers for the app's screens: alert and confirmation dialogs built with the support
 * AlertDialog, display of a JSON "result", string checks, date text, network state, dp-to-pixel
 * conversion, e-mail checks and file-type icons. The methods keep no state between calls. Each
 * dialog method builds and shows its dialog at once, so it needs a Context that can host a window
 * and must run on the UI thread. The callback variants report the user's choice through
 * OnResponse.serviceResponse, and parseResult reuses showMessage to display what it extracts.
 */
package com.pelvonor.tasktrackerapp.commonutill;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.util.TypedValue;

import com.pelvonor.tasktrackerapp.R;
import com.pelvonor.tasktrackerapp.constants.OnResponse;
import com.pelvonor.tasktrackerapp.constants.TrackerConfig;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonFunctions {

    /**
     * show alert message
     *
     * @param str
     * @param context
     */
    public static void showMessage(String str, Context context) {
        // The OK button has no listener, so pressing it only closes the dialog; cancelable stays
        // at its default, so a back press or an outside touch also closes it.
        new AlertDialog.Builder(context)
                .setTitle("Alert!")
                .setMessage(str)
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * show alert message
     *
     * @param title   alert title
     * @param message alert message
     * @param context
     */
    public static void showMessage(String title, String message, Context context) {
        // Same dialog as the one-message version, but with a caller-chosen title instead of the
        // fixed "Alert!".
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title)
                .setMessage(message);
        builder.setPositiveButton("OK", null).
                show();
    }

    /**
     * show alert message
     * set message that internet is not available
     *
     * @param str     message
     * @param context context
     */
    public static void showNoInternetMessage(String str, Context context) {
        // The title comes from a string resource, the caller supplies the body text, and no
        // callback is attached.
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.no_internet_connection))
                .setMessage(str)
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * show alert message
     *
     * @param message  message
     * @param context  context
     * @param response once after pressing dialog, response will get
     */
    public static void showAlert(String message, Context context, final OnResponse<Boolean> response) {
        // setCancelable(false) blocks back press and outside touches, so OK is the only way out
        // and the callback always receives true, once per dialog.
        new AlertDialog.Builder(context)
                .setTitle("Alert!")
                .setMessage(message)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        response.serviceResponse(true);
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * show alert message
     *
     * @param title    title
     * @param message  message
     * @param context  context
     * @param response once after pressing dialog, response will get
     */
    public static void showAlert(String title, String message, Context context, final OnResponse<Boolean> response) {
        // Titled variant of showAlert; only OK closes it, and the callback always gets true.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        response.serviceResponse(true);
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * show the "result" of the first response object in an alert
     *
     * @param response
     * @param context
     */
    public static void parseResult(String response, Context context) {
        // Expects a JSON array whose first element is an object: [{"result":"Saved"}] shows Saved
        // in an alert.
        try {
            JSONArray responseArr = new JSONArray(response);
            // An empty array, a first element that is not an object, or text that is not a JSON
            // array raises JSONException, which is only printed, so no dialog appears; an object
            // without "result" is passed over without a message too.
            JSONObject responseObj = responseArr.getJSONObject(0);
            if (responseObj.has("result")) {
                CommonFunctions.showMessage(responseObj.getString("result"), context);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * check given string is empty or not
     *
     * @param str
     * @param defaultStr
     * @return
     */
    public static String checkString(String str, String defaultStr) {
        // The checks compare the trimmed text and ignore case, so "  ", "NULL" and "(null)" all
        // give defaultStr, but a string that passes is returned untrimmed: " a " stays " a ".
        if (str != null && !str.trim().equalsIgnoreCase("") && !str.trim().equalsIgnoreCase("null") && !str.trim().equalsIgnoreCase("(null)"))
            return str;
        else
            return defaultStr;
    }


    /**
     * Get date
     *
     * @return current date
     */
    public static String getCurrentDate() {
        // Formatted with TrackerConfig.DATE_FORMAT in the device's default time zone and locale; a
        // new SimpleDateFormat per call means no formatter instance is shared between calls.
        SimpleDateFormat df = new SimpleDateFormat(TrackerConfig.DATE_FORMAT);
        return df.format(Calendar.getInstance().getTime());
    }

    /**
     * Check device is connected to internet or not
     *
     * @param context
     * @return if device is connected to internet it will return true else return false
     */
    public static boolean haveInternet(Context context) {

        // getActiveNetworkInfo gives null when no network is active, and an active network may
        // still not be connected; both cases return false.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return false;
        }
        return true;
    }

    public static int convertDpToPx(DisplayMetrics metrics, int valueInDp) {
        // Zero returns 0 without reading metrics; otherwise dp is scaled by metrics.density and
        // rounded to the nearest int: 16 dp at density 2.0 gives 32 px, and 15 dp at 1.5 gives
        // 22.5, rounded to 23.
        if (valueInDp == 0) return 0;

        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, metrics));
    }

    /**
     * The positive button reports true and the system Cancel button reports false, and both close
     * the dialog. Cancelable stays at its default, so a back press or an outside touch closes it
     * without calling response at all. The dialog is returned already showing.
     */
    public static AlertDialog confirmationDialog(String postiveButtonText, String title, String message, final OnResponse<Boolean> response, Context context) {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(postiveButtonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        response.serviceResponse(true);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        response.serviceResponse(false);
                        dialog.dismiss();
                    }
                })
                .show();
        return alertDialog;
    }

    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // densityDpi divided by DENSITY_DEFAULT (160) is the scale: 10 dp at 480 dpi gives 30.0.
        // Unlike convertDpToPx, the result is not rounded and comes from densityDpi, not
        // metrics.density.
        float px = dp * (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
        return px;
    }


    /**
     * check for valid email id
     *
     * @param target
     * @return
     */
    public static final boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            // Null is rejected before matching because Pattern.matcher cannot take null; the whole
            // sequence must match the platform e-mail pattern, so surrounding spaces make it fail.
            return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * Gets the icon according to file extension
     */
    public static int getDocIcon(String fileType) {
        // Lowercasing makes "PDF" and "pdf" map alike; a null fileType throws NullPointerException
        // at this switch, and any unlisted extension gets the generic document icon.
        switch (fileType.toLowerCase()) {
            case "pdf":
                return R.drawable.ic_pdfs;
            case "doc":
                return R.drawable.ic_docs;
            case "docx":
                return R.drawable.ic_docx;
            case "txt":
            case "rtf":
                return R.drawable.ic_txts;
            case "xls":
                return R.drawable.ic_xls;
            case "xlsx":
                return R.drawable.ic_xlsx;
            case "ppt":
                return R.drawable.ic_ppt;
            case "pptx":
                return R.drawable.ic_pptx;
            case "jpg":
            case "png":
                return R.drawable.ic_jpg;
            default:
                return R.drawable.ic_document_teal;
        }

    }

    /**
     * Gets the actual file type
     */
    public static String getFileType(String fileName) {
        // Takes the text after the last dot: "plan.v2.PDF" gives "PDF", with case kept, which
        // getDocIcon then lowercases. The name must contain a dot, because with none lastIndexOf
        // returns -1 and substring(-1) throws StringIndexOutOfBoundsException.
        return fileName.substring(fileName.lastIndexOf("."), fileName.length()).replace(".", "").trim();
    }

    /**
     * Returns true only when every argument is null or zero-length, and stops at the first
     * non-empty one; with no arguments it returns true. Whitespace-only strings count as non-empty
     * because TextUtils.isEmpty checks length only.
     */
    public static boolean isEmpty(String... arguments) {
        boolean response = true;
        for (String str : arguments) {
            if (!TextUtils.isEmpty(str)) {
                response = false;
                break;
            }
        }
        return response;
    }

    public static String capitalFirstLetter(String str) {
        // Null or empty input becomes ""; otherwise only the first character is uppercased and the
        // rest kept: "task list" gives "Task list".
        if (!TextUtils.isEmpty(str)) {
            str = str.substring(0, 1).toUpperCase() + str.substring(1);
        } else {
            str = "";
        }
        return str;
    }

}
