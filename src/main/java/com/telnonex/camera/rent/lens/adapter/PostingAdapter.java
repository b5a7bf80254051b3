/*
 * Binds Product postings into row_product rows with ID, title, description and first image, and
 * opens ProductDetailActivity when a row is tapped. Unlike the other adapters here that open that
 * screen, this one also sends a Type extra of "View" along with the productID.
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
import com.telnonex.camera.rent.lens.model.Product;
import com.telnonex.camera.rent.lens.utility.Config;

import java.util.List;

public class PostingAdapter extends RecyclerView.Adapter<PostingAdapter.ViewHolder> {

    private final Context context;
    private List<Product> postings;

    public PostingAdapter(Context context, List<Product> postings) {
        this.context = context;
        this.postings = postings;
    }

    @NonNull
    @Override
    public PostingAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_product, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PostingAdapter.ViewHolder holder, int position) {
        final Product product = postings.get(position);

        // The ID shows with a leading hash, e.g. product 42 reads "#42".
        holder.id.setText(String.format("#%s", product.getProductID()));
        holder.name.setText(product.getTitle());
        holder.description.setText(product.getDescription());
        // Only the text before the first comma of the image field is appended to Config.IMAGE_URL,
        // with a half-size thumbnail while loading.
        Glide.with(context).load(Config.IMAGE_URL+product.getImage().split(",")[0]).thumbnail(0.5f).into(holder.pic);
        // container is the holder's root view, so the whole row is the tap target.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra("Type","View");
                // product is final, so the tap opens the item bound here, not whatever later sits
                // at this position.
                intent.putExtra("productID",product.getProductID());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return postings != null ? postings.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View container;
        TextView id;
        TextView name;
        TextView description;
        ImageView pic;

        ViewHolder(View itemView) {
            super(itemView);
            container = itemView;
            id = itemView.findViewById(R.id.id);
            name = itemView.findViewById(R.id.name);
            description = itemView.findViewById(R.id.description);
            pic = itemView.findViewById(R.id.pic);
        }
    }
}
