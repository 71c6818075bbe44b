/*
 * Wraps the item_home_small_card layout, an AllCellsGlowLayout root with one required
 * ShapeableImageView, iv_cover. Inflation leads into bind, which does the single lookup and either
 * returns the binding or throws.
 */
package com.ralsadex.MultiScreenInteraction_TV.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.ff.component.animer.glow.view.AllCellsGlowLayout;

public final class ItemHomeSmallCardBinding implements ViewBinding {
  @NonNull
  private final AllCellsGlowLayout rootView;

  @NonNull
  public final ShapeableImageView ivCover;

  private ItemHomeSmallCardBinding(@NonNull AllCellsGlowLayout rootView,
      @NonNull ShapeableImageView ivCover) {
    this.rootView = rootView;
    this.ivCover = ivCover;
  }

  @Override
  @NonNull
  public AllCellsGlowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeSmallCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root comes back detached and with no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeSmallCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_small_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeSmallCardBinding bind(@NonNull View rootView) {
    // With only one required child there is no labeled block; the check and the throw sit inline.
    int id = R.id.iv_cover;
    ShapeableImageView ivCover = (ShapeableImageView) rootView.findViewById(id);
    if (ivCover == null) {
      // getResourceName turns the numeric id into its full resource name in the package:id/entry
      // form, so the message names the missing view instead of a bare number.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be an AllCellsGlowLayout; any other root type makes this cast throw
    // ClassCastException.
    return new ItemHomeSmallCardBinding((AllCellsGlowLayout) rootView, ivCover);
  }
}
