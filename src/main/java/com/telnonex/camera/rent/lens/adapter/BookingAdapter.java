/*
 * Binds Booking records into row_rent rows of a RecyclerView, showing transaction and product IDs,
 * title, transaction date and the first product image. On each bind, afterDate compares the
 * current clock time with the booking's end date, and the near-by and dial icons appear only while
 * that end is still ahead. Tapping the near-by icon writes a flag to SharedPrefService and opens
 * NearByRenterActivity with the booking's coordinates. Tapping the dial icon first calls the
 * host's AdsClickListner and then opens the dialer, and tapping the row opens
 * ProductDetailActivity.
 */
package com.telnonex.camera.rent.lens.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telnonex.camera.rent.lens.R;
import com.telnonex.camera.rent.lens.activities.NearByRenterActivity;
import com.telnonex.camera.rent.lens.activities.ProductDetailActivity;
import com.telnonex.camera.rent.lens.model.Booking;
import com.telnonex.camera.rent.lens.utility.Config;
import com.telnonex.camera.rent.lens.utility.SharedPrefService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

public class BookingAdapter extends RecyclerView.Adapter<BookingAdapter.ViewHolder> {

   /**
    * Called on every phone-icon tap, before the dialer opens.
    */
   private final AdsClickListner mListener;
   private final Context context;
   private List<Booking> bookings;

    public BookingAdapter(AdsClickListner listener, Context context, List<Booking> bookings) {
        this.mListener = listener;
        this.context = context;
        this.bookings = bookings;
    }

    @NonNull
    @Override
    public BookingAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_rent, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final BookingAdapter.ViewHolder holder, final int position) {
        final Booking booking = bookings.get(position);

        holder.transactionId.setText(String.format("#%s", booking.getTransactionID()));
        holder.itemId.setText(String.format("#%s", booking.getProductID()));
        holder.name.setText(booking.getTitle());
        holder.txDate.setText(String.format("Tx. Date %s", booking.getTxDate()));

        // Holders are reused, so both branches set both icons. A booking whose end date cannot be
        // parsed takes the GONE branch.
        if (afterDate(bookings.get(position).getEndDate())) {
            holder.ivNearBy.setVisibility(View.VISIBLE);
            holder.ivPhone.setVisibility(View.VISIBLE);
        } else {
            holder.ivNearBy.setVisibility(View.GONE);
            holder.ivPhone.setVisibility(View.GONE);
        }

        holder.ivNearBy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Tutorial flag is set to "Y" on every near-by tap, before navigating,
                // whatever its earlier value.
                SharedPrefService.getInstance().setString("Tutorial", "Y");
                Intent intent = new Intent(context, NearByRenterActivity.class);
                // Coordinates and product ID travel as strings under case-sensitive extra keys, so
                // the receiving screen has to read the same keys and parse the text back.
                intent.putExtra("Latitude", String.valueOf(booking.getLatitude()));
                intent.putExtra("Longitude", String.valueOf(booking.getLongitude()));
                intent.putExtra("ProductID", String.valueOf(booking.getProductID()));
                intent.putExtra("NearBy", "N");
                BookingAdapter.this.context.startActivity(intent);
            }
        });

        holder.ivPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.adsDisplay();
                // Uri.fromParts puts the number in the scheme-specific part of a tel URI, so
                // ACTION_DIAL opens the dialer with it filled in and places no call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", booking.getRenterMobileNumber(), null));
                context.startActivity(intent);
            }
        });

        // Only the first entry of the comma-separated image field is loaded, e.g. "a.jpg,b.jpg"
        // loads Config.IMAGE_URL + "a.jpg". A half-size thumbnail shows while the full image
        // arrives.
        Glide.with(context).load(Config.IMAGE_URL + booking.getImage().split(",")[0]).thumbnail(0.5f).into(holder.pic);
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra("productID", booking.getProductID());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null booking list counts as empty instead of throwing.
        return bookings != null ? bookings.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View container;
        TextView itemId;
        TextView transactionId;
        TextView name;
        TextView txDate;
        ImageView ivNearBy;
        ImageView ivPhone;
        ImageView pic;

        ViewHolder(View itemView) {
            super(itemView);
            container = itemView;
            itemId = itemView.findViewById(R.id.id);
            transactionId = itemView.findViewById(R.id.transactionId);
            name = itemView.findViewById(R.id.name);
            txDate = itemView.findViewById(R.id.txDate);
            ivNearBy = itemView.findViewById(R.id.ivNearBy);
            ivPhone = itemView.findViewById(R.id.ivPhone);
            pic = itemView.findViewById(R.id.pic);
        }
    }

    public interface AdsClickListner {
        void adsDisplay();
    }

    /**
     * Formats the device's local time in the same pattern afterDate parses, so both sides of the
     * comparison share one layout and sub-second precision is dropped.
     */
    public String getCurrentDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date());
    }

    // True while the current time is still before the given end date.
    public boolean afterDate(String endDate) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date mDate = dateFormat.parse(getCurrentDate());
            Date eDate = dateFormat.parse(endDate);
            DateTime mD = new DateTime(mDate);
            DateTime eD = new DateTime(eDate);

            // Equal times do not count as before, so the icons disappear at the exact end time.
            if (mD.isBefore(eD)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            // Any parse failure, including a null end date, returns false, which hides the row's
            // icons.
            e.getMessage();
            return false;
        }
    }
}
