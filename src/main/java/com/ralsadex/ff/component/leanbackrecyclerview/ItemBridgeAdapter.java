package com.ralsadex.ff.component.leanbackrecyclerview;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bridges an {@link ObjectAdapter} to a RecyclerView: each item is shown by the Presenter that its
 * selector picks, one view type per Presenter.
 */
public class ItemBridgeAdapter extends RecyclerView.Adapter<ItemBridgeAdapter.ViewHolder> {

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final Presenter mPresenter;
        final Presenter.ViewHolder mHolder;
        Object mItem;

        ViewHolder(Presenter presenter, Presenter.ViewHolder holder) {
            super(holder.view);
            mPresenter = presenter;
            mHolder = holder;
        }

        public final Presenter getPresenter() {
            return mPresenter;
        }

        public final Presenter.ViewHolder getViewHolder() {
            return mHolder;
        }

        public final Object getItem() {
            return mItem;
        }
    }

    private ObjectAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private final ArrayList<Presenter> mPresenters = new ArrayList<>();
    private final ObjectAdapter.DataObserver mDataObserver = new ObjectAdapter.DataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart, itemCount);
        }
    };

    public ItemBridgeAdapter(ObjectAdapter adapter) {
        setAdapter(adapter);
    }

    public ItemBridgeAdapter() {
    }

    public void setAdapter(ObjectAdapter adapter) {
        if (adapter == mAdapter) return;
        if (mAdapter != null) mAdapter.unregisterObserver(mDataObserver);
        mAdapter = adapter;
        if (mAdapter != null) mAdapter.registerObserver(mDataObserver);
        notifyDataSetChanged();
    }

    public ObjectAdapter getObjectAdapter() {
        return mAdapter;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        mRecyclerView = null;
    }

    @Override
    public int getItemCount() {
        return mAdapter == null ? 0 : mAdapter.size();
    }

    @Override
    public int getItemViewType(int position) {
        Presenter presenter = mAdapter.getPresenter(mAdapter.get(position));
        // Presenters of the same class share a view type, so a selector may hand out new instances.
        for (int i = 0; i < mPresenters.size(); i++) {
            if (mPresenters.get(i).getClass() == presenter.getClass()) return i;
        }
        mPresenters.add(presenter);
        presenter.setFacet(ItemBridgeAdapter.class, this);
        return mPresenters.size() - 1;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Presenter presenter = mPresenters.get(viewType);
        return new ViewHolder(presenter, presenter.onCreateViewHolder(parent));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.mItem = mAdapter.get(position);
        // the item's data, then the click and focus listeners
        holder.mPresenter.onBindViewHolder(holder.mHolder, holder.mItem);
        holder.mPresenter.onBindViewHolder(holder.mHolder, holder.mItem, position);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        holder.mItem = mAdapter.get(position);
        holder.mPresenter.onBindViewHolder(holder.mHolder, holder.mItem, payloads);
        holder.mPresenter.onBindViewHolder(holder.mHolder, holder.mItem, payloads, position);
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        holder.mPresenter.onUnbindViewHolder(holder.mHolder);
        holder.mItem = null;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        holder.mPresenter.onViewAttachedToWindow(holder.mHolder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        holder.mPresenter.onViewDetachedFromWindow(holder.mHolder);
    }
}
