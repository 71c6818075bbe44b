package com.ralsadex.multiscreeninteractiontv.adapter.leanback;

import android.content.Context;
import android.view.ViewGroup;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.ff.component.leanbackrecyclerview.Presenter;
import com.ralsadex.multiscreeninteractiontv.UI.home.HomeStreamFactory;
import com.ralsadex.multiscreeninteractiontv.UI.home.bean.HomeSteamLargeData;
import com.ralsadex.multiscreeninteractiontv.UI.home.bean.HomeStreamLargeCardBean;
import com.ralsadex.tcast.widget.recycler.BindingViewHolder;

import app.binding.GlowCardBinding;

/**
 * The QR guide cards: type "3" the tutorials banner, "4" the remote banner. Both show the phone
 * connect QR of the shared data, which the home screen fills.
 */
public class LargePresenter extends Presenter {
    private final Context context;
    private final HomeSteamLargeData data;

    public LargePresenter(Context context, HomeSteamLargeData data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        BindingViewHolder<?> holder = new HomeStreamFactory().createViewHolder(parent, HomeStreamFactory.TYPE_LARGE_CARD);
        ViewHolder viewHolder = new ViewHolder(holder.itemView);
        viewHolder.setFacet(BindingViewHolder.class, holder);
        return viewHolder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        HomeSteamLargeData card = new HomeSteamLargeData();
        card.setQrCode(data.getQrCode());
        card.setResId("3".equals(((LeanBackBean) item).getType()) ? R.drawable.ic_home_banner_1 : R.drawable.ic_home_banner_2);
        new HomeStreamLargeCardBean(card).onBindView(context,
                (BindingViewHolder<GlowCardBinding>) viewHolder.getFacet(BindingViewHolder.class));
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }
}
