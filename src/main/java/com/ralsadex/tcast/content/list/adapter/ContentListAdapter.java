package com.ralsadex.tcast.content.list.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralsadex.MultiScreenInteraction_TV.databinding.ItemSecondaryListPosterBinding;
import com.ralsadex.tcast.content.list.data.bean.ContentItem;

import java.util.ArrayList;
import java.util.List;

/** The posters of a content list: title and picture of each item. */
public class ContentListAdapter extends RecyclerView.Adapter<ContentListAdapter.PosterHolder> {
    private final List<ContentItem> items = new ArrayList<>();

    public void setItems(List<ContentItem> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public ContentItem getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        String resId = items.get(position).getResId();
        return resId == null ? position : resId.hashCode();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public PosterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PosterHolder(ItemSecondaryListPosterBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(PosterHolder holder, int position) {
        ContentItem item = items.get(position);
        holder.binding.getRoot().setTitleString(item.getTitle());
        Glide.with(holder.binding.getRoot()).load(item.getPic()).into(holder.binding.getRoot().getImageView());
    }

    static class PosterHolder extends RecyclerView.ViewHolder {
        final ItemSecondaryListPosterBinding binding;

        PosterHolder(ItemSecondaryListPosterBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
