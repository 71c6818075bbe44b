/*
 * Binds the global_screenshot layout to final fields. The layout is a FrameLayout root with a view
 * flipper, a screenshot loading view, a success image, a mask, and a QR group made of a layout, an
 * image, a container and tips. inflate builds the tree, and bind resolves the eight views in a
 * fixed order. It returns a binding holding all of them or throws a NullPointerException that
 * names the first missing id. Every field is final and non-null once bind returns.
 */
package com.ralsadex.MultiScreenInteraction_TV.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.tcast.ui.view.ScreenshotLoadingView;
import com.ralsadex.uicompat.TCLTextView;

public final class GlobalScreenshotBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final AppCompatImageView ivSuccess;

  public final ScreenshotLoadingView loadingView;

  /**
   * mask is typed as plain View, like qrContainer, so any view class under these ids is accepted.
   */
  public final View mask;

  public final ShapeableImageView qr;

  public final View qrContainer;

  public final ConstraintLayout qrLayout;

  public final TCLTextView qrTips;

  public final ViewFlipper viewFlipper;

  private GlobalScreenshotBinding(FrameLayout rootView, AppCompatImageView ivSuccess,
      ScreenshotLoadingView loadingView, View mask, ShapeableImageView qr,
      View qrContainer, ConstraintLayout qrLayout, TCLTextView qrTips,
      ViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.ivSuccess = ivSuccess;
    this.loadingView = loadingView;
    this.mask = mask;
    this.qr = qr;
    this.qrContainer = qrContainer;
    this.qrLayout = qrLayout;
    this.qrTips = qrTips;
    this.viewFlipper = viewFlipper;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static GlobalScreenshotBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static GlobalScreenshotBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The root is always inflated detached. When attachToParent is true, addView attaches it and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.global_screenshot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GlobalScreenshotBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_success;
      AppCompatImageView ivSuccess = rootView.findViewById(id);
      if (ivSuccess == null) {
        break missingId;
      }

      id = R.id.loading_view;
      // loading_view is cast to the screenshot loading view type here, so a layout with a
      // different class under this id throws ClassCastException.
      ScreenshotLoadingView loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.mask;
      View mask = rootView.findViewById(id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.qr;
      ShapeableImageView qr = rootView.findViewById(id);
      if (qr == null) {
        break missingId;
      }

      id = R.id.qr_container;
      View qrContainer = rootView.findViewById(id);
      if (qrContainer == null) {
        break missingId;
      }

      id = R.id.qr_layout;
      ConstraintLayout qrLayout = rootView.findViewById(id);
      if (qrLayout == null) {
        break missingId;
      }

      id = R.id.qr_tips;
      TCLTextView qrTips = rootView.findViewById(id);
      if (qrTips == null) {
        break missingId;
      }

      id = R.id.view_flipper;
      ViewFlipper viewFlipper = rootView.findViewById(id);
      if (viewFlipper == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a different root class throws ClassCastException.
      return new GlobalScreenshotBinding((FrameLayout) rootView, ivSuccess, loadingView, mask, qr,
          qrContainer, qrLayout, qrTips, viewFlipper);
    }
    // The checks run in field order, so if qr and qr_tips are both missing, the message names qr.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
