/*
 * Shows a list of news items as cards, each with a title, description, date and an optional
 * picture stored as Base64 text, and opens a dialog with the title and description when a card is
 * tapped. onCreateViewHolder inflates the card, and onBindViewHolder fills it from the list entry
 * at that position and sets the tap listener, which calls dialogshow. The adapter keeps the
 * caller's list by reference, so insert and remove change that same list and then notify the
 * RecyclerView so its rows stay in step with the indexes.
 */
package com.client.make.myfuture;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.Collections;
import java.util.List;

public class RecyclerView_AdapterLatestnews extends RecyclerView.Adapter<ViewHolderforlatestnews> {

    /**
     * The constructor replaces this empty default with the caller's list.
     */
    List<Recyclerdatalatestnews> list = Collections.emptyList();

    Context context;
    FirebaseAuth mAuth;
    DatabaseReference mDatabase;
    /**
     * These hold the dialog from the latest dialogshow call and its views, and each call
     * overwrites them.
     */
    Dialog dialog;
    TextView tv_title,tv_detail;
    Button btn_submit;
    public RecyclerView_AdapterLatestnews(List<Recyclerdatalatestnews> list, Context context) {
        this.list = list;
        this.context = context;
        mAuth = FirebaseAuth.getInstance();
        mDatabase = FirebaseDatabase.getInstance().getReference();
    }

    @Override
    public ViewHolderforlatestnews onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_latestnews, parent, false);
        return new ViewHolderforlatestnews(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolderforlatestnews holder, final int position) {

        // A flag of 1 removes the image so it takes no space. Any other value, such as 0, shows
        // it.
        if (list.get(position).flag==1){
            holder.img.setVisibility(View.GONE);
        }
        else {
            holder.img.setVisibility(View.VISIBLE);
            // Cleared first, so an empty string, which skips decoding, shows no earlier row's picture.
            holder.img.setImageDrawable(null);
            if (!list.get(position).image.equals("")) {
                // the image is stored as a Base64 string
                byte[] imageBytes = Base64.decode(list.get(position).image, Base64.DEFAULT);
                // If the bytes are not a readable image, decodeByteArray returns null and the view
                // stays blank.
                Bitmap decodedImage = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                holder.img.setImageBitmap(decodedImage);
            }
        }
        holder.title.setText(list.get(position).title);
        holder.tv_des.setText(list.get(position).description);
        // The card shows the date field. The item's time field is not shown.
        holder.tv_time.setText(list.get(position).date);
        // Each bind sets a new listener, which replaces the old one, so a recycled card never
        // opens an earlier row's dialog.
        holder.cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                // Reads the row's current position, which insert and remove keep up to date.
                final int position = holder.getAdapterPosition();
                dialogshow(list.get(position).title,list.get(position).description);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * The position must be from 0 to size. For example, inserting at 0 into three items moves the
     * old rows to positions 1 to 3, and notifyItemInserted animates that shift.
     */
    public void insert(int position, Recyclerdatalatestnews data) {
        list.add(position, data);
        notifyItemInserted(position);
    }

    /**
     * indexOf compares with equals. Recyclerdatalatestnews does not override equals, so this finds
     * the same object that was passed in, not an equal copy.
     */
    public void remove(Recyclerdatalatestnews data) {
        int position = list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);
    }
    /**
     * Builds a new dialog on every call instead of reusing the previous one.
     */
    public void dialogshow(String title,String detail){
        dialog = new Dialog(context);
        // A transparent window background means only the layout's own background is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // This must come before setContentView, because Android rejects window feature requests
        // once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.newsdetail);
        tv_detail = (TextView) dialog.findViewById(R.id.newsdetail);
        tv_title = (TextView) dialog.findViewById(R.id.newstitle);
        btn_submit = (Button) dialog.findViewById(R.id.btnnews);
        tv_title.setText(title);
        tv_detail.setText(detail);
        // The button only closes the dialog.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
