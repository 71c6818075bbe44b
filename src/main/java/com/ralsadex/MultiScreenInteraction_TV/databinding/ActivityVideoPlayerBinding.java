/*
 * Wraps the video player layout's view tree in a holder whose final fields give typed access to a
 * surface, a loading widget, a title text, a seek bar and two frame containers. Callers use one of
 * the inflate methods, which inflate the layout and pass its root to bind, or they call bind on a
 * root they already hold. bind finds each view by id once, so later access needs no lookups. A
 * missing required view stops construction with a NullPointerException naming that id.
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
import com.ralsadex.uicompat.TCLLoading;
import com.ralsadex.uicompat.TCLTextView;
import com.ralsadex.uicompat.videoseekbar.TCLVideoSeekBar;

public final class ActivityVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * May be null, because bind looks it up but never checks the result, so callers must test it
   * before use.
   */
  @Nullable
  public final FrameLayout loadingBg;

  @NonNull
  public final TCLLoading loadingView;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final TCLTextView tvVideoName;

  /**
   * Same object as the root, because bind casts the root itself rather than searching for it by
   * id.
   */
  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final TCLVideoSeekBar videoSeekBar;

  private ActivityVideoPlayerBinding(@NonNull FrameLayout rootView,
      @Nullable FrameLayout loadingBg, @NonNull TCLLoading loadingView,
      @NonNull SurfaceView surfaceView, @NonNull TCLTextView tvVideoName,
      @NonNull FrameLayout videoContainer, @NonNull TCLVideoSeekBar videoSeekBar) {
    this.rootView = rootView;
    this.loadingBg = loadingBg;
    this.loadingView = loadingView;
    this.surfaceView = surfaceView;
    this.tvVideoName = tvVideoName;
    this.videoContainer = videoContainer;
    this.videoSeekBar = videoSeekBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters that fit it, and attaching
    // happens separately below. If attachToParent is true the parent must be non-null, or addView
    // throws.
    View root = inflater.inflate(R.layout.activity_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPlayerBinding bind(@NonNull View rootView) {
    // Looks up each required view; the id of the first missing one is reported.
    int id;
    // Each break leaves this block and skips the return, so control reaches the message code with
    // id still set to the lookup that failed. For example, a missing seek bar reports
    // R.id.video_seek_bar.
    missingId: {
      FrameLayout loadingBg = rootView.findViewById(R.id.loading_bg);

      id = R.id.loading_view;
      TCLLoading loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.surface_view;
      SurfaceView surfaceView = rootView.findViewById(id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.tv_video_name;
      TCLTextView tvVideoName = rootView.findViewById(id);
      if (tvVideoName == null) {
        break missingId;
      }

      FrameLayout videoContainer = (FrameLayout) rootView;

      id = R.id.video_seek_bar;
      TCLVideoSeekBar videoSeekBar = rootView.findViewById(id);
      if (videoSeekBar == null) {
        break missingId;
      }

      // Casting the root to FrameLayout throws ClassCastException if the layout's top element is
      // another type.
      return new ActivityVideoPlayerBinding((FrameLayout) rootView, loadingBg, loadingView,
          surfaceView, tvVideoName, videoContainer, videoSeekBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
