/*
 * Declares an empty interface with no methods.
 */
package com.ralsadex.ff.component.leanbackrecyclerview.utils;

public interface IBoundAnim {
}
