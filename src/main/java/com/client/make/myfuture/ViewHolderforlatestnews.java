/*
 * Card holder for the latest-news list. It caches the card's image, title, description and time
 * views, and the CardView itself, when the holder is created, so each later bind reuses these
 * references.
 */
package com.client.make.myfuture;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One card of RecyclerView_AdapterLatestnews, over layout cardview_latestnews.
 */
public class ViewHolderforlatestnews extends RecyclerView.ViewHolder {
    ImageView img;
    TextView title, tv_des, tv_time;
    CardView cv;

    ViewHolderforlatestnews(View itemView) {
        super(itemView);
        img = (ImageView) itemView.findViewById(R.id.img);
        title = (TextView) itemView.findViewById(R.id.title);
        tv_des = (TextView) itemView.findViewById(R.id.tv_des);
        tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        cv = (CardView) itemView.findViewById(R.id.cv);
    }
}
