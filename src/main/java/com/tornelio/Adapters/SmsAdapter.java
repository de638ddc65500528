/*
 * Shows each Messages item of a caller-owned list as an item_sms row with sender, text and time.
 * The adapter reads the list by reference, so its owner must notify the adapter after changing it.
 * Tapping the message text copies it to the clipboard and confirms with a snackbar.
 */
package com.tornelio.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornelio.Helper.Helper;
import com.tornelio.Models.Messages;
import com.tornelio.R;

import java.util.List;

public class SmsAdapter extends RecyclerView.Adapter<SmsAdapter.ImageViewHolder> {

    private final Context mContext;
    private final List<Messages> messagesList;

    public SmsAdapter(Context context, List<Messages> messagesList) {
        mContext = context;
        this.messagesList = messagesList;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_sms, parent, false);
        return new ImageViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        final Messages messages = messagesList.get(position);

        // Each field is written, a null one as empty, so a recycled row keeps nothing of the
        // message it showed before.
        holder.from.setText(messages.getSender());
        holder.sms.setText(messages.getMessage());
        holder.time.setText(messages.getTime());

        // Only the message TextView is clickable, not the whole row. The listener is rebuilt on
        // each bind so that it copies the row's current message.
        holder.sms.setOnClickListener(view -> {
            Helper.copyTextToClipboard(mContext, messages.getMessage());
            Helper.showSnackBar(mContext, mContext.getString(R.string.message_copied));
        });

    }


    @Override
    public int getItemCount() {
        return messagesList.size();
    }

    /**
     * Caches the from, sms and time views once per inflated row.
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder {

        public TextView from;
        public TextView sms;
        public TextView time;

        public ImageViewHolder(View itemView) {
            super(itemView);
            from = itemView.findViewById(R.id.from);
            sms = itemView.findViewById(R.id.sms);
            time = itemView.findViewById(R.id.time);
        }
    }
}
