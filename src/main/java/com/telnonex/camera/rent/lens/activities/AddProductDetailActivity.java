/*
 * Screen for creating a rental listing or editing an existing one, chosen by the intent's "Action"
 * extra. In edit mode the form is filled from a passed Product. Photo paths are read from shared
 * preferences and compressed when large. Location comes from that Product or from a LocationEvent
 * posted on EventBus after MapActivity. On submit the form is checked, each photo is uploaded on
 * its own thread through Retrofit, and the comma-joined image names go to ProductPresenter, whose
 * callbacks toast, may show a rewarded ad, and leave the screen.
 */
package com.telnonex.camera.rent.lens.activities;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.telnonex.camera.rent.lens.R;
import com.telnonex.camera.rent.lens.api.ApiInterface;
import com.telnonex.camera.rent.lens.model.Product;
import com.telnonex.camera.rent.lens.presenter.ProductPresenter;
import com.telnonex.camera.rent.lens.utility.Config;
import com.telnonex.camera.rent.lens.utility.LocationEvent;
import com.telnonex.camera.rent.lens.utility.SharedPrefService;
import com.telnonex.camera.rent.lens.utility.Utility;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AddProductDetailActivity extends AppCompatActivity implements ProductPresenter.ProductPresenterListner, View.OnClickListener {

    /**
     * Intent extra key under which a Serializable Product is read in edit mode and handed on to
     * ImageActivity.
     */
    private static final String PRODUCT = "Product";
    /**
     * Intent extra key whose presence in edit mode means newly picked photos must be uploaded
     * instead of reusing the product's stored image string.
     */
    private static final String IMAGEUPLOAD = "ImageUpload";
    EditText etAdvance, etDay, etHour, etModel, etTitle, etDescription, etTerms;
    EditText etWeek, etMonth;
    Button btnSubmit, btnEditPhoto, btnEdit;
    TextView tvPickLocation;
    LinearLayout llMap, llEdit;
    RelativeLayout rlAddProduct;
    ProgressDialog dialog;
    ProductPresenter productPresenter;
    /**
     * Collects generated image names as "name.jpg," entries; the resulting string is sent as the
     * image field of add and update requests.
     */
    StringBuilder sbImage = new StringBuilder();
    private static final int REQUEST_CODE = 108;
    TextView tvLocation;
    /**
     * Kept as strings and set from the edited Product, a LocationEvent or a place result; a null
     * longitude fails validation.
     */
    String latitude, longitude;
    private SharedPrefService sharedPrefService;
    private String userId;
    private static final int PLACE_PICKER_REQUEST = 111;
    /**
     * Local file paths of the photos to upload, rebuilt by imageCompression.
     */
    ArrayList<String> arrayImageList;
    private SharedPreferences sharedPreferences;
    Product product;
    private RewardedVideoAd mRewardedVideoAd;


    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_product_detail);
        toolbar = findViewById(R.id.toolbar);
        setupToolbar("Add Post");
        init();
        initClick();
        setValues();
        imageCompression();

        sharedPrefService = SharedPrefService.getInstance();
        userId = sharedPrefService.getString("UserID");
    }

    private void setupToolbar(String title) {
        // The launching intent must carry an "Action" extra, since equals on a missing one throws
        // NullPointerException; "Edit" replaces the passed title.
        if (getIntent().getStringExtra("Action").equals("Edit"))
            ((TextView) findViewById(R.id.title)).setText("Edit Product");
        else
            ((TextView) findViewById(R.id.title)).setText(title);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

    }

    public void init() {
        arrayImageList = new ArrayList<>();
        productPresenter = new ProductPresenter(this, this);
        etAdvance = findViewById(R.id.etAdvance);
        etHour = findViewById(R.id.etHour);
        etDay = findViewById(R.id.etDay);
        etDescription = findViewById(R.id.etDescription);
        etModel = findViewById(R.id.etModel);
        etTitle = findViewById(R.id.etTitle);
        etWeek = findViewById(R.id.etWeek);
        etMonth = findViewById(R.id.etMonth);
        etTerms = findViewById(R.id.etTerms);
        tvLocation = findViewById(R.id.tvLocation);
        btnSubmit = findViewById(R.id.btnSubmit);
        btnEdit = findViewById(R.id.btnEdit);
        btnEditPhoto = findViewById(R.id.btnPhotos);
        tvPickLocation = findViewById(R.id.tvPickLocation);
        llMap = findViewById(R.id.llMap);
        rlAddProduct = findViewById(R.id.rlAddProduct);
        llEdit = findViewById(R.id.llEdit);
    }

    @Override
    public void getProductResponse(ArrayList<Product> product) {

    }

    @Override
    public void addProductResponse() {
        dialog.dismiss();
        Toast.makeText(AddProductDetailActivity.this, "Success", Toast.LENGTH_SHORT).show();

        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.loadAd(getString(R.string.rewarded_video),
                new AdRequest.Builder().build());
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
            }

            @Override
            public void onRewardedVideoAdOpened() {
            }

            @Override
            public void onRewardedVideoStarted() {
            }

            @Override
            public void onRewardedVideoAdClosed() {
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                Toast.makeText(AddProductDetailActivity.this, "Congrats you got reward", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                Toast.makeText(AddProductDetailActivity.this, "Clicked on Ad", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
            }

            @Override
            public void onRewardedVideoCompleted() {
            }
        });
        // loadAd works asynchronously, so the ad is shown only if isLoaded already reports true at
        // this point; finish runs either way.
        if(mRewardedVideoAd.isLoaded()){
            mRewardedVideoAd.show();
        }

        finish();
    }

    @Override
    public void updateProductResponse() {

        Toast.makeText(AddProductDetailActivity.this, "Success", Toast.LENGTH_SHORT).show();

        startActivity(new Intent(AddProductDetailActivity.this, MainActivity.class));


    }

    @Override
    public void bookProductResponse(String isSuccess) {

    }

    @Override
    public void shortlinkResponse(String shortLinkUrl) {

    }

    @Override
    public void noItems() {

    }


    /*
     * To compress image
     * */
    public void imageCompression() {
        // Cleared first so a repeated call does not duplicate paths.
        arrayImageList.clear();
        sharedPreferences = getSharedPreferences("RENTCAMERA", Context.MODE_PRIVATE);
        // Photos are stored as a "productSize" count plus keys productURL0 up to productURL(n-1);
        // a count of 2 reads productURL0 and productURL1, and 0 leaves the list empty.
        int productSize = sharedPreferences.getInt("productSize", 0);
        if (productSize != 0) {
            for (int i = 0; i < productSize; i++) {
                String imagePath = sharedPreferences.getString("productURL" + i, "");
                // Utility.savefile turns the stored value into the file path that the size check
                // and the compressor work on.
                String filePath = Utility.savefile(imagePath);

                // Images whose Utility.getImageSize exceeds 300.00 are replaced by the compressed
                // copy's path; smaller ones are used as they are.
                if (Utility.getImageSize(filePath) > 300.00) {
                    filePath = Utility.compressImage(filePath);
                    arrayImageList.add(filePath);
                } else {
                    arrayImageList.add(filePath);
                }
            }
        }
    }


    /*
     * To upload image
     * */
    public boolean uploadImage() {
        // An empty list returns false, so the caller sends no add or update request. Each attempt
        // sends only its own names.
        sbImage.setLength(0);
        // With two images and a timestamp T, sbImage ends as "T0.jpg,T1.jpg,", trailing comma
        // included.
        if (arrayImageList.size() != 0) {
            for (int i = 0; i < arrayImageList.size(); i++) {
                try {
                    // The loop index keeps names distinct when getTimestamp returns the same value
                    // for several images.
                    String imageName = Utility.getTimestamp() + i;
                    String imagePath = arrayImageList.get(i);
                    // uploadMultipart returns false only if its thread cannot be started; that
                    // aborts the loop and the caller sends no request.
                    if (!uploadMultipart(imageName, imagePath)) {
                        return false;
                    }
                } catch (Exception e) {
                }
            }
            // true means every upload thread was started, not that any upload finished, so the
            // product request may reach the server before the images do.
            return true;
        } else {
            return false;
        }
    }

    /**
     * Records the name in sbImage before the upload starts, so the name is sent even if the
     * background upload later fails; exceptions inside the thread are only printed.
     */
    public boolean uploadMultipart(final String imageName, final String path) {

        sbImage.append(imageName + ".jpg" + ",");

        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        uploadToServer(path, imageName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void initClick() {
        btnSubmit.setOnClickListener(this);
        llMap.setOnClickListener(this);
        rlAddProduct.setOnClickListener(this);
        btnEditPhoto.setOnClickListener(this);
        btnEdit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llMap:

                // MapActivity returns its choice through a LocationEvent handled in onEvent, not
                // through onActivityResult.
                openPlacePicker();
                break;
            case R.id.btnSubmit:
                // isValid returns false when the form is complete, so the negation means proceed.
                if (!isValid()) {
                    // Closed in addProductResponse on success, or just below when there are no
                    // photos.
                    dialog = ProgressDialog.show(AddProductDetailActivity.this, "Loading",
                            "Please wait", true);
                    if (uploadImage()) {
                        productPresenter.addProduct(userId, etTitle.getText().toString(), etModel.getText().toString(),
                                etDescription.getText().toString(), "", latitude, longitude, etHour.getText().toString(),
                                etDay.getText().toString(), etWeek.getText().toString(),
                                etMonth.getText().toString(), etAdvance.getText().toString(),
                                sbImage.toString(), etTerms.getText().toString());
                    } else {
                        dialog.dismiss();
                        Utility.showToast(rlAddProduct, AddProductDetailActivity.this, "Please add photos");
                    }
                }
                break;
            case R.id.btnEdit:
                if (!isValid()) {
                    // Without the IMAGEUPLOAD extra the product's existing image string is sent
                    // unchanged; with it, the freshly uploaded names are sent.
                    if (getIntent().getStringExtra(IMAGEUPLOAD) == null) {
                        productPresenter.updateProduct("1", etTitle.getText().toString(), etModel.getText().toString(),
                                etDescription.getText().toString(), "", latitude, longitude, etHour.getText().toString(),
                                etDay.getText().toString(), etWeek.getText().toString(),
                                etMonth.getText().toString(), etAdvance.getText().toString(),
                                product.getImage(), etTerms.getText().toString(), product.getProductID());
                    } else {
                        // When uploadImage returns false the update is skipped without any
                        // message.
                        if (uploadImage())
                            productPresenter.updateProduct("1", etTitle.getText().toString(), etModel.getText().toString(),
                                etDescription.getText().toString(), "", latitude, longitude, etHour.getText().toString(),
                                etDay.getText().toString(), etWeek.getText().toString(),
                                etMonth.getText().toString(), etAdvance.getText().toString(),
                                sbImage.toString(), etTerms.getText().toString(), product.getProductID());
                    }
                }
                break;
            case R.id.btnPhotos:
                try {
                    // Opening the picker needs both camera and storage permissions; otherwise they
                    // are requested and this tap does nothing more.
                    if (checkPermission(getApplicationContext())) {
                        Intent intent = new Intent(getApplicationContext(), ImageActivity.class);
                        // product is only assigned by setValues in "Edit" mode, so in add mode a
                        // null is passed here.
                        intent.putExtra(PRODUCT, product);
                        intent.putExtra("Action", "Edit");
                        intent.putExtra("picker", "multi");
                        startActivity(intent);
                    } else {
                        requestPermission(this);
                    }
                } catch (Exception e) {
                }
                break;


        }
    }

    private void openPlacePicker() {
        startActivity(new Intent(AddProductDetailActivity.this, MapActivity.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Only request code 1 is handled, copying a Place picker result into the coordinates
            // and address text.
            if (requestCode == 1) {
                Place place = PlacePicker.getPlace(this, data);
                latitude = String.valueOf(place.getLatLng().latitude);
                longitude = String.valueOf(place.getLatLng().longitude);
                tvPickLocation.setText(place.getAddress());
            }
        }
    }

    /**
     * Checks run top to bottom and the first empty item shows its toast and returns true; false is
     * returned only when all nine text fields are filled and a longitude is set.
     */
    public boolean isValid() {
        if (TextUtils.isEmpty(etTitle.getText().toString())) {
            Utility.showToast(rlAddProduct, AddProductDetailActivity.this, "Please enter title");
        } else if (TextUtils.isEmpty(etModel.getText().toString())) {
            Utility.showToast(rlAddProduct, AddProductDetailActivity.this, "Please enter model");
        } else if (TextUtils.isEmpty(etDescription.getText().toString())) {
            Utility.showToast(rlAddProduct, AddProductDetailActivity.this, "Please enter description");
        } else if (TextUtils.isEmpty(etHour.getText().toString())) {
            Utility.showToast(rlAddProduct, AddProductDetailActivity.this, "Please enter hour price");
        } else if (TextUtils.isEmpty(etDay.getText().toString())) {
            Utility.showToast(rlAddProduct, AddProductDetailActivity.this, "Please enter day price");
        } else if (TextUtils.isEmpty(etWeek.getText().toString())) {
            Utility.showToast(rlAddProduct, AddProductDetailActivity.this, "Please enter week price");
        } else if (TextUtils.isEmpty(etMonth.getText().toString())) {
            Utility.showToast(rlAddProduct, AddProductDetailActivity.this, "Please enter month price");
        } else if (TextUtils.isEmpty(etAdvance.getText().toString())) {
            Utility.showToast(rlAddProduct, AddProductDetailActivity.this, "Please enter security deposit");
        } else if (TextUtils.isEmpty(etTerms.getText().toString())) {
            Utility.showToast(rlAddProduct, AddProductDetailActivity.this, "Please enter terms");
        } else if (longitude == null) {
            Utility.showToast(rlAddProduct, AddProductDetailActivity.this, "Please select location");
        } else {
            return false;
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public boolean setValues() {

        // Same "Action" requirement as setupToolbar; edit mode copies the Product into the form,
        // keeps its coordinates so validation passes without picking a location, and swaps submit
        // for the edit layout.
        if (getIntent().getStringExtra("Action").equals("Edit")) {
            product = (Product) getIntent().getSerializableExtra(PRODUCT);
            etTitle.setText(product.getTitle());
            etModel.setText(product.getModel());
            etDescription.setText(product.getDescription());
            etHour.setText(product.getHPrice());
            etDay.setText(product.getDPrice());
            etWeek.setText(product.getWPrice());
            etMonth.setText(product.getMPrice());
            etAdvance.setText(product.getDeposit());

            tvPickLocation.setText(product.getAddress());
            etTerms.setText(product.getTerms());

            latitude = product.getLatitude();
            longitude = product.getLongitude();

            llEdit.setVisibility(View.VISIBLE);
            btnSubmit.setVisibility(View.GONE);

        }

        return true;
    }

    /**
     * true only when both camera and external-storage write permissions are granted.
     */
    public static boolean checkPermission(Context context) {
        int cameraPermission = ContextCompat.checkSelfPermission(context,
                Manifest.permission.CAMERA);
        int externalStoragePermission = ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);


        return cameraPermission == PackageManager.PERMISSION_GRANTED &&
                externalStoragePermission == PackageManager.PERMISSION_GRANTED;
    }

    static void requestPermission(Activity activity) {

        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, REQUEST_CODE);
    }

    /**
     * Builds a Retrofit client against Config.UPLOAD_URL on every call and posts a multipart
     * "image" part holding the file under its own name, plus imageName as plain text. enqueue is
     * asynchronous and both callbacks discard the result, so upload outcomes never reach the
     * screen.
     */
    private void uploadToServer(String filePath, String imageName) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Config.UPLOAD_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ApiInterface uploadImage = retrofit.create(ApiInterface.class);

        File file = new File(filePath);

        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("image", file.getName(), requestFile);
        // imageName is sent without the ".jpg" suffix that sbImage records for it.
        RequestBody filename = RequestBody.create(MediaType.parse("text/plain"), imageName);
        Call fileUpload = uploadImage.uploadImage(fileToUpload, filename);

        fileUpload.enqueue(new retrofit2.Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                response.toString();
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                t.getMessage();
            }
        });


    }

    /**
     * Delivered on the main thread because it updates a TextView; a LocationEvent overwrites
     * coordinates taken from the edited product.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LocationEvent event) {
        tvPickLocation.setText(event.getAddress());
        latitude = event.getLatitude();
        longitude = event.getLongitude();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs on every return to the screen, so the check prevents a second
        // registration; staying registered until onDestroy lets an event posted while MapActivity
        // is in front still arrive.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onResume.
        EventBus.getDefault().unregister(this);
    }
}
