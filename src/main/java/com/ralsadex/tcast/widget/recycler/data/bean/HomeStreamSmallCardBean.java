package com.ralsadex.tcast.widget.recycler.data.bean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.MultiScreenInteraction_TV.databinding.ItemHomeSmallCardBinding;
import com.ralsadex.multiscreeninteractiontv.UI.home.bean.HomeStreamResp;
import com.ralsadex.tcast.widget.recycler.BindingViewHolder;

/** A small (style 1) stream card: the server's picture alone (its data has no title). */
public class HomeStreamSmallCardBean extends HomeStreamBean<ItemHomeSmallCardBinding> {
    public HomeStreamSmallCardBean(HomeStreamResp.Data data) {
        super(data);
    }

    @Override
    public int getViewType() {
        return 3;
    }

    @Override
    public ItemHomeSmallCardBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        return ItemHomeSmallCardBinding.inflate(inflater, parent, false);
    }

    @Override
    public void bind(Context context, BindingViewHolder<ItemHomeSmallCardBinding> holder) {
        loadCover(context, data.getPic(), holder.binding.ivCover);
        // the layout's texts are the main home's wireless-display card, not this card's
        holder.binding.getRoot().findViewById(R.id.con_small_bg).setVisibility(View.GONE);
    }
}
