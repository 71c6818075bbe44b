package com.ralsadex.ff.component.leanbackrecyclerview;

/**
 * Picks the {@link Presenter} for an item.
 */
public abstract class PresenterSelector {
    public abstract Presenter getPresenter(Object item);

    /** All the Presenters this selector may give, or null when they are not known in advance. */
    public Presenter[] getPresenters() {
        return null;
    }
}
