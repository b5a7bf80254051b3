/*
 * Shows a rental's amount, deposit and their sum in a custom dialog, with a name and OK, call and
 * message buttons. The constructor only stores inputs and resolves the currency symbol; views are
 * found and filled in onCreate. Each button forwards to the supplied listener. The dialog never
 * dismisses itself.
 */
package com.telnonex.camera.rent.lens.model;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnonex.camera.rent.lens.R;

public class ShowDialog extends Dialog {
    public ShowDialogClickListener listener;
    public ImageView ivCancel;
    Context context;
    String amount, deposit, mobileNumber, name;
    TextView tvRenterDetail, tvAmount, tvDeposit, tvTotal;
    Button btnCall, btnWhatsUp;
    private final String rupeeSymbol;

    public ShowDialog(Context context, String amount, String deposit, String mobileNumber, String name, ShowDialogClickListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.amount = amount;
        this.deposit = deposit;
        this.mobileNumber = mobileNumber;
        this.name = name;
        // Read once here, so the resources must be reachable from the context at construction
        // time.
        rupeeSymbol = context.getResources().getString(R.string.rupee_symbol);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_show);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        tvRenterDetail = findViewById(R.id.tvRenterDetail);
        btnCall = findViewById(R.id.btnCall);
        btnWhatsUp = findViewById(R.id.btnWhatsUp);
        tvRenterDetail.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/panda.ttf"));

        tvAmount = findViewById(R.id.tvAmount);
        tvDeposit = findViewById(R.id.tvDeposit);
        tvTotal = findViewById(R.id.tvTotal);
        tvAmount.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/panda.ttf"));

        tvRenterDetail.setText(name);
        tvDeposit.setText(rupeeSymbol+deposit);
        // Both strings must parse as int or this throws NumberFormatException, before any click
        // handler is attached. For example, amount "1500" and deposit "500" show 2000, while
        // "1500.50" fails.
        tvTotal.setText(rupeeSymbol+ String.valueOf(Integer.parseInt(amount)+Integer.parseInt(deposit)));
        tvAmount.setText(rupeeSymbol+amount);

        findViewById(R.id.btnOK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSubmit();
            }
        });
        findViewById(R.id.btnCall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the number given to the constructor; the listener must be non-null.
                listener.onCall(mobileNumber);
            }
        });
        findViewById(R.id.btnWhatsUp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMessage();
            }
        });


    }

    public interface ShowDialogClickListener {
        void onSubmit();

        void onCall(String mobile);

        void onMessage();

        void onCancel();
    }
}
