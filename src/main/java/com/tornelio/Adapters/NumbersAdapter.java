/*
 * Binds each FreeNumbers item of a caller-owned list to an item_number row showing number, country
 * name and flag. The adapter keeps the list by reference, so whoever fills it must call a notify
 * method after changing it, as HomeFragment does. A tap hands the row's item to the
 * AdapterClickEvent, and a long press copies the number and shows a snackbar.
 */
package com.tornelio.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornelio.GetCountryFlag;
import com.tornelio.Helper.Helper;
import com.tornelio.Interfaces.AdapterClickEvent;
import com.tornelio.Models.FreeNumbers;
import com.tornelio.R;

import java.util.List;

public class NumbersAdapter extends RecyclerView.Adapter<NumbersAdapter.ImageViewHolder> {

    private final Context mContext;
    /**
     * This is the same List instance the caller passed in. The adapter never changes it; it only
     * reads its size and items.
     */
    private final List<FreeNumbers> freeNumbersList;
    private final AdapterClickEvent eventListener;

    public NumbersAdapter(Context context, List<FreeNumbers> freeNumbersList, AdapterClickEvent eventListener) {
        mContext = context;
        this.freeNumbersList = freeNumbersList;
        this.eventListener = eventListener;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_number, parent, false);
        return new ImageViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        final FreeNumbers freeNumbers = freeNumbersList.get(position);

        // Every view is written, so a recycled row keeps nothing of its earlier item: a null
        // number or name shows empty, and a null name gets GetCountryFlag's fallback flag.
        holder.number.setText(freeNumbers.getNumber());
        holder.country.setText(freeNumbers.getCountry_name());
        holder.country_flag.setImageResource(GetCountryFlag.get(freeNumbers.getCountry_name()));

        // Listeners are set again on every bind so that a recycled row reports its current item,
        // not the one it was first bound to.
        holder.itemView.setOnClickListener(view -> eventListener.onClick(freeNumbers));

        holder.itemView.setOnLongClickListener(view -> {
            Helper.copyTextToClipboard(mContext, freeNumbers.getNumber());
            Helper.showSnackBar(mContext, mContext.getString(R.string.phone_number_copied));
            // Returning true consumes the long press, so the row's click listener does not also
            // fire.
            return true;
        });

    }


    @Override
    public int getItemCount() {
        return freeNumbersList.size();
    }

    /**
     * Looks up the three views once per inflated row, so each bind only sets values.
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder {

        public TextView number;
        public TextView country;
        public ImageView country_flag;

        public ImageViewHolder(View itemView) {
            super(itemView);
            number = itemView.findViewById(R.id.number);
            country = itemView.findViewById(R.id.country);
            country_flag = itemView.findViewById(R.id.country_flag);
        }
    }
}
