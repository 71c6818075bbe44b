/*
 * Gives typed access to the views of the fragment_airplay_video_default layout, a video surface
 * with playback controls. Either inflate overload builds the tree from that layout and hands its
 * root to bind. bind looks up each view by id inside that root and passes them all to the private
 * constructor, so every field is set once and is never null. A layout lacking any required id
 * makes bind throw instead of returning a partial binding.
 */
package com.ralsadex.MultiScreenInteraction_TV.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.tcast.ui.view.ScreenSeekBar;
import com.ralsadex.uicompat.TCLLoading;
import com.ralsadex.uicompat.TCLTextView;

public final class FragmentAirplayVideoDefaultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnPlay;

  @NonNull
  public final RelativeLayout footer;

  @NonNull
  public final TCLLoading loadingView;

  @NonNull
  public final RelativeLayout rlSeekBar;

  @NonNull
  public final ScreenSeekBar seekbar;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final TCLTextView tvCurrentTime;

  @NonNull
  public final TCLTextView tvDuration;

  private FragmentAirplayVideoDefaultBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnPlay, @NonNull RelativeLayout footer,
      @NonNull TCLLoading loadingView, @NonNull RelativeLayout rlSeekBar,
      @NonNull ScreenSeekBar seekbar, @NonNull SurfaceView surfaceView,
      @NonNull TCLTextView tvCurrentTime, @NonNull TCLTextView tvDuration) {
    this.rootView = rootView;
    this.btnPlay = btnPlay;
    this.footer = footer;
    this.loadingView = loadingView;
    this.rlSeekBar = rlSeekBar;
    this.seekbar = seekbar;
    this.surfaceView = surfaceView;
    this.tvCurrentTime = tvCurrentTime;
    this.tvDuration = tvDuration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAirplayVideoDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAirplayVideoDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams that suit it. Passing false
    // stops the inflater from adding the view, and the branch below adds it instead when the
    // caller asks.
    View root = inflater.inflate(R.layout.fragment_airplay_video_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAirplayVideoDefaultBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its id.
    int id;
    // A break leaves this labelled block as soon as a lookup returns null, and id then holds that
    // view's id. When all eight views are found, the return inside the block exits the method, so
    // the code after the block never runs.
    missingId: {
      id = R.id.btn_play;
      AppCompatImageView btnPlay = rootView.findViewById(id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.footer;
      RelativeLayout footer = rootView.findViewById(id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.loading_view;
      TCLLoading loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.rl_seek_bar;
      RelativeLayout rlSeekBar = rootView.findViewById(id);
      if (rlSeekBar == null) {
        break missingId;
      }

      id = R.id.seekbar;
      ScreenSeekBar seekbar = rootView.findViewById(id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.surface_view;
      SurfaceView surfaceView = rootView.findViewById(id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.tv_current_time;
      TCLTextView tvCurrentTime = rootView.findViewById(id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TCLTextView tvDuration = rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      return new FragmentAirplayVideoDefaultBinding((ConstraintLayout) rootView, btnPlay, footer,
          loadingView, rlSeekBar, seekbar, surfaceView, tvCurrentTime, tvDuration);
    }
    // For example, if btn_play is found but footer is not, id is R.id.footer here, and the message
    // ends with the full resource name in package:id/footer form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
