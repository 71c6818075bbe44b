/*
 * Binds the fragment_miracast_black_list layout: a ConstraintLayout root holding a
 * FadingEdgeRecyclerView and a title text view. inflate creates the tree, and bind resolves both
 * views, returning a binding or throwing a NullPointerException with the name of the first id not
 * found.
 */
package com.ralsadex.MultiScreenInteraction_TV.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.tcast.ui.view.FadingEdgeRecyclerView;
import com.ralsadex.uicompat.TCLTextView;

public final class FragmentMiracastBlackListBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FadingEdgeRecyclerView list;

  public final TCLTextView tvTitle;

  private FragmentMiracastBlackListBinding(ConstraintLayout rootView,
      FadingEdgeRecyclerView list, TCLTextView tvTitle) {
    this.rootView = rootView;
    this.list = list;
    this.tvTitle = tvTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentMiracastBlackListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentMiracastBlackListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached; it is attached only through addView, and only when the caller
    // asks for it.
    View root = inflater.inflate(R.layout.fragment_miracast_black_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentMiracastBlackListBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The list uses the platform id android.R.id.list, not an app id. The layout must therefore
      // declare it as @android:id/list, and a missing-view message would name it under the android
      // package.
      id = android.R.id.list;
      FadingEdgeRecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TCLTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentMiracastBlackListBinding((ConstraintLayout) rootView, list, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
