/*
 * Wraps the item_secondary_list_poster layout, whose root is a TCLPoster and which exposes no
 * child views. Inflation leads into bind, which only checks the root for null and casts it.
 */
package com.ralsadex.MultiScreenInteraction_TV.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.uicompat.poster.TCLPoster;

public final class ItemSecondaryListPosterBinding implements ViewBinding {
  @NonNull
  private final TCLPoster rootView;

  private ItemSecondaryListPosterBinding(@NonNull TCLPoster rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TCLPoster getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSecondaryListPosterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSecondaryListPosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by the addView below rather than here, so the returned view is the
    // poster root itself.
    View root = inflater.inflate(R.layout.item_secondary_list_poster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSecondaryListPosterBinding bind(@NonNull View rootView) {
    // A null cast would succeed, so this check is what stops a binding from holding a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the layout root to be a TCLPoster; any other type throws
    // ClassCastException.
    return new ItemSecondaryListPosterBinding((TCLPoster) rootView);
  }
}
