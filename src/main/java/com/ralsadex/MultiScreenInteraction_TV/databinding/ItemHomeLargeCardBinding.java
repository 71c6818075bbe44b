/*
 * Wraps the item_home_large_card layout, whose root is an AllCellsGlowLayout holding two
 * ShapeableImageView children, iv_cover and iv_qr_code. The inflate overloads build the view tree
 * and pass it to bind. bind looks up both children and throws a NullPointerException naming the
 * first missing id; otherwise it returns a binding that exposes the root and both image views.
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

public final class ItemHomeLargeCardBinding implements ViewBinding {
  @NonNull
  private final AllCellsGlowLayout rootView;

  @NonNull
  public final ShapeableImageView ivCover;

  @NonNull
  public final ShapeableImageView ivQrCode;

  private ItemHomeLargeCardBinding(@NonNull AllCellsGlowLayout rootView,
      @NonNull ShapeableImageView ivCover, @NonNull ShapeableImageView ivQrCode) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivQrCode = ivQrCode;
  }

  @Override
  @NonNull
  public AllCellsGlowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeLargeCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeLargeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the card root; parent only supplies layout params,
    // and the next step attaches the root when asked.
    View root = inflater.inflate(R.layout.item_home_large_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeLargeCardBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id; it is reported if that view is missing.
    int id;
    missingId: {
      id = R.id.iv_cover;
      // The cast assumes the view under this id is a ShapeableImageView; a view of another type
      // throws ClassCastException before the null check runs, while a missing view casts to null
      // and reaches the check.
      ShapeableImageView ivCover = (ShapeableImageView) rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ShapeableImageView ivQrCode = (ShapeableImageView) rootView.findViewById(id);
      if (ivQrCode == null) {
        break missingId;
      }

      // Reached only when both lookups succeed, so neither image field can be null.
      return new ItemHomeLargeCardBinding((AllCellsGlowLayout) rootView, ivCover, ivQrCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
