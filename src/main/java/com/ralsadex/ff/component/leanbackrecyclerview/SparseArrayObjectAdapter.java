/*
 * Object adapter that stores items in a SparseArray keyed by int. Adapter positions are indices in
 * ascending key order, so a new key can be inserted in the middle of the list. Each mutation
 * reports the affected index range through ObjectAdapter notifications, so the presentation stays
 * in step with the array.
 */
package com.ralsadex.ff.component.leanbackrecyclerview;

import android.util.SparseArray;

public class SparseArrayObjectAdapter extends ObjectAdapter {

    @Override
    public boolean isImmediateNotifySupported() {
        // Returning true lets change notifications be delivered right away instead of being
        // deferred.
        return true;
    }

    public SparseArray<Object> mItems;

    public SparseArrayObjectAdapter(PresenterSelector presenterSelector) {
        super(presenterSelector);
        mItems = new SparseArray<>();
    }


    public SparseArrayObjectAdapter(Presenter presenter) {
        super(presenter);
        mItems = new SparseArray<>();
    }

    public SparseArrayObjectAdapter() {
        mItems = new SparseArray<>();
    }

    /**
     * Replaces the item stored under the key; items are compared by reference.
     * If the key is not present, the item is appended.
     *
     * @param key     The key of the item to replace.
     * @param newItem The new row item
     */
    public void set(int key, Object newItem) {
        // Items are compared by reference, so setting the same object again sends no change
        // notification.
        int index = mItems.indexOfKey(key);
        if (index >= 0) {
            if (mItems.valueAt(index) != newItem) {
                mItems.setValueAt(index, newItem);
                notifyItemRangeChanged(index, 1);
            }
        } else {
            mItems.append(key, newItem);
            // SparseArray.append puts a lower key in sorted position rather than at the end, so
            // the real index is looked up again before the insert is reported.
            index = mItems.indexOfKey(key);
            notifyItemRangeInserted(index, 1);
        }
    }

    /**
     * Clear the list.
     */
    public void clear() {
        int size = mItems.size();
        // An empty adapter returns without sending a zero-length removal.
        if (size == 0) {
            return;
        }
        mItems.clear();
        notifyItemRangeRemoved(0, size);
    }

    public void clear(int key) {
        // A missing key is ignored and no notification is sent.
        int index = mItems.indexOfKey(key);
        if (index >= 0) {
            mItems.removeAt(index);
            notifyItemRangeRemoved(index, 1);
        }
    }

    @Override
    public int size() {
        return mItems.size();
    }

    @Override
    public Object get(int index) {
        // Takes a position in key order, not a key; use lookup to read by key.
        return mItems.valueAt(index);
    }

    public Object lookup(int key) {
        return mItems.get(key);
    }

    public int indexOf(int key) {
        return mItems.indexOfKey(key);
    }

    public int indexOf(Object object) {
        // SparseArray.indexOfValue matches by reference, so an equal but distinct object returns
        // -1.
        return mItems.indexOfValue(object);
    }

    /**
     * Lets callers report in-place changes to items they mutated themselves, since set sends
     * nothing for the same reference.
     */
    public void notifyArrayItemRangeChanged(int positionStart, int itemCount) {
        notifyItemRangeChanged(positionStart, itemCount);
    }
}
