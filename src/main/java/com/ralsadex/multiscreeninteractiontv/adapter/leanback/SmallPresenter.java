package com.ralsadex.multiscreeninteractiontv.adapter.leanback;

import android.content.Context;
import android.view.ViewGroup;

import com.ralsadex.ff.component.leanbackrecyclerview.Presenter;
import com.ralsadex.multiscreeninteractiontv.UI.home.HomeStreamFactory;
import com.ralsadex.multiscreeninteractiontv.UI.home.bean.HomeStreamSmallCardBean;
import com.ralsadex.tcast.widget.recycler.BindingViewHolder;

import app.binding.GlowTextBinding;

/**
 * The wireless display card, made and bound by the home stream's small card.
 */
public class SmallPresenter extends Presenter {
    private final Context context;
    private final HomeStreamSmallCardBean bean = new HomeStreamSmallCardBean();

    public SmallPresenter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        BindingViewHolder<?> holder = new HomeStreamFactory().createViewHolder(parent, HomeStreamFactory.TYPE_SMALL_CARD);
        ViewHolder viewHolder = new ViewHolder(holder.itemView);
        viewHolder.setFacet(BindingViewHolder.class, holder);
        return viewHolder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        bean.onBindView(context, (BindingViewHolder<GlowTextBinding>) viewHolder.getFacet(BindingViewHolder.class));
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }
}
