/*
 * Stores string values in the single preferences file named by TASK_TRACKER_FILE; the other
 * constants are the keys callers pass to setSharedPrefer and getSharedPrefer. Every write uses
 * commit, which saves to disk before the method returns.
 */
package com.pelvonor.tasktrackerapp.commonutill;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceData {

    public static final String TASK_TRACKER_FILE = "task_tracker_file";
    public static final String USER_DETAIL = "login_detail";
    public static final String DASH_BOARD_DETAIL = "dash_board_detail";
    public static final String USER_LOGGED_IN = "user_logged_in";
    public static final String SEARCH_DATA = "searchData";
    public static final String USER_NAME = "user_name";
    public static final String USER_PASS = "password";



    static public void setSharedPrefer(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(TASK_TRACKER_FILE,
                Context.MODE_APPEND).edit();
        editor.putString(key, value);
        editor.commit();
    }

    static public String getSharedPrefer(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(TASK_TRACKER_FILE,
                Context.MODE_APPEND);
        // A missing key reads as "", so an unset value cannot be told apart from a stored empty
        // string.
        return (prefs.getString(key, ""));
    }

    static public void clearSharedPrefer(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(TASK_TRACKER_FILE,
                Context.MODE_APPEND).edit();
        // On commit an editor applies clear before its other edits, so every key in the file is
        // removed, including the login and user keys.
        editor.remove(TASK_TRACKER_FILE).clear().commit();
    }
}
