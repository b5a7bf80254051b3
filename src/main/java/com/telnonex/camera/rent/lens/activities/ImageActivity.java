/*
 * Opens the system image picker as soon as the activity is created. It stores the picked URIs as
 * numbered entries in the preferences named by Constants.PACKAGENAME, then starts
 * AddProductDetailActivity with the caller's Action and Product extras. A cancel or an empty
 * result just finishes the activity.
 */
package com.telnonex.camera.rent.lens.activities;

import android.content.ClipData;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.telnonex.camera.rent.lens.R;
import com.telnonex.camera.rent.lens.utility.Constants;

import java.util.ArrayList;

/**
 * Picks the product's photos with the system picker and hands them to AddProductDetailActivity
 * through the "RENTCAMERA" preferences.
 */
public class ImageActivity extends AppCompatActivity {

    /**
     * Request code checked in onActivityResult; a result with any other code yields no images and
     * finishes the activity.
     */
    public static final int PICK_IMAGES = 109;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        toolbar = findViewById(R.id.toolbar);
        setupToolbar("Photos");
        // After a recreation the picker is already open.
        if (savedInstanceState == null) {
            openPicker();
        }
    }

    private void setupToolbar(String title) {
        ((TextView) findViewById(R.id.title)).setText(title);
        setSupportActionBar(toolbar);
    }

    private void openPicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Only the value "multi" allows several images; a missing or different extra allows one.
        if ("multi".equals(getIntent().getStringExtra(Constants.PICKER))) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        startActivityForResult(intent, PICK_IMAGES);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> images = new ArrayList<>();
        // A cancelled result or a missing Intent leaves the list empty.
        if (requestCode == PICK_IMAGES && resultCode == RESULT_OK && data != null) {
            // Several images come as ClipData, a single one as the data URI.
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    images.add(clipData.getItemAt(i).getUri().toString());
                }
            } else if (data.getData() != null) {
                images.add(data.getData().toString());
            }
        }
        if (images.isEmpty()) {
            finish();
            return;
        }

        // The count goes under PRODUCT_SIZE and each URI under PRODUCT_URL plus its index, so
        // three images fill indexes 0 to 2; readers must stop at the count, because keys from an
        // earlier, longer pick stay in place.
        SharedPreferences.Editor editor = getSharedPreferences(Constants.PACKAGENAME, MODE_PRIVATE).edit();
        editor.putInt(Constants.PRODUCT_SIZE, images.size());
        for (int i = 0; i < images.size(); i++) {
            editor.putString(Constants.PRODUCT_URL + i, images.get(i));
        }
        // apply() updates the in-memory preferences at once, so the next activity reads them even
        // before the disk write ends.
        editor.apply();

        String action = getIntent().getStringExtra("Action");
        Intent intent = new Intent(this, AddProductDetailActivity.class);
        intent.putExtra("Action", action);
        intent.putExtra("Product", getIntent().getSerializableExtra("Product"));
        // Only an Edit run adds ImageUpload "Y"; an Add run sends no such extra.
        if ("Edit".equals(action)) {
            intent.putExtra("ImageUpload", "Y");
        }
        startActivity(intent);
        // Finishing here keeps this picker host off the back stack, so going back from the detail
        // screen does not reopen it.
        finish();
    }
}
