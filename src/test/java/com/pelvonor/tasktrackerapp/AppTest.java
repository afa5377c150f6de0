package com.pelvonor.tasktrackerapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.Window;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelvonor.tasktrackerapp.activity.MainActivity;
import com.pelvonor.tasktrackerapp.activity.SearchTaskListActivity;
import com.pelvonor.tasktrackerapp.constants.TrackerConfig;
import com.pelvonor.tasktrackerapp.datasync.LoginAsync;
import com.pelvonor.tasktrackerapp.model.UserDetailModel;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import trackerservice.TrackerService;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh web service stand-in on 127.0.0.1, with the app's AsyncTasks run
 * in place so that idling the main looper finishes every request.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected TrackerService service;

    @Before
    public void startService() throws Exception {
        service = new TrackerService(0);
        TrackerConfig.BASE_URL = service.serviceUrl();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity.userDetailModel = null;
        MainActivity.priorityHash.clear();
    }

    @After
    public void stopService() {
        service.stop();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * From here on the app's AsyncTasks wait until {@link #runInBackground} runs them on a
     * background thread, as on a device.
     */
    protected static PausedExecutorService holdInBackground() {
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        return background;
    }

    protected static void runInBackground(PausedExecutorService background) {
        for (int round = 0; round < 3; round++) {
            background.runAll();
            idle();
        }
    }

    /**
     * Signs in through the service as LoginActivity does and returns the user's details.
     */
    protected UserDetailModel signIn(String loginId, String password) throws Exception {
        String detail = new JSONArray(new LoginAsync(loginId, password, null, null).getLoginDetail()).getJSONObject(0).toString();
        MainActivity.userDetailModel = new Gson().fromJson(detail, UserDetailModel.class);
        return MainActivity.userDetailModel;
    }

    protected MainActivity openDashboard(String loginId, String password) throws Exception {
        signIn(loginId, password);
        MainActivity dashboard = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return dashboard;
    }

    /**
     * Picks a dashboard menu item and opens the screen it starts.
     */
    protected static <T extends Activity> T openFromMenu(Activity dashboard, int itemId, Class<T> screen) {
        shadowOf(dashboard).clickMenuItem(itemId);
        T activity = Robolectric.buildActivity(screen, shadowOf(dashboard).getNextStartedActivity()).setup().get();
        idle();
        return activity;
    }

    static TextView cell(View screen, int row, int column) {
        TableRow tableRow = (TableRow) ((TableLayout) screen.findViewById(R.id.tableLayout)).getChildAt(row);
        return (TextView) tableRow.getChildAt(column);
    }

    /**
     * Taps the name in a row of a dashboard's report and opens the task list it starts.
     */
    protected static SearchTaskListActivity openList(Activity dashboard, int row) {
        cell(dashboard.findViewById(R.id.container), row, 0).performClick();
        idle();
        Intent started = shadowOf(dashboard).getNextStartedActivityForResult().intent;
        SearchTaskListActivity list = Robolectric.buildActivity(SearchTaskListActivity.class, started).setup().get();
        idle();
        return list;
    }

    /**
     * The search field of the screen's options menu, as the action bar shows it.
     */
    protected static SearchView searchField(AppCompatActivity activity) {
        MenuBuilder menu = new MenuBuilder(activity);
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        return (SearchView) menu.findItem(R.id.action_search).getActionView();
    }

    /**
     * The message of the dialog shown last, or null when it has none.
     */
    protected static String latestMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : (TextView) dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }
}
