/*
 * Shows Rental records in the row_rent layout also used by BookingAdapter, filling transaction ID,
 * product ID, title, transaction date and the first product image. Tapping a row opens
 * ProductDetailActivity for that product. The holder looks up only the text and picture views, so
 * this adapter never changes the near-by or phone icons that BookingAdapter finds in the same
 * layout.
 */
package com.telnonex.camera.rent.lens.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telnonex.camera.rent.lens.R;
import com.telnonex.camera.rent.lens.activities.ProductDetailActivity;
import com.telnonex.camera.rent.lens.model.Rental;
import com.telnonex.camera.rent.lens.utility.Config;

import java.util.List;

public class RentalAdapter extends RecyclerView.Adapter<RentalAdapter.ViewHolder> {

    private final Context context;
    private List<Rental> rentals;

    public RentalAdapter(Context context, List<Rental> rentals) {
        this.context = context;
        this.rentals = rentals;
    }

    @NonNull
    @Override
    public RentalAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_rent, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RentalAdapter.ViewHolder holder, int position) {
        final Rental rental = rentals.get(position);

        // Both IDs render with a leading hash, e.g. transaction 17 reads "#17", and the date gets
        // a "Tx. Date" prefix.
        holder.transactionId.setText(String.format("#%s", rental.getTransactionID()));
        holder.itemId.setText(String.format("#%s", rental.getProductID()));
        holder.name.setText(rental.getTitle());
        holder.txDate.setText(String.format("Tx. Date %s", rental.getTxDate()));
        // Only the first comma-separated image path is loaded, with a half-size thumbnail while
        // the full image arrives.
        Glide.with(context).load(Config.IMAGE_URL+rental.getImage().split(",")[0]).thumbnail(0.5f).into(holder.pic);

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ProductDetailActivity.class);
                // rental is final, so the tap opens the item bound here rather than whatever later
                // sits at this position.
                intent.putExtra("productID",rental.getProductID());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null rental list counts as empty.
        return rentals != null ? rentals.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View container;
        TextView itemId;
        TextView transactionId;
        TextView name;
        TextView txDate;
        ImageView pic;

        ViewHolder(View itemView) {
            super(itemView);
            // container is the root view, so the whole row is the tap target.
            container = itemView;
            itemId = itemView.findViewById(R.id.id);
            transactionId = itemView.findViewById(R.id.transactionId);
            name = itemView.findViewById(R.id.name);
            txDate = itemView.findViewById(R.id.txDate);
            pic = itemView.findViewById(R.id.pic);
        }
    }
}
