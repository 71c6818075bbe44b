/*
 * Holds the integer resource id named view_tree_lifecycle_owner for this package.
 */
package androidx.lifecycle.ktx;

public final class R$id {
    public static final int view_tree_lifecycle_owner = 0x7f0a02f0;
}
