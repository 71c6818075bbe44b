package com.ralsadex.tcast.app.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralsadex.tcast.widget.recycler.BindingViewHolder;
import com.ralsadex.tcast.widget.recycler.data.bean.HomeCardBean;

import java.util.ArrayList;
import java.util.List;

/** The home list: each card makes and fills its own views, picked by its view type. */
public class HomeStreamAdapter<T extends ViewBinding> extends RecyclerView.Adapter<BindingViewHolder<T>> {
    private final Context context;
    private List<HomeCardBean> data = new ArrayList<>();

    public HomeStreamAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<HomeCardBean> data) {
        this.data = data;
    }

    public List<HomeCardBean> getData() {
        return data;
    }

    public HomeCardBean getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).getViewType();
    }

    @Override
    public long getItemId(int position) {
        return data.get(position).getItemId();
    }

    @Override
    @SuppressWarnings("unchecked")
    public BindingViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        for (HomeCardBean bean : data) {
            if (bean.getViewType() == viewType) {
                return new BindingViewHolder<>((T) bean.createBinding(LayoutInflater.from(parent.getContext()), parent));
            }
        }
        throw new IllegalStateException("no card of view type " + viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(BindingViewHolder<T> holder, int position) {
        data.get(position).bind(context, holder);
    }
}
