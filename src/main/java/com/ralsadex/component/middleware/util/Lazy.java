package com.ralsadex.component.middleware.util;

/** A value made on first use. */
public interface Lazy<T> {
    T get();
}
