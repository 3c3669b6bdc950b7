/*
 * Displays a chat conversation in which every row inflates one layout that holds both a sent and a
 * received bubble, and bind shows one of them. A message whose isSender value is "provider" fills
 * the sent side; any other value fills the received side. For either side, a non-empty message
 * sets the text, a non-empty createdAt is formatted with Utility.parseTIME, and an image with no
 * text is loaded with Picasso in place of the text. addMessage appends one message and redraws the
 * list.
 */
package com.zaltefen.cojek_v.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.cojek_v.R;
import com.zaltefen.cojek_v.activity.ChatActivity;
import com.zaltefen.cojek_v.custom.FastSave;
import com.zaltefen.cojek_v.model.chat.displaymessage.GetChatData;
import com.zaltefen.cojek_v.utills.Constant;
import com.zaltefen.cojek_v.utills.Utility;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ViewHolder> {
    private final Context mContext;

    /**
     * The constructor replaces this initial list with the caller's list object, so addMessage also
     * grows the caller's list.
     */
    public ArrayList<GetChatData> chatDataArrayList = new ArrayList<>();
    public FastSave fastSave;

    public ChatAdapter(Context mContext, ArrayList<GetChatData> chatDataArrayList) {
        this.mContext = mContext;
        this.chatDataArrayList = chatDataArrayList;
        fastSave = new FastSave();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // One layout serves every message, because the row holds both bubbles and bind hides one
        // of them.
        View view = LayoutInflater.from(mContext).inflate(R.layout.raw_right_chat_view, viewGroup, false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Rows are not recycled, so the text and image visibility changes made below stay with
        // this row's message.
        holder.setIsRecyclable(false);
        // The sender check ignores case; only "provider" selects the sent bubble.
        if (!chatDataArrayList.get(position).getIsSender().equalsIgnoreCase("provider")) {

            holder.ll_sent_msg_view.setVisibility(View.GONE);
            holder.ll_receive_msg_view.setVisibility(View.VISIBLE);

            if (ChatActivity.booking_id.equalsIgnoreCase("0")) {
                if (chatDataArrayList.get(position).getBooking_id().equalsIgnoreCase("0") && !ChatActivity.booking_id.equalsIgnoreCase("0")) {
                    holder.ll_sent_msg_view.setVisibility(View.GONE);
                    holder.ll_receive_msg_view.setVisibility(View.GONE);
                }
            } else {
                if (chatDataArrayList.get(position).getBooking_id().equalsIgnoreCase("0") && ChatActivity.booking_id.equalsIgnoreCase("0")) {
                    holder.ll_sent_msg_view.setVisibility(View.GONE);
                    holder.ll_receive_msg_view.setVisibility(View.GONE);
                }
            }

            if (chatDataArrayList.get(position).getMessage() != null && !chatDataArrayList.get(position).getMessage().equals("")) {
                // Text is trimmed before display; an empty or null message leaves the text view
                // unchanged.
                holder.txt_reciever_message.setText(chatDataArrayList.get(position).getMessage().toString().trim());
            }

            if (chatDataArrayList.get(position).getCreatedAt() != null && !chatDataArrayList.get(position).getCreatedAt().equals("")) {
                // The raw timestamp is trimmed and passed to Utility.parseTIME for display.
                holder.txt_receiver_datetime.setText(Utility.parseTIME(chatDataArrayList.get(position).getCreatedAt().toString().trim()));
            }
            // An image replaces the text bubble only when the image is set and the message is
            // null or empty. The image name is appended to a fixed
            // upload path.
            if (chatDataArrayList.get(position).getImage() != null && (chatDataArrayList.get(position).getMessage() == null || chatDataArrayList.get(position).getMessage().equalsIgnoreCase(""))) {
                // Picasso loads the image asynchronously into the received-side image view.
                Picasso.with(mContext).load(Constant.setting("cojek.upload_url", "http://app.example/en/providerapp/") + "uploads/chat_image/photo/" + chatDataArrayList.get(position).getImage()).into(holder.imgReceive);
                holder.txt_reciever_message.setVisibility(View.GONE);
                holder.imgReceive.setVisibility(View.VISIBLE);
            }

        } else {
            // Mirrors the received branch, using the sent-side views.
            holder.ll_receive_msg_view.setVisibility(View.GONE);
            holder.ll_sent_msg_view.setVisibility(View.VISIBLE);

            if (ChatActivity.booking_id.equalsIgnoreCase("0")) {
                if (chatDataArrayList.get(position).getBooking_id().equalsIgnoreCase("0") && !ChatActivity.booking_id.equalsIgnoreCase("0")) {
                    holder.ll_sent_msg_view.setVisibility(View.GONE);
                    holder.ll_receive_msg_view.setVisibility(View.GONE);
                }
            } else {
                if (chatDataArrayList.get(position).getBooking_id().equalsIgnoreCase("0") && ChatActivity.booking_id.equalsIgnoreCase("0")) {
                    holder.ll_sent_msg_view.setVisibility(View.GONE);
                    holder.ll_receive_msg_view.setVisibility(View.GONE);
                }
            }

            if (chatDataArrayList.get(position).getMessage() != null && !chatDataArrayList.get(position).getMessage().equals("")) {
                holder.txt_sender_message.setText(chatDataArrayList.get(position).getMessage().toString().trim());
            }
            if (chatDataArrayList.get(position).getCreatedAt() != null && !chatDataArrayList.get(position).getCreatedAt().equals("")) {
                holder.txt_sender_datetime.setText(Utility.parseTIME(chatDataArrayList.get(position).getCreatedAt().toString().trim()));
            }
            // Same image-instead-of-text rule as the received side, using the sent-side views.
            if (chatDataArrayList.get(position).getImage() != null && (chatDataArrayList.get(position).getMessage() == null || chatDataArrayList.get(position).getMessage().equalsIgnoreCase(""))) {
                Picasso.with(mContext).load(Constant.setting("cojek.upload_url", "http://app.example/en/providerapp/") + "uploads/chat_image/photo/" + chatDataArrayList.get(position).getImage()).into(holder.imgSend);
                holder.txt_sender_message.setVisibility(View.GONE);
                holder.imgSend.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return chatDataArrayList.size();
    }
    /**
     * Appends at the end and refreshes every row; for example, with 4 messages the new one is
     * bound at position 4.
     */
    public void addMessage(GetChatData data) {
        chatDataArrayList.add(data);
        notifyDataSetChanged();
    }
    public class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout ll_receive_msg_view, ll_sent_msg_view;
        public TextView txt_sender_message, txt_sender_datetime,txt_reciever_message, txt_receiver_datetime;
        RoundedImageView imgReceive;
        RoundedImageView imgSend;
        private ViewHolder(View view) {
            super(view);
            ll_receive_msg_view = view.findViewById(R.id.ll_receive_msg_view);
            ll_sent_msg_view = view.findViewById(R.id.ll_sent_msg_view);
            txt_sender_message = view.findViewById(R.id.txt_sender_message);
            txt_sender_datetime = view.findViewById(R.id.txt_sender_datetime);
            txt_reciever_message = view.findViewById(R.id.txt_reciever_message);
            txt_receiver_datetime = view.findViewById(R.id.txt_receiver_datetime);

            imgReceive = view.findViewById(R.id.imgReceive);
            imgSend = view.findViewById(R.id.imgSend);


        }
    }
}
