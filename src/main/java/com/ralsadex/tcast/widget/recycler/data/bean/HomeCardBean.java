package com.ralsadex.tcast.widget.recycler.data.bean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.ralsadex.tcast.widget.recycler.BindingViewHolder;

/** One card of the home list: its view type (1 functions, 2 large, 3 small), its views and their binding. */
public abstract class HomeCardBean<T extends ViewBinding> {
    public abstract int getViewType();

    public abstract T createBinding(LayoutInflater inflater, ViewGroup parent);

    public abstract void bind(Context context, BindingViewHolder<T> holder);

    public abstract long getItemId();
}
