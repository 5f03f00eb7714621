/*
 * Lists invited friends as cards with name, mobile number, email and a picture, and offers two
 * actions on each card. The refer link is visible only when the entry's code is 0, and it starts
 * Invitedfriend with the row's pushkey. The "more" link opens a dialog that fills text fields and
 * an image with the friend's stored details. The adapter keeps the caller's list by reference, so
 * insert and remove change it and notify the RecyclerView. The progress dialog helpers build one
 * dialog on first use and reuse it afterwards.
 */
package com.client.make.myfuture;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.Collections;
import java.util.List;

public class RecyclerView_Adapterinvitedfriend extends RecyclerView.Adapter<ViewHolderforinvited> {

    List<Recyclerdataforinvitedfriend> list = Collections.emptyList();

    Context context;
   /**
    * These hold the views of the detail dialog from the latest dialogshow call, and each call
    * overwrites them.
    */
   EditText et_refer,et_firstname,et_mobno,et_email,et_add,et_cardno;
    FirebaseAuth mAuth;
    Dialog dialog;
    DatabaseReference mDatabase;
    ImageView img_adhar;
    Button btn_submit;
    /**
     * Stays null until showProgressDialog first runs.
     */
    private ProgressDialog mProgressDialog;
    public RecyclerView_Adapterinvitedfriend(List<Recyclerdataforinvitedfriend> list, Context context) {
        this.list = list;
        this.context = context;
        mAuth = FirebaseAuth.getInstance();
        mDatabase = FirebaseDatabase.getInstance().getReference();
    }

    /**
     * The first call builds a dialog that cannot be cancelled and spins without a set amount of
     * progress. Later calls show that same dialog again.
     */
    public void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setMessage("loading");
            mProgressDialog.setIndeterminate(true);
        }

        mProgressDialog.show();
    }

    public void hideProgressDialog() {
        // The null and isShowing checks let this run before any show, or twice in a row, without
        // error.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
    @Override
    public ViewHolderforinvited onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_history, parent, false);
        return new ViewHolderforinvited(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolderforinvited holder, final int position) {
        holder.title.setText(list.get(position).name);
        holder.tv_mob.setText(list.get(position).mobno);
        holder.tv_email.setText(list.get(position).email);
        // An empty picture string shows the default person icon. Any other string goes to Glide as
        // the load source.
        if (list.get(position).img.equals("")) {
            holder.img.setImageResource(R.drawable.ic_person_black_24dp);
        }
        else {
            Glide.with(context).load(list.get(position).img).into(holder.img);
        }
         // A code of 0 shows the refer link. Any other value, such as 1, hides it but keeps its
         // space, because INVISIBLE does not remove the view from the layout as GONE would.
         if (list.get(position).code!=0){
            holder.tv_refer.setVisibility(View.INVISIBLE);
        }
        else {
            holder.tv_refer.setVisibility(View.VISIBLE);
        }
        holder.tv_refer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Invitedfriend receives codetoex set to 1 and this row's pushkey, at the row's
                // current position.
                Intent i = new Intent(context, Invitedfriend.class);
                i.putExtra("codetoex",1);
                i.putExtra("pushkey",list.get(holder.getAdapterPosition()).pushkey);
                context.startActivity(i);
            }
        });
        holder.tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's current position, which insert and remove keep up to date. The
                // argument order must match the dialogshow parameter list.
                final int position = holder.getAdapterPosition();
                dialogshow(list.get(position).adharimg,list.get(position).referid,list.get(position).name,list.get(position).lastname,list.get(position).add,list.get(position).email,list.get(position).mobno,list.get(position).cardno);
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
     * The position must be from 0 to size. notifyItemInserted shifts later rows down by one.
     */
    public void insert(int position, Recyclerdataforinvitedfriend data) {
        list.add(position, data);
        notifyItemInserted(position);
    }

    /**
     * indexOf compares with equals. This class does not override equals, so only the same object
     * that was passed in is found.
     */
    public void remove(Recyclerdataforinvitedfriend data) {
        int position = list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Builds a new dialog on every call. The caller supplies the ID picture source first and the
     * card number last.
     */
    public void dialogshow(String img,String referid,String name,String lname,String add,String email,String mobno,String cardno){
        dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // This must come before setContentView, because Android rejects window feature requests
        // once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.deatils);
        et_refer = (EditText) dialog.findViewById(R.id.input_referid);
        et_firstname = (EditText) dialog.findViewById(R.id.input_name);
        et_mobno = (EditText) dialog.findViewById(R.id.input_mobno);
       et_email = (EditText) dialog.findViewById(R.id.input_email);
        et_add = (EditText) dialog.findViewById(R.id.input_address);
        et_cardno = (EditText) dialog.findViewById(R.id.input_Adhar);
        img_adhar = (ImageView) dialog.findViewById(R.id.adharpic);
        btn_submit = (Button) dialog.findViewById(R.id.mem);

        // The button only closes the dialog.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        et_refer.setText(referid);
        et_firstname.setText(name);
        et_add.setText(add);
        et_email.setText(email);
        et_mobno.setText(mobno);
        et_cardno.setText(cardno);
        // Glide loads the ID picture into adharpic. The card picture uses the separate img field.
        Glide.with(context).load(img).into(img_adhar);
        dialog.show();
    }
}
