/*
 * Binds a small home stream card. On each bind it replaces the second text line with a "Press … to
 * enter" prompt that embeds the enter-key drawable, and it makes a click on the card start
 * WirelessDisplayActivity from the given context.
 */
package com.ralsadex.multiscreeninteractiontv.UI.home.bean;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.view.View;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.multiscreeninteractiontv.UI.activity.WirelessDisplayActivity;
import com.ralsadex.tcast.widget.recycler.BindingViewHolder;

import androidx.core.content.ContextCompat;

import app.binding.GlowTextBinding;
import app.tcl.ui.CenteredImageSpan;

public class HomeStreamSmallCardBean extends HomeStreamCoverBaseCardBean<GlowTextBinding> {
    @Override
    public void onBindView(final Context context, BindingViewHolder<GlowTextBinding> holder) {
        SpannableString spannableString = CenteredImageSpan.format(
                "Press %@$ to enter",
                "%@$",
                ContextCompat.getDrawable(context, R.drawable.ic_enter_ok), 48, 48, 0, 0);
        // Clearing the line before appending means a reused holder shows exactly one prompt and no
        // text left over from an earlier bind.
        holder.binding.text2.setText("");
        holder.binding.text2.append(spannableString);

        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, WirelessDisplayActivity.class));
            }
        });
    }
}
