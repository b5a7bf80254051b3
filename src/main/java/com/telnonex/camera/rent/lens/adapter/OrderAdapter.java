/*
 * Shows each Order in a row_order row with its product, amounts, renter and user details. It
 * forwards the row's three icon taps to an OrderAdapterListener set through setListener after
 * construction. The adapter starts no activities itself; the host decides what a phone or near-by
 * tap does. Phone numbers reach the host as long values and the product ID as a string.
 */
package com.telnonex.camera.rent.lens.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telnonex.camera.rent.lens.R;
import com.telnonex.camera.rent.lens.model.Order;
import com.telnonex.camera.rent.lens.utility.Config;

import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ViewHolder> {

    private final Context context;
    private final List<Order> orders;
    /**
     * Set after construction. The click handlers call it without a null check, so setListener has
     * to run before any row is tapped.
     */
    private OrderAdapterListener listener;


    public OrderAdapter(Context context, List<Order> orders) {
        this.context = context;
        this.orders = orders;
    }

    public void setListener(OrderAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_order, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Order order = orders.get(position);
        // Three lines in one TextView, e.g. product "Lens" with amount 500 and deposit 2000 reads
        // "Lens", "Amount : ₹500", "Deposit : ₹2000".
        holder.itemName.setText(order.getProductName()+"\nAmount : ₹"+order.getAmount()+"\nDeposit : ₹"+order.getDeposit());
        // A heading line comes first, then the name and the ID on one line, separated by two
        // spaces and a hash.
        holder.renterNameID.setText("Renter\n"+ order.getRenterName()+"  #"+ order.getRenterID());
        holder.userNameID.setText("User\n"+order.getUserName()+"  #"+order.getUserID());
        holder.itemID.setText("#"+ order.getProductID());
        holder.transactionID.setText("#"+ order.getTransactionID());
        // Only the text before the first comma of the image field is appended to Config.IMAGE_URL.
        Glide.with(context).load(Config.IMAGE_URL+order.getProductImage().split(",")[0]).thumbnail(0.5f).into(holder.itemPic);

        holder.renterPhoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onRenterPhoneClick(order.getRenterNumber());
            }
        });

        holder.userPhoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onUserPhoneClick(order.getUserNumber());
            }
        });

        holder.nearbyRenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The product ID is turned into text before it reaches the listener, while the
                // phone taps pass raw numeric values.
                listener.nearByRenter(String.valueOf(order.getProductID()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null order list counts as empty.
        return orders == null ? 0 : orders.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView itemName,itemID, userNameID, renterNameID,  transactionID;
        ImageView renterPhoneButton,userPhoneButton, itemPic,nearbyRenter;

        ViewHolder(View itemView) {
            super(itemView);
            itemName = itemView.findViewById(R.id.itemName);
            itemID = itemView.findViewById(R.id.itemID);
            userNameID = itemView.findViewById(R.id.userNameID);
            renterNameID = itemView.findViewById(R.id.renterNameID);
            renterPhoneButton = itemView.findViewById(R.id.renterPhoneButton);
            userPhoneButton = itemView.findViewById(R.id.userPhoneButton);
            itemPic = itemView.findViewById(R.id.itemPic);
            transactionID = itemView.findViewById(R.id.transactionID);
            nearbyRenter = itemView.findViewById(R.id.nearbyRenter);
        }
    }

    /**
     * Each callback is invoked from a click handler, so it runs on the main thread.
     */
    public interface OrderAdapterListener {
        void onRenterPhoneClick(long renterNumber);
        void onUserPhoneClick(long userNumber);
        void nearByRenter(String ProductID);
    }
}
