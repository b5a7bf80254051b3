/*
 * Lists nearby products in list_row_related_item rows and labels the row whose ID equals the
 * constructor's productID "You Booked", marking the others "Nearby". The same productID also picks
 * each row's action. The value "N" shows a Book button that passes the product ID to
 * openProductDetails. Any other value shows a phone icon that passes the product's mobile number
 * to onCall. The listener is supplied through setListener after construction, and each bind loads
 * the product's first image with Glide, clearing the view if that fails.
 */
package com.telnonex.camera.rent.lens.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telnonex.camera.rent.lens.R;
import com.telnonex.camera.rent.lens.model.Product;
import com.telnonex.camera.rent.lens.utility.Config;

import java.util.ArrayList;
import java.util.List;

public class NearItemAdapter extends RecyclerView.Adapter<NearItemAdapter.MyViewHolder> {
    Context context;
    private List<Product> arrayList;
    /**
     * rupeeSymbol is filled from resources by each MyViewHolder constructor, which always runs
     * before the first bind reads it.
     */
    private String productId, defaultduration, rupeeSymbol;
    private RelatedItemAdapterListener listener;

    public NearItemAdapter(ArrayList<Product> arrayList, Context context, String productID) {
        this.arrayList = arrayList;
        this.context = context;
        this.productId = productID;
    }

    public void setListener(RelatedItemAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_related_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final Product product = arrayList.get(position);

        // The booked row is found by string equality of product IDs. Text and colour are reset in
        // both branches because holders are reused.
        if (productId.equals(arrayList.get(position).getProductID())) {
            holder.tvStatus.setText("You Booked");
            holder.tvStatus.setTextColor(context.getResources().getColor(R.color.green_500));
        } else {
            holder.tvStatus.setText("Nearby");
            holder.tvStatus.setTextColor(context.getResources().getColor(R.color.grey_500));
        }

        // Typeface.createFromAsset reads the font file from assets each time a row is bound.
        holder.tv_item_name.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/panda-Medium.ttf"));
        holder.tv_item_name.setText(arrayList.get(position).getTitle());

        // This check depends only on the adapter-wide productId, so every row shows the same
        // control, either the phone icon or the Book button.
        if (productId.equals("N")) {
            holder.ivPhone.setVisibility(View.GONE);
            holder.btnBook.setVisibility(View.VISIBLE);
        } else {
            holder.ivPhone.setVisibility(View.VISIBLE);
            holder.btnBook.setVisibility(View.GONE);
        }

        // Any exception from the price text or the listener setup is ignored, so the image load
        // below still runs.
        try {
            // For a daily price of 250 the text is the rupee_symbol string, a space, then
            // "250/day".
            holder.tv_rate.setText(rupeeSymbol + " " + arrayList.get(position).getDPrice() + "/day");

            holder.ivPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The tap does nothing when productId is "N", which agrees with the icon being
                    // hidden in that mode.
                    if (!productId.equals("N")) {
                        listener.onCall(product.getMobileNumber());
                    }

                }
            });

            holder.btnBook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.openProductDetails(product.getProductID());
                }
            });

        } catch (Exception ignored) {
        }

        try {
            // Only the first comma-separated path is loaded. On any failure the view is cleared,
            // so a reused row does not keep the previous product's picture.
            String imagePath = arrayList.get(position).getImage().split(",")[0];
            Glide.with(context).load(Config.IMAGE_URL + imagePath).thumbnail(0.5f).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.iv_item_image);
        } catch (Exception ignored) {
            Glide.with(context).clear(holder.iv_item_image);
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Host callbacks: openProductDetails receives a product ID from the Book button, and onCall
     * receives a mobile number from the phone icon.
     */
    public interface RelatedItemAdapterListener {
        void openProductDetails(String productID);

        void onCall(String mobileNumber);

        void nearByRenter(int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_item_name;
        public TextView tvStatus;
        public TextView tv_rate;
        ImageView iv_item_image;
        ImageView ivPhone;
        LinearLayout ll_item;
        RatingBar simpleRatingBar;
        Button btnBook;

        public MyViewHolder(View view) {
            super(view);
            tv_item_name = view.findViewById(R.id.tv_item_name);
            iv_item_image = view.findViewById(R.id.iv_item_image);
            ivPhone = view.findViewById(R.id.ivPhone);
            tvStatus = view.findViewById(R.id.tvStatus);
            btnBook = view.findViewById(R.id.btnBook);
            tv_rate = view.findViewById(R.id.tv_rate);
            rupeeSymbol = context.getResources().getString(R.string.rupee_symbol);
        }
    }
}
