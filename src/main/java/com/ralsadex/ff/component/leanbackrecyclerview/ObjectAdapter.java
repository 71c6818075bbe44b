package com.ralsadex.ff.component.leanbackrecyclerview;

import java.util.ArrayList;

/**
 * The items of a grid with the {@link PresenterSelector} that shows them; tells its observers of changes.
 */
public abstract class ObjectAdapter {

    public abstract static class DataObserver {
        public void onChanged() {}

        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            onItemRangeChanged(positionStart, itemCount);
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }
    }

    private final ArrayList<DataObserver> mObservers = new ArrayList<>();
    private PresenterSelector mPresenterSelector;

    public ObjectAdapter(PresenterSelector presenterSelector) {
        mPresenterSelector = presenterSelector;
    }

    public ObjectAdapter(Presenter presenter) {
        mPresenterSelector = new SinglePresenterSelector(presenter);
    }

    public ObjectAdapter() {
    }

    public final PresenterSelector getPresenterSelector() {
        return mPresenterSelector;
    }

    public final Presenter getPresenter(Object item) {
        if (mPresenterSelector == null) {
            throw new IllegalStateException("Presenter selector must not be null");
        }
        return mPresenterSelector.getPresenter(item);
    }

    public final void registerObserver(DataObserver observer) {
        mObservers.add(observer);
    }

    public final void unregisterObserver(DataObserver observer) {
        mObservers.remove(observer);
    }

    public boolean isImmediateNotifySupported() {
        return false;
    }

    public final void notifyChanged() {
        for (int i = mObservers.size() - 1; i >= 0; i--) mObservers.get(i).onChanged();
    }

    public final void notifyItemRangeChanged(int positionStart, int itemCount) {
        for (int i = mObservers.size() - 1; i >= 0; i--) mObservers.get(i).onItemRangeChanged(positionStart, itemCount);
    }

    public final void notifyItemRangeChanged(int positionStart, int itemCount, Object payload) {
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            mObservers.get(i).onItemRangeChanged(positionStart, itemCount, payload);
        }
    }

    public final void notifyItemRangeInserted(int positionStart, int itemCount) {
        for (int i = mObservers.size() - 1; i >= 0; i--) mObservers.get(i).onItemRangeInserted(positionStart, itemCount);
    }

    public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
        for (int i = mObservers.size() - 1; i >= 0; i--) mObservers.get(i).onItemRangeRemoved(positionStart, itemCount);
    }

    public abstract int size();

    public abstract Object get(int position);
}
