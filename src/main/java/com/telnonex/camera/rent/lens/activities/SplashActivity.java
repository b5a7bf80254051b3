/*
 * Shows the app's version name and asks the server whether the installed build must be upgraded. A
 * result of exactly "N" routes to the main screen when a user id is stored, or to login when none
 * is stored. Any other answer, including a missing body, shows an upgrade dialog whose two buttons
 * both close the activity. With no connection or a failed call, only a toast is shown and the
 * splash stays open.
 */
package com.telnonex.camera.rent.lens.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.telnonex.camera.rent.lens.R;
import com.telnonex.camera.rent.lens.api.ApiService;
import com.telnonex.camera.rent.lens.model.ServerResponse;
import com.telnonex.camera.rent.lens.utility.SharedPrefService;
import com.telnonex.camera.rent.lens.utility.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {
    public static final String TAG = SplashActivity.class.getSimpleName();
    private SharedPrefService sharedPrefService;
    TextView tvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        tvVersion = findViewById(R.id.tvVersion);
        sharedPrefService = SharedPrefService.getInstance();


        checkVersion();

        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = packageInfo.versionName;
            // The label is the package's versionName prefixed with "v"; a lookup failure only
            // prints the exception.
            tvVersion.setText("v" + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void checkVersion() {
        if (Util.isConnected()) {
            String userId = sharedPrefService.getString("UserID");
            ApiService.getInstance().shouldUpgrade(40,userId).enqueue(new Callback<ServerResponse<String>>() {
                @Override
                public void onResponse(@NonNull Call<ServerResponse<String>> call, @NonNull Response<ServerResponse<String>> response) {
                    // The callback can arrive after the activity is destroyed; returning early
                    // avoids showing dialogs or starting screens then.
                    if (isDestroyed()) return;
                    // Only the exact string "N" lets startup continue; a null body, null results
                    // or any other value leads to the upgrade prompt.
                    if (response.body() != null && response.body().getResults() != null && response.body().getResults().equals("N")) {
                        isLoggedIn();
                    } else {
                        showAlertDialog();
                    }
                }

                @Override
                public void onFailure(Call<ServerResponse<String>> call, Throwable t) {
                    if (isDestroyed()) return;
                    Toast.makeText(SplashActivity.this, "please reopen the application", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(this, "Please check internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void showAlertDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Upgrade Application")
                .setMessage("Please upgrade to latest version & enjoy rentCamera!!")
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Util.openPlayStorePage(SplashActivity.this,"com.telnonex.camera.rent.lens");
                        finish();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).show();
    }

    private void isLoggedIn() {
        String userId = SharedPrefService.getInstance().getString("UserID");
        // Any non-null id, even an empty one, opens the main screen with the "book" extra set to
        // "N"; only a null id goes to login.
        if (userId != null) {
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            intent.putExtra("book", "N");
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
