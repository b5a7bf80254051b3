/*
 * Shows a list of strings in a RecyclerView, one grid_layout item per string, with the string
 * placed in the item's textview. Each holder looks up its text view once when created, so binding
 * a reused holder only swaps the text.
 */
package com.telnonex.camera.rent.lens.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnonex.camera.rent.lens.R;

import java.util.List;

public class RentalAmountAdapter extends RecyclerView.Adapter<RentalAmountAdapter.ViewHolder> {

    private List<String> rentals;
    private final Context context;

    public RentalAmountAdapter(List<String> rentals, Context context) {
        this.context = context;
        this.rentals = rentals;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches item views itself, while passing the
        // parent still lets the inflated layout params apply.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.grid_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        String rental = rentals.get(position);
        holder.tvTextView.setText(rental);

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so RecyclerView never calls onBindViewHolder, which
        // reads the list without a null check.
        return rentals != null ? rentals.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        View container;
        TextView tvTextView;

        ViewHolder(View itemView) {
            super(itemView);
            container = itemView;
            tvTextView = itemView.findViewById(R.id.textview);
        }
    }
}
