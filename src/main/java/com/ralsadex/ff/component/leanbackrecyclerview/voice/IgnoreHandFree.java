package com.ralsadex.ff.component.leanbackrecyclerview.voice;

/**
 * Marks a view whose subtree gets no hand-free numbers.
 */
public interface IgnoreHandFree {
}
