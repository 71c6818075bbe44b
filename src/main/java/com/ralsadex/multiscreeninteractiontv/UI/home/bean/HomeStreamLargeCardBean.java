/*
 * Large banner card. Binding sets the background, tip text and optional QR image from a
 * HomeSteamLargeData, and clicking opens a guide screen chosen by that data's drawable id.
 */
package com.ralsadex.multiscreeninteractiontv.UI.home.bean;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.multiscreeninteractiontv.TVUtils;
import com.ralsadex.multiscreeninteractiontv.UI.activity.GuideRemoteActivity;
import com.ralsadex.multiscreeninteractiontv.UI.activity.GuideTutorialsActivity;
import com.ralsadex.tcast.widget.recycler.BindingViewHolder;

import app.binding.GlowCardBinding;

import com.bumptech.glide.Glide;

public class HomeStreamLargeCardBean extends HomeStreamCoverBaseCardBean<GlowCardBinding> {
    public static final String TAG = "HomeStreamLargeCardBean";
    /**
     * Source of every value drawn by this card; set by the constructor or the setter.
     */
    public HomeSteamLargeData homeSteamLargeData;

    public HomeStreamLargeCardBean(HomeSteamLargeData homeStreamData) {
        this.homeSteamLargeData = homeStreamData;
    }

    @Override
    public void onBindView(Context context, BindingViewHolder<GlowCardBinding> viewHolder) {

        // The listener reads the field at click time, so data swapped in with the setter after
        // binding changes where a click goes even before the card is rebound.
        viewHolder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the two banner drawables open a screen: banner 1 opens the tutorials guide
                // and banner 2 the remote guide. Any other id makes the click do nothing.
                if(homeSteamLargeData.getResId()==R.drawable.ic_home_banner_1){
                    Intent intent = new Intent(context, GuideTutorialsActivity.class);
                    context.startActivity(intent);
                }else if(homeSteamLargeData.getResId()==R.drawable.ic_home_banner_2){
                    Intent intent = new Intent(context, GuideRemoteActivity.class);
                    context.startActivity(intent);
                }
            }
        });
        viewHolder.binding.container.setBackgroundResource(homeSteamLargeData.getResId());
        // Any id other than banner 1, including banner 2, gets the second tip.
        viewHolder.binding.tip.setText(homeSteamLargeData.getResId() == R.drawable.ic_home_banner_1
                ? R.string.home_large_tip1 : R.string.home_large_tip2);
        // The QR image is built and loaded only when a QR string is set. Otherwise this bind clears
        // cardImage.
        if (!TextUtils.isEmpty(homeSteamLargeData.getQrCode())) {
            Glide.with(context)
                    .load(TVUtils.getQRcode(context, homeSteamLargeData.getQrCode(), BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon), 220, 22, 0))
                    .into(viewHolder.binding.cardImage);
        } else {
            Glide.with(context).clear(viewHolder.binding.cardImage);
        }
    }

    /**
     * Replaces the data without redrawing; the views change only at the next bind.
     */
    public void setHomeSteamLargeData(HomeSteamLargeData homeSteamLargeData) {
        this.homeSteamLargeData = homeSteamLargeData;
    }
}
