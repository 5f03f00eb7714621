/*
 * Row holder for the invited-friends list. It looks up the row's title, mobile, email, refer and
 * more text views and its image once, so later binds reuse these references without searching the
 * layout again.
 */
package com.client.make.myfuture;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One row of RecyclerView_Adapterinvitedfriend, over layout cardview_history.
 */
public class ViewHolderforinvited extends RecyclerView.ViewHolder {
    TextView title, tv_mob, tv_email, tv_refer, tv_more;
    ImageView img;

    ViewHolderforinvited(View itemView) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.title);
        tv_mob = (TextView) itemView.findViewById(R.id.tv_mob);
        tv_email = (TextView) itemView.findViewById(R.id.tv_email);
        tv_refer = (TextView) itemView.findViewById(R.id.tv_refer);
        tv_more = (TextView) itemView.findViewById(R.id.tv_more);
        img = (ImageView) itemView.findViewById(R.id.img);
    }
}
