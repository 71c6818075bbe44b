package com.ralsadex.ff.component.leanbackrecyclerview;

/**
 * A PresenterSelector that returns the same presenter for every item.
 */
public final class SinglePresenterSelector extends PresenterSelector {
    public final Presenter mPresenter;

    /**
     * Constructs a SinglePresenterSelector that chooses the provided
     * Presenter for all rows.
     */
    public SinglePresenterSelector(Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Presenter getPresenter(Object item) {
        // Ignores the item, so every item, null included, gets the same presenter.
        return mPresenter;
    }

    /**
     * Returns an array holding only the Presenter passed in the constructor.
     */
    @Override
    public Presenter[] getPresenters() {
        // Builds a new array on each call.
        return new Presenter[] {mPresenter};
    }
}
