package com.pelvonor.tasktrackerapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.pelvonor.tasktrackerapp.R;
import com.pelvonor.tasktrackerapp.commonutill.CommonFunctions;
import com.pelvonor.tasktrackerapp.commonutill.SharedPreferenceData;
import com.pelvonor.tasktrackerapp.constants.OnResponse;
import com.pelvonor.tasktrackerapp.datasync.LoginAsync;
import com.pelvonor.tasktrackerapp.model.UserDetailModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher: signs the user in, or goes straight to the dashboard when already signed in.
 */
public class LoginActivity extends AppCompatActivity {

    EditText edtUserId, edtPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SharedPreferenceData.getSharedPrefer(this, SharedPreferenceData.USER_LOGGED_IN).equals("true")) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_login);
        edtUserId = findViewById(R.id.edtUserId);
        edtPassword = findViewById(R.id.edtPassword);
        findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    public void login() {
        String userId = edtUserId.getText().toString().trim();
        String password = edtPassword.getText().toString();
        if (userId.equals("") || password.equals("")) {
            CommonFunctions.showMessage("Please enter User ID and Password", this);
        } else if (!CommonFunctions.haveInternet(this)) {
            CommonFunctions.showNoInternetMessage(getString(R.string.internet_message), this);
        } else {
            new LoginAsync(userId, password, this, new OnResponse<String>() {
                @Override
                public void serviceResponse(String response) {
                    try {
                        JSONObject user = new JSONArray(response).getJSONObject(0);
                        if (user.has("result")) {
                            CommonFunctions.parseResult(response, LoginActivity.this);
                            return;
                        }
                        SharedPreferenceData.setSharedPrefer(LoginActivity.this, SharedPreferenceData.USER_DETAIL, user.toString());
                        SharedPreferenceData.setSharedPrefer(LoginActivity.this, SharedPreferenceData.USER_LOGGED_IN, "true");
                        MainActivity.userDetailModel = new Gson().fromJson(user.toString(), UserDetailModel.class);
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        finish();
                    } catch (JSONException e) {
                        CommonFunctions.showMessage(getString(R.string.server_error), LoginActivity.this);
                    }
                }
            }).execute("");
        }
    }
}
