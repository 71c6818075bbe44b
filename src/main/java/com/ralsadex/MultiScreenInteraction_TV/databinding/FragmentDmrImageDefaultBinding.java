/*
 * Binds the views of the fragment_dmr_image_default layout, whose root must be a ConstraintLayout,
 * to typed final fields. Both inflate overloads build that layout and pass its root to bind. bind
 * looks up seven child views in a fixed order and either returns a binding holding all of them or
 * throws a NullPointerException naming the first id it could not find. Because the constructor is
 * private and only bind calls it, no field of a built binding is null.
 */
package com.ralsadex.MultiScreenInteraction_TV.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.uicompat.TCLLoading;
import com.ralsadex.uicompat.TCLTextView;

public final class FragmentDmrImageDefaultBinding implements ViewBinding {
  /**
   * The inflated layout root, which getRoot returns typed as ConstraintLayout rather than plain
   * View.
   */
  private final ConstraintLayout rootView;

  public final LinearLayout footerDmrGroup;

  public final LinearLayout headDmrGroup;

  public final AppCompatImageView imageViewDmrImage;

  public final TCLLoading loadingView;

  public final LinearLayout rotateDmrLeft;

  public final LinearLayout rotateDmrRight;

  public final TCLTextView textViewDmrTitle;

  private FragmentDmrImageDefaultBinding(ConstraintLayout rootView,
      LinearLayout footerDmrGroup, LinearLayout headDmrGroup,
      AppCompatImageView imageViewDmrImage, TCLLoading loadingView,
      LinearLayout rotateDmrLeft, LinearLayout rotateDmrRight,
      TCLTextView textViewDmrTitle) {
    this.rootView = rootView;
    this.footerDmrGroup = footerDmrGroup;
    this.headDmrGroup = headDmrGroup;
    this.imageViewDmrImage = imageViewDmrImage;
    this.loadingView = loadingView;
    this.rotateDmrLeft = rotateDmrLeft;
    this.rotateDmrRight = rotateDmrRight;
    this.textViewDmrTitle = textViewDmrTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentDmrImageDefaultBinding inflate(LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  public static FragmentDmrImageDefaultBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so parent only supplies layout params. The addView
    // below does the attaching, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_dmr_image_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentDmrImageDefaultBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.footer_dmr_group;
      // findViewById searches the root and its descendants. Its result is cast to the declared
      // type, so a view with this id but another class throws ClassCastException here instead of
      // taking the missing-id path.
      LinearLayout footerDmrGroup = rootView.findViewById(id);
      if (footerDmrGroup == null) {
        break missingId;
      }

      id = R.id.head_dmr_group;
      LinearLayout headDmrGroup = rootView.findViewById(id);
      if (headDmrGroup == null) {
        break missingId;
      }

      id = R.id.imageView_dmr_image;
      AppCompatImageView imageViewDmrImage = rootView.findViewById(id);
      if (imageViewDmrImage == null) {
        break missingId;
      }

      id = R.id.loading_view;
      TCLLoading loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.rotate_dmr_left;
      LinearLayout rotateDmrLeft = rootView.findViewById(id);
      if (rotateDmrLeft == null) {
        break missingId;
      }

      id = R.id.rotate_dmr_right;
      LinearLayout rotateDmrRight = rootView.findViewById(id);
      if (rotateDmrRight == null) {
        break missingId;
      }

      id = R.id.textView_dmr_title;
      TCLTextView textViewDmrTitle = rootView.findViewById(id);
      if (textViewDmrTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root class makes bind
      // throw ClassCastException.
      return new FragmentDmrImageDefaultBinding((ConstraintLayout) rootView, footerDmrGroup,
          headDmrGroup, imageViewDmrImage, loadingView, rotateDmrLeft, rotateDmrRight,
          textViewDmrTitle);
    }
    // id still holds the last id tried, so if both the footer and head groups are missing, the
    // message names footer_dmr_group.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
