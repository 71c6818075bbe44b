package com.ralsadex.ff.component.leanbackrecyclerview;

/**
 * Gives an object of the asked class attached to this one, or null.
 */
public interface FacetProvider {
    Object getFacet(Class<?> facetClass);
}
