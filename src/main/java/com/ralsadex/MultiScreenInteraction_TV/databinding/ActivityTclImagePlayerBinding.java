/*
 * Binds the activity_tcl_image_player layout, holding a photo view and a loading indicator under a
 * FrameLayout root. Inflation always ends in bind, which looks up image and then loading_view. It
 * throws a NullPointerException naming the first one absent; otherwise it casts the root and
 * builds the instance.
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
import com.ralsadex.tcast.biz.photoview.TCLPhotoView;
import com.ralsadex.uicompat.TCLLoading;

public final class ActivityTclImagePlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TCLPhotoView image;

  @NonNull
  public final TCLLoading loadingView;

  private ActivityTclImagePlayerBinding(@NonNull FrameLayout rootView,
      @NonNull TCLPhotoView image, @NonNull TCLLoading loadingView) {
    this.rootView = rootView;
    this.image = image;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTclImagePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTclImagePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only shapes layout parameters. A true
    // attachToParent adds the root afterward and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_tcl_image_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTclImagePlayerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its ID goes into the error message.
    int id;
    // id is left at the failing lookup when a break jumps to the throw. With image present and
    // loading_view missing, the message names R.id.loading_view.
    missingId: {
      id = R.id.image;
      TCLPhotoView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.loading_view;
      TCLLoading loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new ActivityTclImagePlayerBinding((FrameLayout) rootView, image, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
