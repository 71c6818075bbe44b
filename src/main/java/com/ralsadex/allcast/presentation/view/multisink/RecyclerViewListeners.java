package com.ralsadex.allcast.presentation.view.multisink;

import android.graphics.Rect;

import androidx.recyclerview.widget.RecyclerView;

/** Click and selection callbacks of TclRecyclerView. */
public class RecyclerViewListeners {
    public interface OnItemClickListener {
        void onItemClick(TclRecyclerView parent, RecyclerView.ViewHolder itemViewHolder, int position, long id);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(TclRecyclerView parent, RecyclerView.ViewHolder itemViewHolder, int position, long id, Rect rect);

        void onNothingSelected(TclRecyclerView parent);
    }
}
