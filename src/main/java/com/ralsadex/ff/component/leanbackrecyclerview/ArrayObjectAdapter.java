package com.ralsadex.ff.component.leanbackrecyclerview;

import java.util.ArrayList;
import java.util.Collection;

/**
 * An {@link ObjectAdapter} over a list.
 */
public class ArrayObjectAdapter extends ObjectAdapter {
    private final ArrayList<Object> mItems = new ArrayList<>();

    public ArrayObjectAdapter(PresenterSelector presenterSelector) {
        super(presenterSelector);
    }

    public ArrayObjectAdapter(Presenter presenter) {
        super(presenter);
    }

    public ArrayObjectAdapter() {
    }

    @Override
    public int size() {
        return mItems.size();
    }

    @Override
    public Object get(int index) {
        return mItems.get(index);
    }

    public int indexOf(Object item) {
        return mItems.indexOf(item);
    }

    public void add(Object item) {
        add(mItems.size(), item);
    }

    public void add(int index, Object item) {
        mItems.add(index, item);
        notifyItemRangeInserted(index, 1);
    }

    public void addAll(int index, Collection<?> items) {
        if (items.isEmpty()) return;
        mItems.addAll(index, items);
        notifyItemRangeInserted(index, items.size());
    }

    public boolean remove(Object item) {
        int index = mItems.indexOf(item);
        if (index >= 0) {
            mItems.remove(index);
            notifyItemRangeRemoved(index, 1);
        }
        return index >= 0;
    }

    public void replace(int position, Object item) {
        mItems.set(position, item);
        notifyItemRangeChanged(position, 1);
    }

    public void clear() {
        int count = mItems.size();
        if (count == 0) return;
        mItems.clear();
        notifyItemRangeRemoved(0, count);
    }
}
