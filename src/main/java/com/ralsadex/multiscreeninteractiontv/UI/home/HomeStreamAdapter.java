/*
 * Feeds a RecyclerView with home-stream beans. HomeStreamFactory gives each position a view type
 * based on the bean's class and inflates the matching holder, and each bean then binds its own
 * views. The list and the factory are the adapter's only state, and the context is held weakly.
 */
package com.ralsadex.multiscreeninteractiontv.UI.home;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralsadex.multiscreeninteractiontv.UI.home.bean.HomeStreamBaseBean;
import com.ralsadex.tcast.widget.recycler.BindingViewHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HomeStreamAdapter<T extends ViewBinding> extends RecyclerView.Adapter<BindingViewHolder<T>> {
    /**
     * Held weakly so the adapter does not keep the context alive; get() returns null once it is
     * collected, and binding then receives that null.
     */
    public final WeakReference<Context> mContext;
    public List<HomeStreamBaseBean<? extends ViewBinding>> mList;

    public final HomeStreamFactory mFactory;

    public HomeStreamAdapter(Context context) {
        mContext = new WeakReference<>(context);
        mList = new ArrayList<>();
        mFactory = new HomeStreamFactory();
    }

    /**
     * Returns null for any position outside 0 to size minus one, unlike the other position
     * lookups, which index the list directly.
     */
    public HomeStreamBaseBean getItem(int position) {
        if(position>=0&&position<mList.size()&&!mList.isEmpty()){
            return mList.get(position);
        }
        return null;
    }
    @Override
    public int getItemCount(){
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mFactory.getType(mList.get(position));
    }

    public List<HomeStreamBaseBean<? extends ViewBinding>> getList() {
        return mList;
    }

    public void setList(List<HomeStreamBaseBean<? extends ViewBinding>> homeStreamBaseBeanList) {
        // Keeps the caller's list itself, not a copy, so later edits to it need their own notify
        // call.
        mList = homeStreamBaseBeanList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder viewHolder, int position) {
        mFactory.onBindView(mContext.get(), viewHolder, mList.get(position));
    }

    @NonNull
    @Override
    public BindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return mFactory.createViewHolder(parent, viewType);
    }

}
