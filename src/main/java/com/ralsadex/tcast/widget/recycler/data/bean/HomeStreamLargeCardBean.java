package com.ralsadex.tcast.widget.recycler.data.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.MultiScreenInteraction_TV.databinding.ItemHomeLargeCardBinding;
import com.ralsadex.component.middleware.util.DeviceSupportChecker;
import com.ralsadex.multiscreeninteractiontv.UI.home.bean.HomeStreamResp;
import com.ralsadex.tcast.widget.recycler.BindingViewHolder;

/** A large (style 2) stream card; its QR code is loaded now and shown while the card has focus. */
public class HomeStreamLargeCardBean extends HomeStreamBean<ItemHomeLargeCardBinding> {
    public HomeStreamLargeCardBean(HomeStreamResp.Data data) {
        super(data);
    }

    /** The QR code asks the TV to join a family; once it is bound, the code is no longer offered. */
    public static boolean isQrCodeDisabled(HomeStreamResp.Data data) {
        return "1".equals(DeviceSupportChecker.getSystemProperty("persist.nscreen.family.bound", ""));
    }

    @Override
    public int getViewType() {
        return 2;
    }

    @Override
    public ItemHomeLargeCardBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        return ItemHomeLargeCardBinding.inflate(inflater, parent, false);
    }

    @Override
    public void bind(Context context, BindingViewHolder<ItemHomeLargeCardBinding> holder) {
        loadCover(context, data.getPic(), holder.binding.ivCover);
        holder.binding.ivQrCode.setTag(R.id.large_card_qrcode_loaded_id, false);
        Glide.with(context).clear(holder.binding.ivQrCode);
        HomeStreamResp.Data.QrCode qrCode = data.getQrCode();
        if (qrCode == null || qrCode.getIcon() == null || isQrCodeDisabled(data)) {
            return;
        }
        Glide.with(context).load(qrCode.getIcon()).override(Target.SIZE_ORIGINAL).into(new CustomViewTarget<ImageView, Drawable>(holder.binding.ivQrCode) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                holder.binding.ivQrCode.setImageDrawable(resource);
                holder.binding.ivQrCode.setTag(R.id.large_card_qrcode_loaded_id, true);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
            }

            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
                holder.binding.ivQrCode.setImageDrawable(placeholder);
            }
        });
    }
}
