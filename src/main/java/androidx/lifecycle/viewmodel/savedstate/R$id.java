/*
 * Integer resource ids for the view-tree saved-state registry owner and view-model store owner.
 */
package androidx.lifecycle.viewmodel.savedstate;

public final class R$id {
    public static final int view_tree_saved_state_registry_owner = 0x7f0a02f1;
    public static final int view_tree_view_model_store_owner = 0x7f0a02f2;
}
