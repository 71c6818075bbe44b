package com.ralsadex.tcast.widget.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsadex.MultiScreenInteraction_TV.R;

/** Click and focus listeners for the items of a RecyclerView, attached as its children appear. */
public class ItemClickSupport {
    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View view);
    }

    public interface OnItemFocusListener {
        void onItemFocused(RecyclerView recyclerView, int position, View view, boolean hasFocus);
    }

    private final RecyclerView recyclerView;
    private OnItemClickListener clickListener;
    private OnItemFocusListener focusListener;

    private final View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
            if (clickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                clickListener.onItemClicked(recyclerView, holder.getAdapterPosition(), v);
            }
        }
    };

    private final View.OnFocusChangeListener onFocus = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
            if (focusListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                focusListener.onItemFocused(recyclerView, holder.getAdapterPosition(), v, hasFocus);
            }
        }
    };

    private final RecyclerView.OnChildAttachStateChangeListener attachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            view.setOnClickListener(onClick);
            view.setOnFocusChangeListener(onFocus);
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
        }
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setTag(R.id.tcast_item_click_support, this);
        recyclerView.addOnChildAttachStateChangeListener(attachListener);
    }

    public static ItemClickSupport addTo(RecyclerView view) {
        Object support = view.getTag(R.id.tcast_item_click_support);
        return support instanceof ItemClickSupport ? (ItemClickSupport) support : new ItemClickSupport(view);
    }

    public static void removeFrom(RecyclerView view) {
        Object support = view.getTag(R.id.tcast_item_click_support);
        if (support instanceof ItemClickSupport) {
            view.removeOnChildAttachStateChangeListener(((ItemClickSupport) support).attachListener);
            view.setTag(R.id.tcast_item_click_support, null);
        }
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
        return this;
    }

    public ItemClickSupport setOnItemFocusListener(OnItemFocusListener listener) {
        focusListener = listener;
        return this;
    }
}
