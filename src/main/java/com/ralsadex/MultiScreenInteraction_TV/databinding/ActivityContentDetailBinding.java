/*
 * Holds typed references to the views of the activity_content_detail layout so callers avoid
 * repeated lookups. Both inflate overloads end in bind, which checks that each required ID exists
 * under the root and casts the root to FrameLayout before building the instance. A missing view
 * becomes a NullPointerException naming its resource. Fields are final and set once in the private
 * constructor, so bind or inflate is the only way to obtain an instance.
 */
package com.ralsadex.MultiScreenInteraction_TV.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.tcast.ui.view.FadingImageView;

public final class ActivityContentDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final FadingImageView ivCover;

  @NonNull
  public final ImageView ivMask;

  private ActivityContentDetailBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView fragmentContainer, @NonNull FadingImageView ivCover,
      @NonNull ImageView ivMask) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.ivCover = ivCover;
    this.ivMask = ivMask;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the parent only supplies layout parameters. Attaching is done by hand below,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_content_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContentDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its ID goes into the error message.
    int id;
    // A break skips the return and lands on the throw, with id still holding the lookup that
    // failed. For example, if iv_cover is absent, fragment_container passes and the message names
    // R.id.iv_cover.
    missingId: {
      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      FadingImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_mask;
      ImageView ivMask = rootView.findViewById(id);
      if (ivMask == null) {
        break missingId;
      }

      return new ActivityContentDetailBinding((FrameLayout) rootView, fragmentContainer, ivCover,
          ivMask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
