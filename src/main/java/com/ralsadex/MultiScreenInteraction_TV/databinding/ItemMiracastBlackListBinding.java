/*
 * Wraps the item_miracast_black_list layout, a FrameLayout root with one required child,
 * item_container, of type TCLItemLarge. Callers either inflate the layout, which then goes through
 * bind, or call bind on a view they already have. bind checks for the child and returns a binding
 * that exposes the root and that child.
 */
package com.ralsadex.MultiScreenInteraction_TV.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.uicompat.TCLItemLarge;

public final class ItemMiracastBlackListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TCLItemLarge itemContainer;

  private ItemMiracastBlackListBinding(@NonNull FrameLayout rootView,
      @NonNull TCLItemLarge itemContainer) {
    this.rootView = rootView;
    this.itemContainer = itemContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMiracastBlackListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMiracastBlackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created unattached even when a parent is given; the parent's only effect at this
    // point is to supply layout params.
    View root = inflater.inflate(R.layout.item_miracast_black_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMiracastBlackListBinding bind(@NonNull View rootView) {
    int id = R.id.item_container;
    // A missing view yields null and reaches the check below, while a view of the wrong type
    // throws ClassCastException at this cast.
    TCLItemLarge itemContainer = (TCLItemLarge) rootView.findViewById(id);
    if (itemContainer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast to FrameLayout, so this binding only fits layouts whose top element is a
    // FrameLayout.
    return new ItemMiracastBlackListBinding((FrameLayout) rootView, itemContainer);
  }
}
