/*
 * Gives typed access to the six views of the fragment_airplay_videoframe_default layout, which
 * holds a notice, a signal icon, a loading view, two video surfaces and a frame-rate label.
 * inflate creates the tree from the layout and delegates to bind. bind resolves each id under the
 * root and builds an instance whose public fields point at those views. getRoot returns the root
 * that was cast in bind, ready for a caller to display.
 */
package com.ralsadex.MultiScreenInteraction_TV.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.uicompat.TCLLoading;
import com.ralsadex.uicompat.TCLNotice;

public final class FragmentAirplayVideoframeDefaultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TCLNotice allcastNotice;

  @NonNull
  public final AppCompatImageView imvSignal;

  @NonNull
  public final TCLLoading loadingView;

  @NonNull
  public final SurfaceView surfaceViewAirplayVideoframe;

  /**
   * This is bound alongside the SurfaceView above, and bind requires both to exist. Removing
   * either id from the layout makes every bind of this layout throw.
   */
  @NonNull
  public final TextureView textureViewAirplayVideoframe;

  @NonNull
  public final TextView textviewFps;

  private FragmentAirplayVideoframeDefaultBinding(@NonNull ConstraintLayout rootView,
      @NonNull TCLNotice allcastNotice, @NonNull AppCompatImageView imvSignal,
      @NonNull TCLLoading loadingView, @NonNull SurfaceView surfaceViewAirplayVideoframe,
      @NonNull TextureView textureViewAirplayVideoframe, @NonNull TextView textviewFps) {
    this.rootView = rootView;
    this.allcastNotice = allcastNotice;
    this.imvSignal = imvSignal;
    this.loadingView = loadingView;
    this.surfaceViewAirplayVideoframe = surfaceViewAirplayVideoframe;
    this.textureViewAirplayVideoframe = textureViewAirplayVideoframe;
    this.textviewFps = textviewFps;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAirplayVideoframeDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_* attributes are not turned into LayoutParams until
    // the caller adds the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAirplayVideoframeDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_airplay_videoframe_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAirplayVideoframeDefaultBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its id.
    int id;
    // findViewById also matches the root itself and searches depth-first, so if two views share an
    // id, the first one found is the one bound.
    missingId: {
      id = R.id.allcast_notice;
      TCLNotice allcastNotice = rootView.findViewById(id);
      if (allcastNotice == null) {
        break missingId;
      }

      id = R.id.imv_signal;
      AppCompatImageView imvSignal = rootView.findViewById(id);
      if (imvSignal == null) {
        break missingId;
      }

      id = R.id.loading_view;
      TCLLoading loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.surfaceView_airplay_videoframe;
      SurfaceView surfaceViewAirplayVideoframe = rootView.findViewById(id);
      if (surfaceViewAirplayVideoframe == null) {
        break missingId;
      }

      id = R.id.textureView_airplay_videoframe;
      TextureView textureViewAirplayVideoframe = rootView.findViewById(id);
      if (textureViewAirplayVideoframe == null) {
        break missingId;
      }

      id = R.id.textview_fps;
      TextView textviewFps = rootView.findViewById(id);
      if (textviewFps == null) {
        break missingId;
      }

      // The root is cast here, after all six lookups succeed, so a wrong root type is reported
      // only once every child id is present.
      return new FragmentAirplayVideoframeDefaultBinding((ConstraintLayout) rootView, allcastNotice,
          imvSignal, loadingView, surfaceViewAirplayVideoframe, textureViewAirplayVideoframe,
          textviewFps);
    }
    // For example, when only textureView_airplay_videoframe is absent, the five lookups before it
    // succeed and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
