/*
 * Renders a growable product list in list_row_product rows. Sponsored entries, where getSponsorAd
 * equals "1", show a phone icon, and regular entries show their distance and an image-counter
 * area. Tapping a row opens ProductDetailActivity for that product, and tapping the phone icon
 * passes the product's mobile number to the ProductAdapterListener set through setListener. add
 * and addAll append items and report each insertion to RecyclerView separately. Stable IDs are
 * switched on, with each item's ID equal to its position.
 */
package com.telnonex.camera.rent.lens.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telnonex.camera.rent.lens.R;
import com.telnonex.camera.rent.lens.activities.ProductDetailActivity;
import com.telnonex.camera.rent.lens.model.Product;
import com.telnonex.camera.rent.lens.utility.Config;

import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.MyViewHolder> {
    private String Type = "Type";
    private List<Product> arrayList;
    private Context context;
    private ProductAdapterListener listener;
    /**
     * Assigned from resources by each MyViewHolder constructor, which runs before the first bind
     * reads it.
     */
    private String rupeeSymbol;

    public ProductAdapter(List<Product> arrayList, Context context) {
        // Must run before the adapter is attached to a RecyclerView, which then uses getItemId to
        // key holders.
        setHasStableIds(true);
        this.arrayList = arrayList;
        this.context = context;
    }

    public void setListener(ProductAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_product, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.rl_item_detail.setVisibility(View.VISIBLE);
        // An exception anywhere in this block is printed and the rest of the bind is skipped, so
        // the views not yet set keep what the reused holder last showed.
        try {
            holder.tvItemName.setText(arrayList.get(position).getTitle());
            // No separator is added, e.g. a price of 250 shows the rupee_symbol string followed
            // directly by "250 per day".
            holder.tvAmount.setText(rupeeSymbol + arrayList.get(position).getDPrice() + " per day");

            // Both branches set all three views because holders are reused across sponsored and
            // regular rows.
            if (arrayList.get(position).getSponsorAd().equals("1")) {
                holder.imageCounterLayout.setVisibility(View.GONE);
                holder.tvRenterDistance.setVisibility(View.GONE);
                holder.ivPhone.setVisibility(View.VISIBLE);
            } else {
                holder.ivPhone.setVisibility(View.GONE);
                holder.imageCounterLayout.setVisibility(View.VISIBLE);
                holder.tvRenterDistance.setVisibility(View.VISIBLE);
                // The distance is shown as given with a unit suffix, e.g. 3.2 becomes "3.2 KM".
                holder.tvRenterDistance.setText(arrayList.get(position).getDistance() + " KM");
            }

            holder.rl_item_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ProductDetailActivity.class);
                    // The position captured at bind time is looked up in arrayList at tap time, so
                    // the tap resolves to whatever item sits at that index then.
                    intent.putExtra("productID", arrayList.get(position).getProductID());
                    context.startActivity(intent);
                }
            });

            holder.ivPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onCall(arrayList.get(position).getMobileNumber());
                }
            });

            String imagePath = arrayList.get(position).getImage().split(",")[0];
            Glide.with(context).load(Config.IMAGE_URL + imagePath).thumbnail(0.5f).into(holder.iv_items);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void add(Product mc) {
        this.arrayList.add(mc);
        // After the append the new item's index is size - 1, e.g. adding to a three-item list
        // reports an insertion at 2.
        this.notifyItemInserted(this.arrayList.size() - 1);
    }

    /**
     * Each item goes through add, so a list of n items produces n separate insertion events rather
     * than one range event.
     */
    public void addAll(List<Product> mcList) {
        for (Product mc : mcList) {
            this.add(mc);
        }

    }

    @Override
    public int getItemCount() {
        return this.arrayList.size();
    }

    @Override
    public long getItemId(int position) {
        // The ID is the position itself, so an item keeps its ID only while nothing is inserted
        // before it. add only appends, which leaves existing IDs unchanged.
        return position;
    }

    public interface ProductAdapterListener {
        void onCall(String mobileNumber);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_items;
        ImageView ivPhone;
        RelativeLayout rl_item_detail;
        RelativeLayout rlAds;
        RelativeLayout imageCounterLayout;
        RatingBar simpleRatingBar;
        TextView tvItemName;
        TextView tvAmount;
        TextView tv_rating;
        TextView tvDistance;
        TextView tvRenterDistance;

        MyViewHolder(View view) {
            super(view);
            tvItemName = view.findViewById(R.id.tv_bike_name);
            iv_items = view.findViewById(R.id.iv_image);
            ivPhone = view.findViewById(R.id.ivPhone);
            tvAmount = view.findViewById(R.id.tvAmount);
            tv_rating = view.findViewById(R.id.tv_rating);
            rl_item_detail = view.findViewById(R.id.rl_item_detail);
            rlAds = view.findViewById(R.id.rlAds);
            simpleRatingBar = view.findViewById(R.id.simpleRatingBar1);
            tvDistance = view.findViewById(R.id.tvDistance);
            tvRenterDistance = view.findViewById(R.id.tvRenterDistance);
            imageCounterLayout = view.findViewById(R.id.imageCounterLayout);
            rupeeSymbol = context.getResources().getString(R.string.rupee_symbol);
        }
    }
}
