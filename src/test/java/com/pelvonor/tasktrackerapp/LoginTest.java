package com.pelvonor.tasktrackerapp;

import android.content.Intent;
import android.widget.EditText;

import com.pelvonor.tasktrackerapp.activity.LoginActivity;
import com.pelvonor.tasktrackerapp.activity.MainActivity;
import com.pelvonor.tasktrackerapp.commonutill.SharedPreferenceData;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    private LoginActivity signInWith(String userId, String password) {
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
        assertEquals("true", SharedPreferenceData.getSharedPrefer(activity, SharedPreferenceData.USER_LOGGED_IN));
        assertTrue(SharedPreferenceData.getSharedPrefer(activity, SharedPreferenceData.USER_DETAIL).contains("\"UserType\":\"J\""));
    }

    @Test
    public void wrongPasswordOrEmptyFieldShowsMessage() {
        LoginActivity activity = signInWith("officer", "wrong");
        assertEquals("Invalid User ID or Password", latestMessage());
        assertNull(shadowOf(activity).getNextStartedActivity());
        signInWith("officer", "");
        assertEquals("Please enter User ID and Password", latestMessage());
    }

    @Test
    public void unreachableServiceShowsMessage() {
        service.stop();
        signInWith("officer", "officer123");
        assertEquals("Unable to reach the server, please try again.", latestMessage());
    }

    @Test
    public void signedInUserGoesStraightToDashboard() {
        LoginActivity first = signInWith("admin", "admin123");
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
