package com.ralsadex.multiscreeninteractiontv.adapter.leanback;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.ff.component.leanbackrecyclerview.Presenter;
import com.ralsadex.multiscreeninteractiontv.UI.activity.GuideMirroringActivity;

/**
 * The first home card: screen mirroring; a click opens its guide.
 */
public class HPresenter extends Presenter {
    private final Context context;

    public HPresenter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_function, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        ((ImageView) viewHolder.view.findViewById(android.R.id.icon)).setImageResource(R.drawable.ic_mirroring);
        ((TextView) viewHolder.view.findViewById(android.R.id.title)).setText(R.string.mirroring_title2);
        viewHolder.view.setOnClickListener(v -> context.startActivity(new Intent(context, GuideMirroringActivity.class)));
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        viewHolder.view.setOnClickListener(null);
    }
}
