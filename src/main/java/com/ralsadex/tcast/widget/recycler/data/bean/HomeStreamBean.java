package com.ralsadex.tcast.widget.recycler.data.bean;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.ralsadex.multiscreeninteractiontv.UI.home.bean.HomeStreamResp;

/** A stream card of the home list, showing one entry of the server's home stream. */
public abstract class HomeStreamBean<T extends ViewBinding> extends HomeCardBean<T> {
    protected final HomeStreamResp.Data data;

    protected HomeStreamBean(HomeStreamResp.Data data) {
        this.data = data;
    }

    public HomeStreamResp.Data getData() {
        return data;
    }

    @Override
    public long getItemId() {
        return data.hashCode();
    }

    protected static void loadCover(Context context, String url, ImageView view) {
        if (!TextUtils.isEmpty(url)) {
            Glide.with(context).load(url).into(view);
        } else {
            Glide.with(context).clear(view);
        }
    }
}
