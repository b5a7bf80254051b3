/*
 * Runs sign-in in two stages on one screen. Login looks up the trimmed mobile number with the API
 * key and Firebase token. A hit stores the user's fields and opens MainActivity, while a miss
 * hides Login and shows the register block. Register checks the name and email, sends them with
 * the stored coordinates, and on success repeats the lookup to fetch the new account. Each request
 * shows a ProgressDialog in the shared dialog field, and every callback stops early once the
 * activity is destroyed.
 */
package com.telnonex.camera.rent.lens.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.iid.FirebaseInstanceId;
import com.telnonex.camera.rent.lens.R;
import com.telnonex.camera.rent.lens.api.ApiService;
import com.telnonex.camera.rent.lens.model.ServerResponse;
import com.telnonex.camera.rent.lens.utility.Constants;
import com.telnonex.camera.rent.lens.utility.SharedPrefService;
import com.telnonex.camera.rent.lens.utility.Utility;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Signs in by mobile number. An unknown number is asked for a full name and email and registered
 * first.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private LinearLayout llLogin, llRegister;
    private EditText etMobile, etFullName, etEmail;
    private Button btnLogin, btnRegister;
    /**
     * Holds the progress dialog of the latest request; each request replaces it, and its callbacks
     * dismiss whichever dialog the field then holds.
     */
    private ProgressDialog dialog;
    private SharedPrefService sharedPrefService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        sharedPrefService = SharedPrefService.getInstance();
        init();
        initClick();
        setupToolbar("Login");
    }

    private void setupToolbar(String title) {
        ((TextView) findViewById(R.id.title)).setText(title);
        setSupportActionBar(toolbar);
    }

    public void init() {
        toolbar = findViewById(R.id.toolbar);
        llLogin = findViewById(R.id.llLogin);
        llRegister = findViewById(R.id.llRegister);
        etMobile = findViewById(R.id.etMobile);
        etFullName = findViewById(R.id.etFullName);
        etEmail = findViewById(R.id.etEmail);
        btnLogin = findViewById(R.id.btnLogin);
        btnRegister = findViewById(R.id.btnRegister);
    }

    public void initClick() {
        btnLogin.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The number is checked first for both buttons, so Register with an empty number reports
        // the number before the name or email are checked.
        String mobileNumber = etMobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobileNumber)) {
            Utility.showToast(llLogin, this, "Please enter mobile number");
            return;
        }
        switch (view.getId()) {
            case R.id.btnLogin:
                getUserDetails(mobileNumber);
                break;
            case R.id.btnRegister:
                if (TextUtils.isEmpty(etFullName.getText().toString().trim())) {
                    Utility.showToast(llLogin, this, "Please enter full name");
                } else if (TextUtils.isEmpty(etEmail.getText().toString().trim())) {
                    Utility.showToast(llLogin, this, "Please enter email");
                } else {
                    register(mobileNumber);
                }
                break;
        }
    }

    private void getUserDetails(final String mobileNumber) {
        dialog = ProgressDialog.show(this, getString(R.string.loading), getString(R.string.please_wait), true);
        // FirebaseInstanceId.getToken() returns null while no token has been generated yet; the
        // value is sent as it is.
        ApiService.getInstance().getUserDetails(mobileNumber, getString(R.string.apikey), FirebaseInstanceId.getInstance().getToken())
                .enqueue(new Callback<ServerResponse<List<HashMap<String, String>>>>() {
                    @Override
                    public void onResponse(@NonNull Call<ServerResponse<List<HashMap<String, String>>>> call, @NonNull Response<ServerResponse<List<HashMap<String, String>>>> response) {
                        // The answer can arrive after the screen has been destroyed; returning
                        // here keeps the dialog and views of a dead activity untouched.
                        if (isDestroyed()) return;
                        dialog.dismiss();
                        ServerResponse<List<HashMap<String, String>>> serverResponse = response.body();
                        // Success needs a body, the code "200" and at least one result, and only
                        // the first result is used; any other code or an empty list counts as an
                        // unknown number.
                        if (serverResponse != null && "200".equals(serverResponse.getCode())
                                && serverResponse.getResults() != null && !serverResponse.getResults().isEmpty()) {
                            signIn(serverResponse.getResults().get(0));
                        } else {
                            // An unknown number has to register before it can sign in.
                            btnLogin.setVisibility(View.GONE);
                            llRegister.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ServerResponse<List<HashMap<String, String>>>> call, @NonNull Throwable t) {
                        if (isDestroyed()) return;
                        dialog.dismiss();
                        // A transport failure is not treated as an unknown number, so the register
                        // block stays hidden and the user can retry Login.
                        Utility.showToast(llLogin, LoginActivity.this, "Please try again");
                    }
                });
    }

    private void register(final String mobileNumber) {
        dialog = ProgressDialog.show(this, getString(R.string.loading), getString(R.string.please_wait), true);
        // The coordinates come from SharedPrefService; if none have been stored, both default to 0
        // and go out as "0.0".
        ApiService.getInstance().register(etEmail.getText().toString().trim(), mobileNumber, etFullName.getText().toString().trim(),
                String.valueOf(sharedPrefService.getFloat(Constants.LATITUDE, 0)), String.valueOf(sharedPrefService.getFloat(Constants.LONGITUDE, 0)),
                FirebaseInstanceId.getInstance().getToken()).enqueue(new Callback<ServerResponse<Object>>() {
            @Override
            public void onResponse(@NonNull Call<ServerResponse<Object>> call, @NonNull Response<ServerResponse<Object>> response) {
                if (isDestroyed()) return;
                dialog.dismiss();
                // The new user's id comes from getUserDetails, so sign in through it.
                if (response.body() != null && "200".equals(response.body().getCode())) {
                    // This lookup shows its own progress dialog; the one from register was
                    // dismissed above.
                    getUserDetails(mobileNumber);
                } else {
                    Utility.showToast(llLogin, LoginActivity.this, "Registration failed");
                }
            }

            @Override
            public void onFailure(@NonNull Call<ServerResponse<Object>> call, @NonNull Throwable t) {
                if (isDestroyed()) return;
                dialog.dismiss();
                Utility.showToast(llLogin, LoginActivity.this, "Registration failed");
            }
        });
    }

    /**
     * Copies four fields from the result map into preferences under the same keys the map uses; a
     * key missing from the map passes null to setString.
     */
    private void signIn(HashMap<String, String> user) {
        sharedPrefService.setString(Constants.USER_ID, user.get(Constants.USER_ID));
        sharedPrefService.setString(Constants.EMAIL_ID, user.get(Constants.EMAIL_ID));
        sharedPrefService.setString(Constants.FULL_NAME, user.get(Constants.FULL_NAME));
        sharedPrefService.setString(Constants.MOBILE_NUMBER, user.get(Constants.MOBILE_NUMBER));
        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
        intent.putExtra("book", "N");
        startActivity(intent);
        // Finishing means going back from MainActivity does not return to this screen.
        finish();
    }
}
