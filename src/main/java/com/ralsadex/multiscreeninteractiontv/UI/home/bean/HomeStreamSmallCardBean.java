package com.ralsadex.multiscreeninteractiontv.UI.home.bean;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.view.View;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.multiscreeninteractiontv.UI.activity.WirelessDisplayActivity;
import com.ralsadex.multiscreeninteractiontv.adapter.BindingViewHolder;

import h.h.b.a;

import app.binding.GlowTextBinding;

public class HomeStreamSmallCardBean extends HomeStreamCoverBaseCardBean<GlowTextBinding> {
    @Override
    public void onBindView(final Context context, BindingViewHolder<GlowTextBinding> holder) {
        SpannableString spannableString = h.w.t.a(
                "Press %@$ to enter",
                "%@$",
                a.c(context, R.drawable.ic_enter_ok), 48, 48, 0, 0);
        // append adds to whatever text is already there, so a reused holder is cleared first.
        holder.binding.text.setText("");
        holder.binding.text.append(spannableString);

        // Binding again replaces the earlier listener on the root view rather than adding another.
        // Each click starts WirelessDisplayActivity.
        holder.binding.container.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, WirelessDisplayActivity.class));
            }
        });
    }
}
