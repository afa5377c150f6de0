/*
 * Covers sign-in, the remembered session, password change and sign-out against the service that
 * AppTest provides. Most tests go through signInWith, which builds a fresh LoginActivity, fills
 * both fields, clicks login and runs idle(). Results are read from the next started activity, the
 * latest message, MainActivity.userDetailModel and SharedPreferenceData. Because stored
 * preferences carry over within a test, a LoginActivity built after a sign-in sees what that
 * sign-in saved.
 */
package com.pelvonor.tasktrackerapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.pelvonor.tasktrackerapp.activity.LoginActivity;
import com.pelvonor.tasktrackerapp.activity.MainActivity;
import com.pelvonor.tasktrackerapp.commonutill.SharedPreferenceData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    private LoginActivity signInWith(String userId, String password) {
        // Each call builds a new activity, so repeated sign-ins in one test never reuse a screen;
        // the one returned is checked for what it started and whether it finished.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edtUserId)).setText(userId);
        ((EditText) activity.findViewById(R.id.edtPassword)).setText(password);
        activity.findViewById(R.id.btnLogin).performClick();
        idle();
        return activity;
    }

    @Test
    public void rightPasswordOpensDashboardAndKeepsUser() {
        LoginActivity activity = signInWith("officer", "officer123");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals("Chen Wei", MainActivity.userDetailModel.getUserName());
        // The logged-in flag is stored as the string "true", and the user detail as JSON that
        // holds this officer's UserType of "J".
        assertEquals("true", SharedPreferenceData.getSharedPrefer(activity, SharedPreferenceData.USER_LOGGED_IN));
        assertTrue(SharedPreferenceData.getSharedPrefer(activity, SharedPreferenceData.USER_DETAIL).contains("\"UserType\":\"J\""));
    }

    @Test
    public void wrongPasswordOrEmptyFieldShowsMessage() {
        LoginActivity activity = signInWith("officer", "wrong");
        assertEquals("Invalid User ID or Password", latestMessage());
        // A rejected sign-in must start no activity at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // An empty password gives a different message from a wrong one.
        signInWith("officer", "");
        assertEquals("Please enter User ID and Password", latestMessage());
    }

    @Test
    public void unreachableServiceShowsMessage() {
        // The service is stopped before signing in, so the request cannot connect; the screen must
        // show a message rather than fail.
        service.stop();
        signInWith("officer", "officer123");
        assertEquals("Unable to reach the server, please try again.", latestMessage());
    }

    @Test
    public void signedInUserGoesStraightToDashboard() {
        signInWith("admin", "admin123");
        // This screen is built after a successful sign-in, and with no input it must forward to
        // the dashboard and finish.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void changedPasswordSignsInAndOldOneDoesNot() throws Exception {
        MainActivity dashboard = openDashboard("officer", "officer123");
        shadowOf(dashboard).clickMenuItem(R.id.action_change_password);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming with both password fields empty must give the validation message.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Please enter the old and the new password", latestMessage());

        // The menu is used again, and the latest dialog is looked up afresh for the second
        // attempt.
        shadowOf(dashboard).clickMenuItem(R.id.action_change_password);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtOldPassword)).setText("officer123");
        ((EditText) dialog.findViewById(R.id.edtNewPassword)).setText("new-secret");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Password changed successfully", latestMessage());
        // The old password now fails and the new one opens the dashboard, which shows the service
        // kept the change.
        signInWith("officer", "officer123");
        assertEquals("Invalid User ID or Password", latestMessage());
        LoginActivity activity = signInWith("officer", "new-secret");
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signOutForgetsUserAndReturnsToSignIn() {
        signInWith("admin", "admin123");
        // The dashboard is built directly, relying on the user data that the sign-in just stored.
        MainActivity dashboard = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        shadowOf(dashboard).clickMenuItem(R.id.action_sign_out);
        assertEquals(LoginActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        assertTrue(dashboard.isFinishing());
        assertNull(MainActivity.userDetailModel);
        // After sign-out the logged-in flag reads as "" rather than "true".
        assertEquals("", SharedPreferenceData.getSharedPrefer(dashboard, SharedPreferenceData.USER_LOGGED_IN));
        // Earlier starts are cleared, so the null below reflects only the new LoginActivity, which
        // must stay on the sign-in form.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
