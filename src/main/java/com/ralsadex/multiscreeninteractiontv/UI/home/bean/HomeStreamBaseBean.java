/*
 * Contract for each stream item: bind onto a holder of its own binding type and supply a long id.
 */
package com.ralsadex.multiscreeninteractiontv.UI.home.bean;

import android.content.Context;

import com.ralsadex.tcast.widget.recycler.BindingViewHolder;

import androidx.viewbinding.ViewBinding;

public interface HomeStreamBaseBean<T extends ViewBinding>  {
     void onBindView(Context context, BindingViewHolder<T> viewHolder);
     long getItemId();
}
