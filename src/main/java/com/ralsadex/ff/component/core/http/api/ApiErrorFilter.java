package com.ralsadex.ff.component.core.http.api;

import com.ralsadex.ff.component.core.http.core.exception.ApiException;

/** Turns a parsed response of the kind it knows into an ApiException, or null when it succeeded. */
public interface ApiErrorFilter {
    boolean instanceOf(Object o);

    ApiException create(Object o);
}
