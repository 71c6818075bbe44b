/*
 * Holds typed references to the video transfer screen's surface and its connecting-status text,
 * both found once in the inflated view tree. The inflate methods inflate the layout and hand its
 * root to bind, and bind can also be called on an existing root. If either the surface or the text
 * is missing from the layout, binding stops with a NullPointerException carrying the resource name
 * of that id.
 */
package com.ralsadex.MultiScreenInteraction_TV.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.uicompat.TCLTextView;

public final class ActivityVideoTransBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final TCLTextView tvConnecting;

  private ActivityVideoTransBinding(@NonNull FrameLayout rootView,
      @NonNull SurfaceView surfaceView, @NonNull TCLTextView tvConnecting) {
    this.rootView = rootView;
    this.surfaceView = surfaceView;
    this.tvConnecting = tvConnecting;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoTransBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoTransBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent supply layout parameters. A
    // true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_video_trans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoTransBinding bind(@NonNull View rootView) {
    // Looks up each required view; the id of the first missing one is reported.
    int id;
    // The surface is checked first, so if both views are absent the message names surface_view.
    missingId: {
      id = R.id.surface_view;
      SurfaceView surfaceView = rootView.findViewById(id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.tv_connecting;
      TCLTextView tvConnecting = rootView.findViewById(id);
      if (tvConnecting == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, which throws ClassCastException for any other top element
      // type.
      return new ActivityVideoTransBinding((FrameLayout) rootView, surfaceView, tvConnecting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
