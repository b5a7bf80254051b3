/*
 * Shows the orders for one day, starting with today, and lets the user pick another day from the
 * menu's calendar item. The shared calendar field holds the chosen day: getOrders formats it with
 * Constants.DATE_FORMATTER for the request, and setMenuOrderDate shows it with Constants.SDF as
 * the first menu item's title. A successful reply builds a fresh OrderAdapter whose callbacks open
 * the dialer or NearByRenterActivity. Any other reply, or a failed request, hides the list.
 */
package com.telnonex.camera.rent.lens.activities;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnonex.camera.rent.lens.R;
import com.telnonex.camera.rent.lens.adapter.OrderAdapter;
import com.telnonex.camera.rent.lens.api.ApiService;
import com.telnonex.camera.rent.lens.model.Order;
import com.telnonex.camera.rent.lens.model.ServerResponse;
import com.telnonex.camera.rent.lens.utility.Constants;

import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrdersActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private List<Order> orders;
    private OrderAdapter adapter;
    /**
     * The selected day; the date picker writes to it, and both the request and the menu title read
     * from it.
     */
    private Calendar calendar;

    /**
     * Null until onCreateOptionsMenu runs, so setMenuOrderDate checks for null before using it.
     */
    private Menu menu;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orders);

        initReferences();
        setupToolbar("All Orders");

        calendar = Calendar.getInstance();
        String latestDate =  Constants.DATE_FORMATTER.format(calendar.getTime());

        getOrders(latestDate);

    }

    private void initReferences() {
        recyclerView = findViewById(R.id.recyclerView);
        toolbar = findViewById(R.id.toolbar);
    }

    private void setupToolbar(String title) {
        TextView tvTitle = findViewById(R.id.title);
        tvTitle.setText(title);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void getOrders(String createdAt) {
        // The title is updated before the request is sent, so the new date shows even when the
        // request later fails.
        setMenuOrderDate();

        Call<ServerResponse<List<Order>>> call = ApiService.getInstance().getLatestOrders(createdAt);

        call.enqueue(new Callback<ServerResponse<List<Order>>>() {
            @Override
            public void onResponse(Call<ServerResponse<List<Order>>> call, Response<ServerResponse<List<Order>>> response) {
                // OkHttp sets cacheResponse when the reply came from its cache and networkResponse
                // when the network was used; a cached reply that was revalidated over the network
                // sets both, so both toasts can show.
                if (response.raw().cacheResponse() != null) {
                    Toast.makeText(OrdersActivity.this, "From Cache", Toast.LENGTH_SHORT).show();
                }

                if (response.raw().networkResponse() != null) {
                    Toast.makeText(OrdersActivity.this, "From Network", Toast.LENGTH_SHORT).show();
                }

                ServerResponse<List<Order>> serverResponse = response.body();

                // The code is compared as the string "200". Any other value, or a refused request
                // with no body, hides the list instead of showing an empty one.
                if (serverResponse != null && serverResponse.getCode().equals("200")) {

                    setupRecyclerView(serverResponse, createdAt);
                    return;
                }

                recyclerView.setVisibility(View.INVISIBLE);

            }

            @Override
            public void onFailure(Call<ServerResponse<List<Order>>> call, Throwable t) {
                t.printStackTrace();

                // A failed request also hides the list left over from the previous date.
                recyclerView.setVisibility(View.INVISIBLE);
            }
        });
    }

    private void setupRecyclerView(ServerResponse<List<Order>> serverResponse, String createdAt) {

        recyclerView.setVisibility(View.VISIBLE);
        // A new layout manager and adapter are made on each successful load, replacing the
        // previous day's list.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        orders = serverResponse.getResults();
        adapter = new OrderAdapter(this, orders);
        adapter.setListener(new OrderAdapter.OrderAdapterListener() {
            @Override
            public void onUserPhoneClick(long userPhone) {
                String phoneNumber = String.valueOf(userPhone);
                // Only the last ten digits are dialled, so 911234567890 becomes tel:1234567890;
                // the number needs at least ten digits for substring to work.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber.substring(phoneNumber.length() - 10))));
            }

            @Override
            public void onRenterPhoneClick(long renterPhone) {
                String phoneNumber = String.valueOf(renterPhone);
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber.substring(phoneNumber.length() - 10))));
            }

            @Override
            public void nearByRenter(String productId) {
                // Passes on this screen's own Latitude and Longitude extras, and the product id as
                // ProductID, which NearByRenterActivity requires.
                startActivity(new Intent(OrdersActivity.this, NearByRenterActivity.class).putExtra("Latitude", getIntent().getStringExtra("Latitude")).putExtra("Longitude", getIntent().getStringExtra("Longitude")).putExtra("ProductID", productId));
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void showDatePickerDialog() {
        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // The picker's month is zero-based, like Calendar's, so it is set directly; the
                // time of day already in calendar is kept.
                calendar.set(year, month, day);
                String latestDate =  Constants.DATE_FORMATTER.format(calendar.getTime());
                getOrders(latestDate);
            }
        };
        // The dialog opens on the day already chosen, not always on today.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_order, menu);
        this.menu = menu;
        // The title is set here as well because getOrders may have run before the menu existed.
        setMenuOrderDate();
        return true;
    }

    private void setMenuOrderDate() {

        if (menu != null) {
            // Assumes the date title belongs to the first item in menu_order.
            menu.getItem(0).setTitle(Constants.SDF.format(calendar.getTime()));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.calendar:
                showDatePickerDialog();
                return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }
}
